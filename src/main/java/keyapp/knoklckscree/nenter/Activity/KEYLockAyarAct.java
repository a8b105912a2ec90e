/*
 * Runs the app's settings screen from the settings XML and ties each preference to a handler. The
 * handlers either write integer flags into the "walpfile" preferences or open other screens. The
 * change listeners return false and set checkbox state themselves, so the framework never stores
 * the boolean values. Turning the lock on or off may first show a loaded interstitial ad. In that
 * case the chosen value is kept in a field and acted on when the ad closes. onResume brings the
 * lock toggle back in line with the code preferences: when PREF_SETSAY there is 0, it stops the
 * knock service and cancels its alarm.
 */
package keyapp.knoklckscree.nenter.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.provider.Settings;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.Calendar;

import keyapp.knoklckscree.nenter.AppCompatPreferenceActivity;
import keyapp.knoklckscree.nenter.R;
import keyapp.knoklckscree.nenter.Services.KEYLockCheckConnectivity;
import keyapp.knoklckscree.nenter.Services.KEYLockKnockService;
import keyapp.knoklckscree.nenter.Services.KEYLockService;

public class KEYLockAyarAct extends AppCompatPreferenceActivity {

    private static final int PERMISSION_REQUEST_CODE = 2;
    /**
     * Public keys that other screens can share. Each names either a preference file or an int
     * entry inside one, so changing a string leaves values stored under the old key unread.
     */
    public final static String PREF_SETSAY="setsay";
    public final static String PREF_FEEDBACK="song";
    /**
     * Used as the name of the preferences file that holds the lock, clock format, status bar and
     * delay flags written by this screen.
     */
    public final static String PREF_WALP="walpfile";
    /**
     * Also used as a preferences file name; this screen reads PREF_SETSAY and PREF_CODE_SAY from
     * it.
     */
    public final static String PREF_CODE="code";
    public final static String PREF_REP="werp";
    public final static String PREF_SETMI="setchect";
    public final static String PREF_SAY="sayi";
    public final static String PREF_KURSAY ="kursay";
    public static final String PREF_KNOCK = "knockcode";
    public final static String PREF_ANIM_SIRA ="anim_sira";
    public final static String PREF_FEEDGOR ="feedgor";
    public final static String  PREF_CODE_SAY="codesay";
    public static final String PREF_KISAYOL = "kisayol";
    public static final String PREF_KURTARMA ="kurtarma";
    public static final String PREF_WALLP_GALL ="walpgall";
    public static final String PREF_WEATHER ="weatfile";
    public static final String PREF_WEATHER_UNIT ="wdereceunit";
    public static final String PREF_WEATHER_DERECE ="wderece";
    public static final String PREF_WEATHER_SEHIR="wsehir";
    public static final String PREF_WALLP ="walpsecimi";
    public static final String PREF_WEATER_ICON ="weathericon";
    public static final String PREF_WEATER_DRM = "weatherdrm";
    public static final String PREF_KNOCK_VISIBILTY = "kvisibilty";
    public static final String PREF_SAAT_FORMAT ="saatformat";
    /**
     * Stores the row index 0 to 5 picked in the delay dialog, not a duration.
     */
    public static final String PREF_KNOCK_DELAY ="kdelay";
    public static final String PREF_STATUS_VSBL="statusvsbly";
    /**
     * The "walpfile" preferences and their single editor are shared by every listener here, and
     * each write is committed at once.
     */
    SharedPreferences sharewallp;
    SharedPreferences.Editor keyeditorwallp;
    Animation slide_up,keylockcenter_out,keylockfade_out,keylockfadein;
    PendingIntent pendingIntent1;
    PendingIntent pintent;
    AlarmManager alarm;
    AlarmManager alm;
    Calendar cal;
    int pos;
    Intent girisIntent;
    CheckBoxPreference  setlock,statusvisibility,saat_format;
    /**
     * Holds the latest value from the lock toggle so that onAdClosed can act on it after the ad,
     * once the change callback has returned.
     */
    Object value;
    Intent knockServiceIntent,lockServiceIntent,intent3,knockOkIntent;
    SharedPreferences sharewallpp;
    SharedPreferences.Editor keylockeditorwallpp;
    private Context context;
    private Activity activity;
    /**
     * Shown during the one second wait between a lock toggle and showing the ad, and dismissed
     * when the ad closes.
     */
    ProgressDialog progressDialog ;
    private InterstitialAd mInterstitialAd;
    /**
     * Only back presses are passed on to this object here.
     */
    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findPreference call, because those lookups return null until the XML
        // hierarchy has been added.
        addPreferencesFromResource(R.xml.settings);

