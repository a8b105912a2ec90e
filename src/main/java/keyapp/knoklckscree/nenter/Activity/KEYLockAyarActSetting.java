/*
 * Settings screen built from a preference XML resource, where each user choice is saved as an
 * integer in the private "walpfile" preference file through one shared editor. onCreate loads the
 * preferences, opens both preference files, prepares service intents, animations and an alarm
 * handle, then attaches listeners. Two checkboxes store 1 or 0, and clicks on other entries open
 * dialogs for the knock area, closing animation and wallpaper source, or a share chooser. The area
 * and animation dialogs share the pos field as their pending choice and write it only on OK.
 * Facebook and StartApp ads appear around these flows, and onResume stops the knock service and
 * its alarm when the "code" file holds no PREF_SETSAY count.
 */
package keyapp.knoklckscree.nenter.Activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import keyapp.knoklckscree.nenter.AppCompatPreferenceActivity;
import keyapp.knoklckscree.nenter.R;
import keyapp.knoklckscree.nenter.Services.KEYLockCheckConnectivity;
import keyapp.knoklckscree.nenter.Services.KEYLockKnockService;
import keyapp.knoklckscree.nenter.Services.KEYLockService;

public class KEYLockAyarActSetting extends AppCompatPreferenceActivity {

    /**
     * Keys used inside the preference files; PREF_WALP and PREF_CODE are also passed to
     * getSharedPreferences as file names, so the same strings name both files and entries.
     */
    public static final String PREF_FEEDBACK = "song";
    public static final String PREF_CODE = "code";
    public static final String PREF_KURSAY = "kursay";
    public static final String PREF_CODE_SAY = "codesay";
    public static final String PREF_WALP = "walpfile";
    public static final String PREF_WEATHER = "weatfile";
    public static final String PREF_SAY = "sayi";
    public static final String PREF_REP = "werp";
    public static final String PREF_SAAT_FORMAT = "saatformat";
    public static final String PREF_KISAYOL = "kisayol";
    public static final String PREF_KURTARMA = "kurtarma";
    public static final String PREF_FEEDGOR = "feedgor";
    public static final String PREF_WALLP = "walpsecimi";
    public static final String PREF_SETMI = "setchect";
    public static final String PREF_SETSAY = "setsay";
    public static final String PREF_WALLP_GALL = "walpgall";
    public static final String PREF_WEATER_ICON = "weathericon";
    public static final String PREF_WEATER_DRM = "weatherdrm";
    public static final String PREF_WEATHER_SEHIR = "wsehir";
    public static final String PREF_WEATHER_DERECE = "wderece";
    public static final String PREF_WEATHER_UNIT = "wdereceunit";
    public static final String PREF_KNOCK = "knockcode";
    public static final String PREF_KNOCKAREA = "knockarea";
    public static final String PREF_ANIM_SIRA = "anim_sira";
    public static final String PREF_STATUS_VSBL = "statusvsbly";
    public static final String PREF_MUSIC_CONTROL = "music_control";
    public static final String PREF_KNOCK_VISIBILTY = "kvisibilty";
    public static final String PREF_KNOCK_DELAY = "kdelay";
    private static final int PERMISSION_REQUEST_CODE = 2;
    Intent intent11;
    /**
     * Targets KEYLockKnockService; onResume stops this service, and pintent wraps the same intent
     * so an alarm for it can be cancelled.
     */
    Intent knockServiceIntent;
    Intent knock_act;
    Intent intwet;
    Intent ilk;
    PendingIntent pendingIntent1;
    /**
     * Opened on the "walpfile" file in onCreate; every dialog and checkbox in this class reads and
     * writes its choices here.
     */
    SharedPreferences sharewallp;
    /**
     * Opened on the "code" file; in this class it is only read, in onResume, for the PREF_SETSAY
     * count.
     */
    SharedPreferences sharewallpp;
    /**
     * Single editor shared by all listeners; each put is followed by commit, so the value is on
     * disk before the next step, such as the wallpaper activity starting.
     */
    SharedPreferences.Editor editorwallp;
    SharedPreferences.Editor editorwallpp;
    /**
     * Set to the animation dialog's layout in material_animasyon_sec_dialog; ShowNativeBanner
     * looks up its ad container inside this view, so that dialog must be inflated before the
     * banner loads.
     */
    View view;
    Animation slide_up, fade_out, center_out, fadein;
    /**
     * PendingIntent for the knock service with request code 0; alarm.cancel in onResume removes
     * any alarm scheduled with a matching intent.
     */
    PendingIntent pintent;
    AlarmManager alm;
    Calendar cal;
    AlarmManager alarm;
    CheckBoxPreference setvibrate, knock_area_visibilty;
    private Context context;
    private Activity activity;
    private StartAppAd startAppAd = new StartAppAd(this);
    private InterstitialAd interstitialAd1;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;
    private NativeBannerAd nativeBannerAd;

