/*
 * Holds one shared Gson that configure can replace, and parses JSON with it into a requested type.
 */
package json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.Strictness;

public class JsonUtils {
    private static Gson gson = new Gson();

    public static void configure(String datePattern, boolean lenient) {
        GsonBuilder builder = new GsonBuilder().setDateFormat(datePattern);
        if (lenient) builder.setStrictness(Strictness.LENIENT);
        // Replaces the shared Gson for every later fromJson call; the date pattern applies to Date
        // fields.
        gson = builder.create();
    }

    /**
     * Reads json into the given type; null when it is not such a JSON.
     */
    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            // Syntax and type mismatches both end here, since JsonSyntaxException extends
            // JsonParseException.
            return null;
        }
    }
}
