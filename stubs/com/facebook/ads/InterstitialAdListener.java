package com.facebook.ads;

/** Stand-in for the ad SDK: no ad network is reached and no ad is ever filled. */
public interface InterstitialAdListener extends AdListener {

    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