        sharewallp = getSharedPreferences(PREF_WALP, Context.MODE_PRIVATE);
        keyeditorwallp = sharewallp.edit();

        sharewallpp=getSharedPreferences(PREF_CODE,Context.MODE_PRIVATE);
        keylockeditorwallpp=sharewallp.edit();

        lockServiceIntent=new Intent(KEYLockAyarAct.this,KEYLockService.class);
        knockServiceIntent=new Intent(KEYLockAyarAct.this,KEYLockKnockService.class);
        // girisIntent and knockOkIntent are reused, so every putExtra("change", ...) replaces the
        // earlier value. Here 1 means changing the knock code and 2 comes from the lock toggle.
        knockOkIntent=new Intent(KEYLockAyarAct.this,KEYLockKnockOk.class);

        slide_up = AnimationUtils.loadAnimation(this, R.anim.slide_up);
        keylockfade_out = AnimationUtils.loadAnimation(this,R.anim.fadeout);
        keylockcenter_out=AnimationUtils.loadAnimation(this, R.anim.slide_out_down);
        keylockfadein= AnimationUtils.loadAnimation(this,R.anim.fadein);
        cal=Calendar.getInstance();
        // Built with request code 0 and flags 0 for the knock service. alarm.cancel(pintent) in
        // onResume then cancels any alarm set with a matching PendingIntent.
        pintent=PendingIntent.getService(KEYLockAyarAct.this,0,knockServiceIntent,0);
        alarm=(AlarmManager)getSystemService(ALARM_SERVICE);
        girisIntent=new Intent(KEYLockAyarAct.this,KEYLockGiris.class);
        setlock=(CheckBoxPreference)findPreference("setlock");

        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please Wait Ads is Loading");

        mInterstitialAd = new InterstitialAd(this);
        // When isShow is false, no ad unit is set and no ad is loaded. isLoaded then stays false,
        // so the lock toggle acts at once.
        if (KEYLockConst.isShow)
        {
            mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
            mInterstitialAd.setAdListener(new AdListener() {
                @SuppressLint("ResourceAsColor")
                @Override
                public void onAdClosed() {
                    // Takes the same branch as the no-ad path of the lock listener, but reads the
                    // stored value because the change callback has already returned.
                    progressDialog.dismiss();
                    if (value instanceof Boolean) {
                        if ((Boolean) value) {
                            setlock.setChecked(true);
                            if (getSharedPreferences(PREF_CODE,
                                    MODE_PRIVATE).getInt(PREF_CODE_SAY, 0) == 0) {

                                girisIntent.putExtra("change", 2);
                                startActivity(girisIntent);
                            }
                        } else {
                            knockOkIntent.putExtra("change", 2);
                            startActivity(knockOkIntent);
                        }

                    }
                    // Loading the next ad as soon as this one closes keeps one ready for the next
                    // lock toggle.
                    AdRequest adRequest1 = new AdRequest.Builder()
                            .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                            .build();
                    mInterstitialAd.loadAd(adRequest1);
                }

                @Override
                public void onAdLoaded() {

                }


            });

            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }


        statusvisibility =(CheckBoxPreference)findPreference("statusvisibility");
        saat_format=(CheckBoxPreference)findPreference("saatsec");