    Bitmap bmp;
    /**
     * Pending selection index for whichever choice dialog is open: seeded from the stored value
     * when the dialog opens, changed by its checkbox listeners, and written only when OK is
     * pressed.
     */
    int pos;

    Integer[] areares = {R.drawable.k0, R.drawable.k1, R.drawable.k2, R.drawable.k4, R.drawable.k3};
    Integer[] feedgor = {R.drawable.ef0, R.drawable.ef1, R.drawable.ef2, R.drawable.ef3, R.drawable.ef4};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference calls below, since the preferences they look up come
        // from this XML.
        addPreferencesFromResource(R.xml.theamsettings);
        sharewallp = getSharedPreferences(PREF_WALP, Context.MODE_PRIVATE);


        editorwallp = sharewallp.edit();

        sharewallpp = getSharedPreferences(PREF_CODE, Context.MODE_PRIVATE);

        editorwallpp = sharewallp.edit();

        intent11 = new Intent(this, KEYLockService.class);
        knockServiceIntent = new Intent(this, KEYLockKnockService.class);
        knock_act = new Intent(this, KEYLockKnockOk.class);
        slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        fade_out = AnimationUtils.loadAnimation(this, R.anim.fadeout);
        center_out = AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        fadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
        cal = Calendar.getInstance();
        // Built once here so onResume can cancel the knock service's alarm with an equal
        // PendingIntent.
        pintent = PendingIntent.getService(this, 0, knockServiceIntent, 0);
        alarm = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        ilk = new Intent(this, KEYLockGiris.class);

        setvibrate = (CheckBoxPreference) findPreference("setfeedbackvibrate");

        knock_area_visibilty = (CheckBoxPreference) findPreference("knockareavisibilty");

        // With no connection only a centered toast is shown; the screen still loads and all
        // listeners are still attached.
        final KEYLockCheckConnectivity connectivity = new KEYLockCheckConnectivity();
        if (!connectivity.checkNow(getApplicationContext())) {
            connectivityMessage(getString(R.string.checknetwork));
        }

