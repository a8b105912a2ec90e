/*
 * Drives the two preference screens through their list rows and dialogs, then checks the int each
 * action leaves in the "walpfile" preferences, along with the toast, intents and vibration that
 * follow. Each test builds its activity with setup() and clicks rows through clickPreference,
 * which idles the main looper so that dialogs are open and writes are done before anything is read
 * back. Dialogs are fetched as the latest one shown, so each lookup must come right after the
 * click that opened it. Started activities come off the application's queue in the order they were
 * started.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceActivity;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import keyapp.knoklckscree.nenter.Activity.KEYLockAyarAct;
import keyapp.knoklckscree.nenter.Activity.KEYLockAyarActSetting;
import keyapp.knoklckscree.nenter.Activity.KEYLockKnockOk;
import keyapp.knoklckscree.nenter.Activity.KEYLockWalpAct;

/** Jobs 13 and 14: the lock settings and the theme settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns -1 for a missing key, so an assertion of 0 or 1 proves the screen actually wrote the
     * value rather than finding nothing.
     */
    private static int stored(String key) {
        return prefs("walpfile").getInt(key, -1);
    }

    /**
     * Ticking alone, with no button press, is enough where the screen reacts to the check change
     * itself, as with the wallpaper-source dialog below.
     */
    private static void tick(Dialog dialog, int id) {
        ((CheckBox) dialog.findViewById(id)).setChecked(true);
    }

    @Test
    public void lockSettingsStoreClockFormatStatusBarAndDelay() {
        KEYLockAyarAct settings = Robolectric.buildActivity(KEYLockAyarAct.class).setup().get();
        // The summary before any click equals the summary after two clicks, so the second click
        // brings the screen back to its starting format.
        assertEquals("01:00 pm", settings.findPreference("saatsec").getSummary());
        // Each click flips the stored value: the first stores 0 and the second stores 1.
        clickPreference(settings, "saatsec");
        assertEquals(0, stored("saatformat"));
        clickPreference(settings, "saatsec");
        assertEquals(1, stored("saatformat"));
        assertEquals("01:00 pm", settings.findPreference("saatsec").getSummary());
        clickPreference(settings, "statusvisibility");
        assertEquals(1, stored("statusvsbly"));
        clickPreference(settings, "statusvisibility");
        assertEquals(0, stored("statusvsbly"));

        // Seeding 2 before opening the dialog shows that the list checks the stored position;
        // tapping position 5 then stores 5, so the list index is saved as the value itself.
        prefs("walpfile").edit().putInt("kdelay", 2).commit();
        clickPreference(settings, "gecikme");
        ListView delays = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(2, delays.getCheckedItemPosition());
        delays.performItemClick(null, 5, 5);
        assertEquals(5, stored("kdelay"));

        // This row must start the system's new-password screen, so the started intent's action is
        // checked.
        clickPreference(settings, "anakilit");
        assertEquals(DevicePolicyManager.ACTION_SET_NEW_PASSWORD, nextStarted().getAction());
    }

    @Test
    public void withoutANetworkTheSettingsSayIt() {
        ConnectivityManager manager = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both Wi-Fi and mobile are set disconnected, so the activity sees no network of either
        // type when it starts.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(manager).setNetworkInfo(type,
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, false));
        }
        // setup() runs the creation and resume steps, and the toast must already be shown by then.
        Robolectric.buildActivity(KEYLockAyarAct.class).setup();
        assertEquals(app().getString(R.string.checknetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void themeSettingsStoreAreaGuideLinesAnimationAndWallpaperSource() {
        PreferenceActivity settings = Robolectric.buildActivity(KEYLockAyarActSetting.class).setup().get();
        clickPreference(settings, "knockarea");
        Dialog area = ShadowDialog.getLatestDialog();
        // The dialog opens with the middle box ticked; ticking another box and pressing OK stores
        // 2.
        assertTrue(((CheckBox) area.findViewById(R.id.area_ortada_checkBox)).isChecked());
        tick(area, R.id.area_sagda_checkBox);
        area.findViewById(R.id.areaOk).performClick();
        assertEquals(2, stored("knockarea"));
        clickPreference(settings, "knockarea");
        area = ShadowDialog.getLatestDialog();
        // A new tick followed by the dialog's no button must leave the earlier 2 in place, so
        // cancelling discards the choice.
        tick(area, R.id.area_serbest_checkBox);
        area.findViewById(R.id.areaNo).performClick();
        assertEquals(2, stored("knockarea"));

        clickPreference(settings, "knockareavisibilty");
        assertEquals(1, stored("kvisibilty"));
        clickPreference(settings, "knockareavisibilty");
        assertEquals(0, stored("kvisibilty"));

        clickPreference(settings, "animasyonsec");
        Dialog animation = ShadowDialog.getLatestDialog();
        tick(animation, R.id.yukari_checkBox);
        // Continuing stores the chosen animation as 2 and must also dismiss the dialog.
        animation.findViewById(R.id.kapanis_anim_devamBut).performClick();
        assertEquals(2, stored("anim_sira"));
        assertFalse(animation.isShowing());

        clickPreference(settings, "shareapp");
        // The started intent is a wrapper whose EXTRA_INTENT holds the share intent; its text is
        // the share string followed by the package name.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app().getString(R.string.shareaplink) + app().getPackageName(),
                share.getStringExtra(Intent.EXTRA_TEXT));

        clickPreference(settings, "walpsec");
        // Ticking the online box is enough to store 1 and start the wallpaper activity, without
        // pressing any button.
        tick(ShadowDialog.getLatestDialog(), R.id.onlinecheckBox);
        assertEquals(1, stored("walpsecimi"));
        assertEquals(KEYLockWalpAct.class.getName(), startedClass(nextStarted()));
    }

    @Test
    public void knockVibrationFollowsItsCheckbox() {
        // A stored lock is needed so the knock screen opens with a code to check taps against.
        storeLock("1357", "2468");
        PreferenceActivity settings = Robolectric.buildActivity(KEYLockAyarActSetting.class).setup().get();
        Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
        clickPreference(settings, "setfeedbackvibrate");
        assertEquals(1, stored("song"));
        tap(Robolectric.buildActivity(KEYLockKnockOk.class).setup().get(), R.id.but1);
        assertTrue(shadowOf(vibrator).isVibrating());
        // With the setting at 1, a single tap on the first button vibrates for 50 ms.
        assertEquals(50, shadowOf(vibrator).getMilliseconds());

        clickPreference(settings, "setfeedbackvibrate");
        assertEquals(0, stored("song"));
        // Moving the clock 100 ms ahead lets the first 50 ms vibration end, so the next check sees
        // only what the second tap does.
        SystemClock.sleep(100);
        tap(Robolectric.buildActivity(KEYLockKnockOk.class).setup().get(), R.id.but1);
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
