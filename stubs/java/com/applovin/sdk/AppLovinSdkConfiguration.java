// Stand-in for the AppLovin MAX SDK (AppLovinSdkConfiguration): lets the library run under Robolectric; no real ads.
package com.applovin.sdk;

/**
 * Empty here, unlike the real configuration.
 */
public class AppLovinSdkConfiguration {
}
