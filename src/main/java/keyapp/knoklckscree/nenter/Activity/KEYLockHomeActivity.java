/*
 * Home screen with two buttons: "main" opens `KEYLockAyarAct`, and "settinig" opens
 * `KEYLockAyarActSetting`. A banner ad is always requested. When `KEYLockConst.isShow` is true, an
 * interstitial and a Facebook native ad are also loaded. If the interstitial is ready when "main"
 * is tapped, a progress dialog appears and the ad is shown after a one-second delay. Navigation
 * then happens in the ad's close callback, which also requests the next interstitial.
 */
package keyapp.knoklckscree.nenter.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

import keyapp.knoklckscree.nenter.R;

public class KEYLockHomeActivity extends Activity {
    private LinearLayout adView;
    /**
     * Built in a field initializer with this activity, and used only to forward back presses.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;
    Button settinig;
    private LinearLayout nativeAdContainer;
    Button main;
    private NativeAd nativeAd;
    private ProgressDialog progressDialog;



    /**
     * Requests a Facebook native ad with the unit id from resources. When it loads, the ad is
     * inflated into `native_ad_container` and its title and call-to-action are bound for clicks.
     */
    private void showFBNativeAd() {
        nativeAd = new NativeAd(this, getString(R.string.fb_native));

        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore ads other than the current one
                    return;
                }
                // Unregister last ad
                nativeAd.unregisterView();

                // Add the Ad view into the ad container.
                nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(KEYLockHomeActivity.this);
                // Inflate the Ad view.
                adView = (LinearLayout) inflater.inflate(R.layout.native_ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adView);

                // Create native UI using the ad metadata.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(KEYLockHomeActivity.this, nativeAd, true);
                // Index 0 places the AdChoices view first in its container.
                adChoicesContainer.addView(adChoicesView, 0);
                AdIconView nativeAdIcon = (AdIconView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                TextView sponsoredLabel = (TextView) adView.findViewById(R.id.native_ad_sponsored_label);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdTitle.setText(nativeAd.getAdvertiserName());
                nativeAdBody.setText(nativeAd.getAdBodyText());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                // The button is hidden with `INVISIBLE` rather than `GONE`, so its space in the
                // layout is kept when the ad has no call-to-action.
                nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.
                nativeAd.registerViewForInteraction(
                        adView,
                        nativeAdMedia,
                        nativeAdIcon,
                        clickableViews);
            }

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }
        });

        // Request an ad
        nativeAd.loadAd();
        

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        setContentView(R.layout.keylockhome_activity);
        
        // Shown while the one-second delay before the interstitial runs, and dismissed when the ad
        // closes.
        progressDialog = new ProgressDialog(KEYLockHomeActivity.this);

        progressDialog.setMessage("Please Wait Ads is Loading");

        mInterstitialAd = new InterstitialAd(this);
        // With `isShow` false, no ad unit or load request is set, so `isLoaded` stays false and
        // "main" opens the next screen directly.
        if (KEYLockConst.isShow) {
            mInterstitialAd.setAdUnitId(this.getString(R.string.interstitial_full_screen));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @SuppressLint("ResourceAsColor")
                @Override
                public void onAdClosed() {


                    // Closing the interstitial is what moves the user on: the dialog is dismissed,
                    // `KEYLockAyarAct` starts, and a new interstitial is requested for the next
                    // tap.
                    progressDialog.dismiss();



                    startActivity(new Intent(KEYLockHomeActivity.this, KEYLockAyarAct.class));

                    AdRequest adRequest = new AdRequest.Builder()
                            .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                            .build();
                    mInterstitialAd.loadAd(adRequest);
                }
            });
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }

        if (KEYLockConst.isShow){
            showFBNativeAd();

        }
        // The banner is requested regardless of `isShow`.
        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        settinig = (Button) findViewById(R.id.settinig);

        main = (Button) findViewById(R.id.main);
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a loaded interstitial delays navigation; otherwise the next screen opens
                // immediately.
                if (mInterstitialAd.isLoaded()){



                    progressDialog.show();
                    
                    Handler handleMyDialog=new Handler();
                    // After 1000 ms the interstitial is shown on the main thread; the following
                    // screen opens from `onAdClosed`, not here.
                    handleMyDialog.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show();
                        }
                    },1000);
                }else {
                    startActivity(new Intent(KEYLockHomeActivity.this, KEYLockAyarAct.class));
                }
            }
        });
        settinig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(KEYLockHomeActivity.this, KEYLockAyarActSetting.class));
            }
        });

    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity, then the event is passed to StartApp,
        // and `finish` is called again.
        super.onBackPressed();
        startAppAd.onBackPressed();
        finish();
    }
}