        // Returning false tells the preference framework not to store the new value itself; the
        // listener sets the checkbox by hand and saves 1 or 0 as an int under PREF_KNOCK_VISIBILTY
        // in walpfile, so readers must use that int, not the preference's own boolean.
        knock_area_visibilty.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean) {
                    Boolean ol = (Boolean) newValue;
                    if (ol) {
                        knock_area_visibilty.setChecked(true);
                        editorwallp.putInt(PREF_KNOCK_VISIBILTY, 1);
                        editorwallp.commit();
                    } else {
                        knock_area_visibilty.setChecked(false);
                        editorwallp.putInt(PREF_KNOCK_VISIBILTY, 0);
                        editorwallp.commit();
                    }
                }
                return false;
            }
        });

        // Same pattern as above: the checked state is mirrored into PREF_FEEDBACK as 1 for checked
        // and 0 for unchecked, and false keeps the framework from saving its own copy.
        setvibrate.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if (newValue instanceof Boolean) {
                    if ((Boolean) newValue) {
                        setvibrate.setChecked(true);
                        editorwallp.putInt(PREF_FEEDBACK, 1);
                        editorwallp.commit();
                    } else {
                        setvibrate.setChecked(false);
                        editorwallp.putInt(PREF_FEEDBACK, 0);
                        editorwallp.commit();
                    }
                }
                return false;
            }
        });

        // The interstitial is requested as soon as the screen opens; a load error is ignored and
        // any exception while setting it up is swallowed, so the settings keep working without
        // ads.
        interstitialAd1 = new InterstitialAd(getApplicationContext(), getString(R.string.fb_inter));
        try {
            interstitialAd1.setAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Guards against a callback arriving after the ad was released or before it is
                    // fully loaded.
                    if (interstitialAd1 == null || !interstitialAd1.isAdLoaded())
                        return;
                    Toast toast = Toast.makeText(getApplicationContext(),
                            "Please Wait Ads is Loading", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    // The toast is shown first and the ad 1000 ms later, so the user sees the
                    // notice before the interstitial covers the screen.
                    Handler handler = new Handler();

                    final Runnable r = new Runnable() {
                        public void run() {
                            interstitialAd1.show();

                        }
                    };

                    handler.postDelayed(r, 1000);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {


                }
            });
            interstitialAd1.loadAd();
        } catch (Exception e) {

        }

        // Each click handler returns false after opening its dialog or chooser, which leaves the
        // preference's default click handling in place.
        findPreference("animasyonsec").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            public boolean onPreferenceClick(Preference arg0) {


                material_animasyon_sec_dialog();

                return false;
            }
        });

        // PREF_KNOCKAREA is used both as the preference key here and as the stored int key the
        // dialog writes.
        findPreference(PREF_KNOCKAREA)
                .setOnPreferenceClickListener(
                        new Preference.OnPreferenceClickListener() {
                            @Override
                            public boolean onPreferenceClick(Preference preference) {

                                materialshowdialogknockarea();


                                return false;
                            }
                        });
        findPreference("shareapp").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {


                getDefaultIntent();


                return false;
            }
        });
        findPreference("walpsec").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                walpmaterialdialog();

                return false;
            }
        });
    }

    /**
     * Builds a plain-text share message from the shareaplink string with the package name
     * appended, and lets the user pick the target app from an untitled chooser.
     */
    private void getDefaultIntent() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareaplink) + getPackageName());
        startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Shows a five-option knock-area dialog, stored as 0 to 4 under PREF_KNOCKAREA. The checkboxes
     * act like radio buttons: checking one unchecks the others. Nothing is written until OK;
     * Cancel leaves the stored value unchanged.
     */
    private void materialshowdialogknockarea() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.knockareasecdialog, null);

        final CheckBox ortada_chec = (CheckBox) view.findViewById(R.id.area_ortada_checkBox);
        final CheckBox solda_chec = (CheckBox) view.findViewById(R.id.area_solda_checkBox);
        final CheckBox sagda_chec = (CheckBox) view.findViewById(R.id.area_sagda_checkBox);
        final CheckBox tamekran_chec = (CheckBox) view.findViewById(R.id.area_tam_checkBox);
        final CheckBox serbest_chec = (CheckBox) view.findViewById(R.id.area_serbest_checkBox);


        // Defaults to 0, the first checkbox, when nothing is stored; a stored value outside 0..4
        // leaves every box unchecked while pos still holds that value.
        int areaval = sharewallp.getInt(PREF_KNOCKAREA, 0);
        pos = areaval;
        switch (areaval) {
            case 0:
                ortada_chec.setChecked(true);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(false);
                break;
            case 1:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(true);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(false);
                break;
            case 2:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(true);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(false);
                break;
            case 3:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(true);
                serbest_chec.setChecked(false);
                break;
            case 4:
                ortada_chec.setChecked(false);
                solda_chec.setChecked(false);
                sagda_chec.setChecked(false);
                tamekran_chec.setChecked(false);
                serbest_chec.setChecked(true);
                break;
        }
        // Clearing the other boxes fires their listeners with false, each setting pos to 0, so pos
        // is assigned only after they are cleared. Example: with 0 stored, checking the second box
        // unchecks the first (pos becomes 0), then pos is set to 1.
        ortada_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    solda_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    serbest_chec.setChecked(false);

                    pos = 0;
                } else {
                    pos = 0;
                }
            }
        });

        solda_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ortada_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    serbest_chec.setChecked(false);
                    pos = 1;
                } else {
                    pos = 0;
                }
            }
        });

        sagda_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    solda_chec.setChecked(false);
                    ortada_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    serbest_chec.setChecked(false);
                    pos = 2;
                } else {
                    pos = 0;
                }
            }
        });

        tamekran_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    solda_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    ortada_chec.setChecked(false);
                    serbest_chec.setChecked(false);
                    pos = 3;
                } else {
                    pos = 0;
                }
            }
        });
        serbest_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    solda_chec.setChecked(false);
                    sagda_chec.setChecked(false);
                    tamekran_chec.setChecked(false);
                    ortada_chec.setChecked(false);
                    pos = 4;
                } else {
                    pos = 0;
                }
            }
        });
        Button okBut = (Button) view.findViewById(R.id.areaOk);
        Button cancelBut = (Button) view.findViewById(R.id.areaNo);
        final Dialog finalDialog = new Dialog(this);
        finalDialog.setTitle(getString(R.string.knockareatitle));
        finalDialog.setContentView(view);
        okBut.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // pos holds whatever the listeners left last, for example 3 after the
                        // fourth box was checked, or the stored value if nothing was touched.
                        editorwallp.putInt(PREF_KNOCKAREA, pos);
                        editorwallp.commit();
                        finalDialog.dismiss();

                    }
                });
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                finalDialog.dismiss();
            }
        });
        finalDialog.show();

    }

    /**
     * Single-choice dialog for the knock delay, preselecting the stored PREF_KNOCK_DELAY index.
     * Each tap writes at once and the positive button only closes. Items are matched by text and
     * each text maps to its own position, so tapping the fourth item stores 3.
     */
    public void showDialog() {

        final CharSequence[] items = {getString(R.string.radio_sifir), getString(R.string.radio_bessaniye),
                getString(R.string.radio_onsaniye),
                getString(R.string.radio_onbessaniye),
                getString(R.string.radio_otuzsaniye),
                getString(R.string.radio_birdakika)};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.knockdelaydlog));

        builder.setPositiveButton(getString(R.string.ok_button), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
            }
        });

        builder.setSingleChoiceItems(
                items, sharewallp.getInt(PREF_KNOCK_DELAY, 0), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        // This first test stands outside the else-if chain; for any other item it
                        // doesn't match, and the chain below stores that item's value.
                        if (getString(R.string.radio_sifir).equals(items[item])) {
                            editorwallp.putInt(PREF_KNOCK_DELAY, 0);
                            editorwallp.commit();
                        }
                        if (getString(R.string.radio_bessaniye).equals(items[item])) {
                            editorwallp.putInt(PREF_KNOCK_DELAY, 1);
                            editorwallp.commit();
                        } else if (getString(R.string.radio_onsaniye).equals(items[item])) {
                            editorwallp.putInt(PREF_KNOCK_DELAY, 2);
                            editorwallp.commit();
                        } else if (getString(R.string.radio_onbessaniye).equals(items[item])) {
                            editorwallp.putInt(PREF_KNOCK_DELAY, 3);
                            editorwallp.commit();
                        } else if (getString(R.string.radio_otuzsaniye).equals(items[item])) {
                            editorwallp.putInt(PREF_KNOCK_DELAY, 4);
                            editorwallp.commit();
                        } else if (getString(R.string.radio_birdakika).equals(items[item])) {
                            editorwallp.putInt(PREF_KNOCK_DELAY, 5);
                            editorwallp.commit();
                        }
                    }
                });

        builder.show();
    }

    /**
     * Requests a Facebook native banner and, once loaded, inflates it into the
     * native_banner_ad_container found in the view field; load errors and other events are only
     * logged.
     */
    public void ShowNativeBanner() {
        // Instantiate a NativeBannerAd object.

        nativeBannerAd = new NativeBannerAd(this, getString(R.string.fb_native_banner));

        // Set a listener to get notified on changes or when the user interact with the ad.

        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override

            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e("", "Native ad finished downloading all assets.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load

                Log.e("", "Native ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Ignore any ad other than the current one

                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Unregister last ad
                nativeBannerAd.unregisterView();

                // Add the Ad view into the ad container.

                nativeBannerAdContainer = (RelativeLayout) view.findViewById(R.id.native_banner_ad_container);
                LayoutInflater inflater = LayoutInflater.from(KEYLockAyarActSetting.this);
                // Inflate the Ad view.

                adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeBannerAdContainer, false);
                nativeBannerAdContainer.addView(adView);

                // Add the AdChoices icon

                RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                // The AdChoices icon is inserted at index 0, ahead of any existing children of its
                // container.
                AdChoicesView adChoicesView = new AdChoicesView(KEYLockAyarActSetting.this, nativeBannerAd, true);
                adChoicesContainer.addView(adChoicesView, 0);
                // Create native UI using the ad metadata.

                TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                // Set the Text.
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space in the layout when the ad
                // has no call to action.
                nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());

                nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

                // Create a list of clickable views
                List<View> clickableViews = new ArrayList<>();
                // Only the title and the call-to-action button become clickable; the icon view is
                // passed separately for the SDK to fill.
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // Register the Title and CTA button to listen for clicks.

                nativeBannerAd.registerViewForInteraction(
                        adView,
                        nativeAdIconView,
                        clickableViews);
                Log.d("c", "Native ad is loaded and ready to be displayed!");

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked

                Log.d("", "Native ad clicked!");

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression

                Log.d("d", "Native ad impression logged!");
            }
        });

        // Request an ad

        nativeBannerAd.loadAd();
    }

    /**
     * Shows the closing-animation dialog with four exclusive choices stored as 0 to 3 under
     * PREF_ANIM_SIRA; checking an option plays a preview on the example image. The chosen pos is
     * saved only after the StartApp ad shown on OK is hidden or fails to appear.
     */
    private void material_animasyon_sec_dialog() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored in the field, not a local, because ShowNativeBanner finds its ad container in
        // this layout.
        view = layoutInflater.inflate(R.layout.keylockkapanis_animasyon_dialog, null);
        final ImageView anim_example_image = (ImageView) view.findViewById(R.id.animasyon_example_res);
        final CheckBox animyok_chec = (CheckBox) view.findViewById(R.id.animyokcheckBox);
        final CheckBox ortaya_chec = (CheckBox) view.findViewById(R.id.ortaya_checkBox);
        final CheckBox yukari_chec = (CheckBox) view.findViewById(R.id.yukari_checkBox);
        final CheckBox fadeout_chec = (CheckBox) view.findViewById(R.id.fadeout_checkBox);
        // Defaults to 0, the no-animation option, when nothing is stored.
        int p = sharewallp.getInt(PREF_ANIM_SIRA, 0);
        pos = p;
        switch (p) {
            case 0:
                animyok_chec.setChecked(true);
                ortaya_chec.setChecked(false);
                yukari_chec.setChecked(false);
                fadeout_chec.setChecked(false);
                break;
            case 1:
                animyok_chec.setChecked(false);
                ortaya_chec.setChecked(true);
                yukari_chec.setChecked(false);
                fadeout_chec.setChecked(false);
                break;
            case 2:
                animyok_chec.setChecked(false);
                ortaya_chec.setChecked(false);
                yukari_chec.setChecked(true);
                fadeout_chec.setChecked(false);
                break;
            case 3:
                animyok_chec.setChecked(false);
                ortaya_chec.setChecked(false);
                yukari_chec.setChecked(false);
                fadeout_chec.setChecked(true);
                break;
        }
        // The no-animation option sets pos to 0 whether it is checked or unchecked.
        animyok_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ortaya_chec.setChecked(false);
                    yukari_chec.setChecked(false);
                    fadeout_chec.setChecked(false);
                    pos = 0;
                }
                pos = 0;
            }
        });
        ortaya_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    animyok_chec.setChecked(false);
                    yukari_chec.setChecked(false);
                    fadeout_chec.setChecked(false);
                    pos = 1;
                    // The preview chains two animations: center_out plays, then its end listener
                    // starts fadein. The listener is set on the shared Animation object, so it
                    // replaces any earlier listener each time this option is checked.
                    anim_example_image.startAnimation(center_out);


                    center_out.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            anim_example_image.startAnimation(fadein);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    pos = 0;
                }
            }
        });
        yukari_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ortaya_chec.setChecked(false);
                    animyok_chec.setChecked(false);
                    fadeout_chec.setChecked(false);
                    pos = 2;
                    // Same chain as above with slide_up followed by fadein.
                    anim_example_image.startAnimation(slide_up);


                    slide_up.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            anim_example_image.startAnimation(fadein);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                } else {
                    pos = 0;
                }
            }
        });
        fadeout_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ortaya_chec.setChecked(false);
                    yukari_chec.setChecked(false);
                    animyok_chec.setChecked(false);
                    pos = 3;
                    // No end listener is attached here, so no fadein follows this preview.
                    anim_example_image.startAnimation(fade_out);
                } else {
                    pos = 0;
                }
            }
        });
        Button okBut = (Button) view.findViewById(R.id.kapanis_anim_devamBut);
        Button cancelBut = (Button) view.findViewById(R.id.kapanis_animcancelBut);
        final Dialog dialog = new Dialog(this);
        dialog.setTitle(getString(R.string.animasyon_title));
        dialog.setContentView(view);
        okBut.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Both adHidden and adNotDisplayed save pos and close the dialog, so the
                        // choice is stored whether or not the ad appears; adDisplayed and
                        // adClicked do nothing and leave the dialog open.
                        startAppAd.showAd(new AdDisplayListener() {
                            @Override
                            public void adHidden(com.startapp.android.publish.adsCommon.Ad ad) {
                                // pos is read when the ad closes, not when OK was tapped; it still
                                // holds the last checked option then.
                                editorwallp.putInt(PREF_ANIM_SIRA, pos);
                                editorwallp.commit();
                                dialog.dismiss();
                            }

                            @Override
                            public void adDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {

                            }

                            @Override
                            public void adClicked(com.startapp.android.publish.adsCommon.Ad ad) {

                            }

                            @Override
                            public void adNotDisplayed(com.startapp.android.publish.adsCommon.Ad ad) {
                                editorwallp.putInt(PREF_ANIM_SIRA, pos);
                                editorwallp.commit();
                                dialog.dismiss();
                            }
                        });

                    }
                });
        cancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
        dialog.show();
        // The banner is requested after the dialog is shown, and only when KEYLockConst.isShow is
        // true.
        if (KEYLockConst.isShow)
            ShowNativeBanner();
    }

    /**
     * Wallpaper-source dialog with two checkboxes stored under PREF_WALLP: 0 for system, 1 for
     * online. Each change is written at once; choosing online also closes the dialog and opens
     * KEYLockWalpAct. A stored 2 opens with both boxes unchecked.
     */
    public void walpmaterialdialog() {

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.keylockwalpsecdialog, null);
        final CheckBox sistem_chec = (CheckBox) view.findViewById(R.id.sistemcheckBox);
        final CheckBox online_chec = (CheckBox) view.findViewById(R.id.onlinecheckBox);
        int p = sharewallp.getInt(PREF_WALLP, 0);
        switch (p) {
            case 0:
                sistem_chec.setChecked(true);
                online_chec.setChecked(false);

                break;
            case 1:
                sistem_chec.setChecked(false);
                online_chec.setChecked(true);
                break;
            case 2:
                sistem_chec.setChecked(false);
                online_chec.setChecked(false);
                break;
        }
        final Dialog dialog = new Dialog(this);

        dialog.setContentView(view);
        sistem_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    online_chec.setChecked(false);
                    editorwallp.putInt(PREF_WALLP, 0);
                    editorwallp.commit();

                } else {
                    // Unchecking system rechecks it, so it can't be cleared directly; only
                    // checking online moves the value away from 0.
                    sistem_chec.setChecked(true);
                }


            }
        });
        online_chec.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sistem_chec.setChecked(false);
                    editorwallp.putInt(PREF_WALLP, 1);
                    editorwallp.commit();
                    // Saved and committed before the activity starts, so it sees PREF_WALLP as 1.
                    dialog.dismiss();
                    startActivity(new Intent(getApplicationContext(), KEYLockWalpAct.class));
                } else {
                    // Rechecking system also runs its listener, which writes 0 too; the write
                    // below then repeats that same value.
                    sistem_chec.setChecked(true);
                    editorwallp.putInt(PREF_WALLP, 0);
                    editorwallp.commit();
                }


            }
        });
        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (sharewallpp.getInt(PREF_SETSAY, 0) == 0) {
            stopService(knockServiceIntent);
            alarm.cancel(pintent);
            editorwallp.putInt(PREF_SETMI, 0);
            editorwallp.commit();

        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first, then StartApp's handler, then finish ends the
        // activity.
        super.onBackPressed();
        startAppAd.onBackPressed();
        finish();
    }

    public void connectivityMessage(String message) {

        // The toast is created with empty text and given the message afterwards, centered on
        // screen with the long duration.
        Toast toast = Toast.makeText(getApplicationContext(), "",
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.show();
    }

}
