/*
 * JSON shape of the remote config reply, nested as {"body":{"ratioConfig":{"ratio":0.25}}}.
 */
package app.remoteconfig;

public class ConfigResponse {
    public static class ConfigWrapper {
        public Body body;
    }

    public static class Body {
        public RatioConfig ratioConfig;
    }

    public static class RatioConfig {
        public float ratio;
    }
}
