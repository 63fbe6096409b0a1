package com.adjust.sdk;

import android.content.Context;

/**
 * Stand-in for the Adjust SDK's config: it keeps what it is given.
 */
public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    final String appToken;
    final String environment;
    LogLevel logLevel;
    OnAttributionChangedListener onAttributionChangedListener;

    /**
     * Drops the context and checks nothing; Adjust keeps the context and validates the config.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        this.onAttributionChangedListener = listener;
    }
}
