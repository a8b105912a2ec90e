// Stand-in for the ad SDK: no ad network is reached and no ad is ever filled.
package com.startapp.android.publish.adsCommon;

public abstract class Ad {
}
