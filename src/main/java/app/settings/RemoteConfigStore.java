/*
 * Singleton that caches a remote config wrapper in memory and on disk. storeConfigJson takes one
 * nested object and one string out of a raw JSON response, wraps them in a new object and writes
 * that to a file. getConfig returns the cached wrapper, or parses the file with Gson the first
 * time it is needed. getRatio reads a ratio from that wrapper.
 */
package app.settings;

import android.text.TextUtils;

import com.appsflyer.GameSdk;
import app.context.AppContext;

import strings.StringDecoder;
import app.device.AppHelper;
import app.remoteconfig.ConfigResponse;

import org.json.JSONObject;

public class RemoteConfigStore {
    private ConfigResponse.ConfigWrapper config = null;

    private static RemoteConfigStore instance = new RemoteConfigStore();
    public static RemoteConfigStore getInstance() {
        return instance;
    }

    public void setConfig(ConfigResponse.ConfigWrapper conf) {
        // A null conf leaves the cached config unchanged.
        if (conf != null)
            this.config = conf;
    }

    public void storeConfigJson(String json) {
        try {
            JSONObject o = new JSONObject(json);
            // Missing keys or wrong value types make getJSONObject or getString throw, which ends
            // in the catch below, and nothing is written.
            if (o.getJSONObject(StringDecoder.decode(new byte[]{}, "")) == null) {
                return;
            }
            JSONObject id = o.getJSONObject(StringDecoder.decode(new byte[]{}, ""));

            JSONObject cfg = id.getJSONObject(StringDecoder.decode(new byte[]{}, ""));
            String ext = id.getString(StringDecoder.decode(new byte[]{}, ""));
            if (cfg == null || TextUtils.isEmpty(ext)) {
                return;
            }

            JSONObject finalRet = new JSONObject();
            finalRet.put(StringDecoder.decode(new byte[]{}, ""), cfg);
            finalRet.put(StringDecoder.decode(new byte[]{}, ""), ext);

            String content = finalRet.toString();
            if (!TextUtils.isEmpty(content)) {
                AppHelper.writeFile(
                        AppContext.getContext(),
                        StringDecoder.decode(new byte[]{}, ""), content,
                        true
                );
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConfigResponse.ConfigWrapper getConfig() {
        // A failed load returns null, so the file is read again on each call until a config is set
        // or loaded.
        if (config == null) {
            config = loadConfig();
        }
        return config;
    }

    public float getRatio() {
        ConfigResponse.ConfigWrapper config = getConfig();
        // If any level of the chain is missing, the ratio is 0.
        if (config != null && config.body != null && config.body.ratioConfig != null) {
            return config.body.ratioConfig.ratio;
        }
        return 0;
    }

    private ConfigResponse.ConfigWrapper loadConfig() {
        String content = AppHelper.readFile(
                AppContext.getContext(),
                StringDecoder.decode(new byte[]{}, ""),
        true
        );
        if (!TextUtils.isEmpty(content)) {
            ConfigResponse.ConfigWrapper config = GameSdk.getGson().fromJson(content, ConfigResponse.ConfigWrapper.class);
            // A parsed wrapper without a body is treated as absent.
            if (config != null && config.body != null) {
                return config;
            }
        }
        return null;
    }
}
