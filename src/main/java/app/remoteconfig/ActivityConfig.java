/*
 * A remote config item made of an on/off flag and a threshold; merge copies both values from
 * another item into this one.
 */
package app.remoteconfig;

public class ActivityConfig {
    public static class ItemConfig {
        public boolean enabled;
        public float threshold;

        public void merge(ItemConfig other) {
            enabled = other.enabled;
            threshold = other.threshold;
        }
    }
}