        // The result only decides whether a centred toast warning is shown; nothing else here
        // depends on it.
        boolean checkIntrnt = new KEYLockCheckConnectivity()
                .checkNow(getApplicationContext());
        if (!checkIntrnt) {
            connectivityMessage(getString(R.string.checknetwork));
        }

        // 0 unchecks and 1 checks the box. Any other stored value leaves the checkbox in the state
        // inflated from the XML.
        int lock=sharewallp.getInt(PREF_SETMI,0);
        if (lock==0){
            setlock.setChecked(false);
        }else if (lock==1){
            setlock.setChecked(true);
        }

        // Returning false stops the framework from changing the checkbox. Turning it on checks the
        // box here. Turning it off only opens the knock confirmation screen, and the box stays
        // checked until onResume finds PREF_SETSAY at 0.
        setlock.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                value=newValue;
                // A loaded ad takes priority: the progress dialog shows, and the ad appears one
                // second later. The real action then waits for onAdClosed.
                if (mInterstitialAd.isLoaded()){
                    progressDialog.show();
                    Handler handler=new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mInterstitialAd.show();
                        }
                    },1000);
                }else {
                    if (newValue instanceof Boolean) {
                        if ((Boolean) newValue) {
                            setlock.setChecked(true);
                            // The entry screen opens only when PREF_CODE_SAY in the code
                            // preferences is 0, its default. Otherwise turning the lock on just
                            // checks the box.
                            if (getSharedPreferences(PREF_CODE,
                                    MODE_PRIVATE).getInt(KEYLockAyarAct.PREF_CODE_SAY, 0) == 0) {
                                girisIntent.putExtra("change",2);
                                startActivity(girisIntent);
                            }
                        } else {
                            knockOkIntent.putExtra("change", 2);
                            startActivity(knockOkIntent);
                        }
                    }
                }
                return false;
            }
        });

            // PREF_SAAT_FORMAT 0 shows "13:00" (24-hour) and 1 shows "01:00 pm". A missing value
            // counts as 1.
            int format = sharewallp.getInt(PREF_SAAT_FORMAT, 1);
            if (format == 0){
                saat_format.setSummary("13:00");

            }else {
                saat_format.setSummary("01:00 pm");
            }

        // Checked means 24-hour: true writes 0 and false writes 1, matching the summary choice
        // above. Returning false means these calls alone set the checkbox.
        saat_format.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if(newValue instanceof Boolean){
                    if((Boolean) newValue)
                    {
                        saat_format.setChecked(true);
                        saat_format.setSummary("13:00");
                        keyeditorwallp.putInt(PREF_SAAT_FORMAT, 0);
                        keyeditorwallp.commit();
                    }else
                    {
                        saat_format.setChecked(false);
                        saat_format.setSummary("01:00 pm");
                        keyeditorwallp.putInt(PREF_SAAT_FORMAT, 1);
                        keyeditorwallp.commit();
                    }
                }
                return false;
            }
        });

        // Uses the opposite encoding from the clock flag: checked writes 1 and unchecked writes 0.
        statusvisibility.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                if(newValue instanceof Boolean){
                    if((Boolean) newValue)
                    {
                        statusvisibility.setChecked(true);

                        keyeditorwallp.putInt(PREF_STATUS_VSBL, 1);
                        keyeditorwallp.commit();
                    }else
                    {
                        statusvisibility.setChecked(false);
                        keyeditorwallp.putInt(PREF_STATUS_VSBL, 0);
                        keyeditorwallp.commit();
                    }
                }
                return false;
            }
        });

        Preference preference=findPreference("anakilit");
        preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                // Any exception from startActivity, such as no activity handling the action, is
                // swallowed, so the click then does nothing.
                try {
                    startActivity(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD));
                }catch (Exception e){
                    //ignore
                }
                return false;
            }

        });

        Preference izinverme=findPreference("izin");
        izinverme.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Below API 23 the click does nothing. On newer versions it either reports that
                // overlays are already allowed or opens the system overlay permission page.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
                    if(Settings.canDrawOverlays(KEYLockAyarAct.this)){
                        Toast.makeText(KEYLockAyarAct.this,"Previously this was allowed.",Toast.LENGTH_SHORT).show();
                    }else {
                        startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                    }

                }
                return false;
            }
        });

        Preference knock_change=findPreference("knockcode_change");
        knock_change.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                knockOkIntent.putExtra("change",1);
                startActivity(knockOkIntent);
                return false;
            }
        });

        // The delay choice is handled by showDialog, which commits the pick itself.
        Preference delay=findPreference("gecikme");
        delay.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                showDialog();
                return false;
            }
        });
    }

    /**
     * Builds a plain-text send intent carrying the share-link string and offers it through a
     * chooser with no title.
     */
    private void getDefaultIntent(){
        Intent intent= new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");

        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.shareaplink));
        startActivity(Intent.createChooser(intent, null));


    }

    public void showDialog(){
        final CharSequence[] items = {
                getString(R.string.radio_sifir),
                getString(R.string.radio_bessaniye),
                getString(R.string.radio_onsaniye),
                getString(R.string.radio_onbessaniye),
                getString(R.string.radio_otuzsaniye),
                getString(R.string.radio_birdakika)

        };

        AlertDialog.Builder builder = new AlertDialog.Builder(KEYLockAyarAct.this);
        builder.setTitle(getString(R.string.knockdelaydlog));
        builder.setPositiveButton(getString(R.string.ok_button),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface blank, int i) {

                    }
                });


        // Preselects the stored index, or row 0 when nothing is stored. The array order must stay
        // in step with the values 0 to 5 written below. Each tap commits at once, so the OK button
        // only closes the dialog.
        builder.setSingleChoiceItems(items, sharewallp.getInt(PREF_KNOCK_DELAY, 0),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {

                        // Compares labels instead of using i directly. For example, tapping the
                        // third row matches radio_onsaniye and stores 2.
                        if (getString(R.string.radio_sifir).equals(items[i])) {
                            keyeditorwallp.putInt(PREF_KNOCK_DELAY, 0);
                            keyeditorwallp.commit();

                        }
                        if (getString(R.string.radio_bessaniye).equals(items[i])) {
                            keyeditorwallp.putInt(PREF_KNOCK_DELAY, 1);
                            keyeditorwallp.commit();
                        } else if (getString(R.string.radio_onsaniye).equals(items[i])) {
                            keyeditorwallp.putInt(PREF_KNOCK_DELAY, 2);
                            keyeditorwallp.commit();
                        } else if (getString(R.string.radio_onbessaniye).equals(items[i])) {
                            keyeditorwallp.putInt(PREF_KNOCK_DELAY, 3);
                            keyeditorwallp.commit();
                        } else if (getString(R.string.radio_otuzsaniye).equals(items[i])) {
                            keyeditorwallp.putInt(PREF_KNOCK_DELAY, 4);
                            keyeditorwallp.commit();
                        } else if (getString(R.string.radio_birdakika).equals(items[i])) {
                            keyeditorwallp.putInt(PREF_KNOCK_DELAY, 5);
                            keyeditorwallp.commit();
                        }
                    }
                });

        builder.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startAppAd.onBackPressed();
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, including after KEYLockGiris or KEYLockKnockOk.
        // This keeps the checkbox, PREF_SETMI and the knock service in step with the code
        // preferences.
        int setsay=sharewallpp.getInt(KEYLockAyarAct.PREF_SETSAY,0);
        if (setsay==0){
            stopService(knockServiceIntent);
            alarm.cancel(pintent);
            setlock.setChecked(false);
            keyeditorwallp.putInt(PREF_SETMI,0);
            keyeditorwallp.commit();
        }
    }

    public void connectivityMessage(String message) {

        // Created with empty text, then given centred gravity and the message before being shown
        // for LENGTH_LONG.
        Toast toast = Toast.makeText(getApplicationContext(), "",
                Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setText(message);
        toast.show();
    }

}
