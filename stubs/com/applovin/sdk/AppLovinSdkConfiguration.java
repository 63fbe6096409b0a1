package com.applovin.sdk;

/**
 * Stand-in for the AppLovin SDK's configuration: it holds nothing.
 */
public class AppLovinSdkConfiguration {
}
