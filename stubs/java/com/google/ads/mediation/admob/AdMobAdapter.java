// Stand-in for the Google Mobile Ads SDK (AdMobAdapter): names the network-extras bundle in an AdRequest; no real ads.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
