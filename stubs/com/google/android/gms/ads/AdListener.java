package com.google.android.gms.ads;

/** Stand-in for the ad SDK: no ad network is reached and no ad is ever filled. */
public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
