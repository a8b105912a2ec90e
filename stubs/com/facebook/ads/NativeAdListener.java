// Stand-in for the ad SDK: no ad network is reached and no ad is ever filled.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {

    void onMediaDownloaded(Ad ad);
}
