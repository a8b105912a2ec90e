package com.startapp.android.publish.adsCommon;

/** Stand-in for the ad SDK: no ad network is reached and no ad is ever filled. */
public abstract class Ad {
}
