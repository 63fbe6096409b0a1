package app.remoteconfig;

import com.appsflyer.BillingIapUnconsumedItem;
import com.appsflyer.BillingItemDetails;
import com.appsflyer.BillingSubscriptionItem;

import java.util.List;

/**
 * Fields of one server message, read by both billing subscribers; any field missing from the
 * message stays null, and they check for that before use.
 */
public class PayResponse {
    public OrderData data;
    public List<BillingItemDetails> itemDetails;
    public List<BillingIapUnconsumedItem> unconsumedItems;
    public List<BillingItemDetails> subscribeItemDetails;
    public List<BillingSubscriptionItem> subscribeItems;

    public static class OrderData {
        public String uid;
    }
}
