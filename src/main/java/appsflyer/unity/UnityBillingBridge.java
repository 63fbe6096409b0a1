/*
 * Sends billing results to a Unity game object. Each of the four billing callbacks turns its item
 * list into a JSON array string and passes it to sendToEngine with a fixed decoded method name.
 * sendToEngine forwards to UnitySendMessage only once the plugin core reports game init success.
 * Messages sent before that are logged and dropped, not queued.
 */
package appsflyer.unity;

import android.util.Log;

import strings.StringDecoder;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;
import com.appsflyer.plugin.AppsFlyerPluginCore;
import com.appsflyer.plugin.EngineBridge;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnityBillingBridge extends EngineBridge {

    /**
     * Every UnitySendMessage call made by this bridge targets this game object.
     */
    private final String gameObjectName = StringDecoder.decode(new byte[]{}, "");

    @Override
    protected void sendToEngine(String method, String arguments) {
        if (!AppsFlyerPluginCore.getInstance().gameInitSuccess) {
            Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        UnityPlayer.UnitySendMessage(gameObjectName, method, arguments);
    }

    @Override
    public void onBillingIapItemDetails(List<BillingItemDetails> itemDetails) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), itemDetailsJson(itemDetails));
    }

    @Override
    public void onBillingIapUnconsumedItemUpdated(List<BillingIapUnconsumedItem> unconsumedItems) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), unconsumedItemsJson(unconsumedItems));
    }

    @Override
    public void onBillingSubscribeItemDetails(List<BillingItemDetails> itemDetails) {
        // Subscription details reuse itemDetailsJson, so they carry the same four fields as in-app
        // item details.
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), itemDetailsJson(itemDetails));
    }

    @Override
    public void onBillingSubscribeUpdated(List<BillingSubscriptionItem> subscribeItems) {
        sendToEngine(StringDecoder.decode(new byte[]{}, ""), subscriptionsJson(subscribeItems));
    }

    /**
     * Each item becomes a JSONObject that is turned into a string before it is added. The result
     * is therefore an array of JSON strings: two items give ["{...}","{...}"], and the receiver
     * must parse each element again. An empty list gives "[]".
     */
    private String itemDetailsJson(List<BillingItemDetails> itemDetails) {
        try {
            JSONArray itemDetailsJson = new JSONArray();
            for (BillingItemDetails detail : itemDetails) {
                JSONObject itemDetailJson = new JSONObject();
                // org.json's put removes the key when the value is null, so an item with a null
                // field produces an object without that key.
                itemDetailJson.put(StringDecoder.decode(new byte[]{}, ""), detail.id);
                itemDetailJson.put(StringDecoder.decode(new byte[]{}, ""), detail.type);
                itemDetailJson.put(StringDecoder.decode(new byte[]{}, ""), detail.price);
                itemDetailJson.put(StringDecoder.decode(new byte[]{}, ""), detail.originalPrice);
                itemDetailsJson.put(itemDetailJson.toString());
            }
            return itemDetailsJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same shape as itemDetailsJson, with two fields per unconsumed item.
     */
    private String unconsumedItemsJson(List<BillingIapUnconsumedItem> unconsumedItems) {
        try {
            JSONArray unconsumedItemsJson = new JSONArray();

            for (BillingIapUnconsumedItem unconsumedItem : unconsumedItems) {
                JSONObject unconsumedItemJson = new JSONObject();
                unconsumedItemJson.put(StringDecoder.decode(new byte[]{}, ""), unconsumedItem.id);
                unconsumedItemJson.put(StringDecoder.decode(new byte[]{}, ""), unconsumedItem.orderId);
                unconsumedItemsJson.put(unconsumedItemJson.toString());
            }

            return unconsumedItemsJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Same shape again, with an id and an expiry time for each subscription.
     */
    private String subscriptionsJson(List<BillingSubscriptionItem> subscribeItems) {
        try {
            JSONArray subscribeItemsJson = new JSONArray();

            for (BillingSubscriptionItem oneItem : subscribeItems) {
                JSONObject itemJson = new JSONObject();
                itemJson.put(StringDecoder.decode(new byte[]{}, ""), oneItem.id);
                itemJson.put(StringDecoder.decode(new byte[]{}, ""), oneItem.expireTime);
                subscribeItemsJson.put(itemJson.toString());
            }

            return subscribeItemsJson.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

}
