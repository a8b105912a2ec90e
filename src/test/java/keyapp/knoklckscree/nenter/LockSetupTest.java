/*
 * Walks the setup flow through KEYLockAyarAct, KEYLockGiris, KEYLockKurtarma and KEYLockKnockOk.
 * Each test passes the intent one screen starts on to the next screen, so the "change", "knock"
 * and "basilan" extras are checked along the way. After each step it reads the "code" and
 * "walpfile" preferences and the started or stopped services, alarms and toasts.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.CheckBoxPreference;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import keyapp.knoklckscree.nenter.Activity.KEYLockAyarAct;
import keyapp.knoklckscree.nenter.Activity.KEYLockGiris;
import keyapp.knoklckscree.nenter.Activity.KEYLockKnockOk;
import keyapp.knoklckscree.nenter.Activity.KEYLockKurtarma;
import keyapp.knoklckscree.nenter.Services.KEYLockKnockService;
import keyapp.knoklckscree.nenter.Services.KEYLocklockScreenReeiver;

/** Jobs 3 to 7: turning the lock on and off, code creation, its overlay permission, a new code. */
@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    /**
     * In KEYLockGiris these four buttons enter 1, 3, 5 and 7, which makes the knock "1357".
     */
    private static final int[] KNOCK_1357 = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    /**
     * Granting the overlay first keeps KEYLockGiris from opening the permission page.
     */
    private KEYLockGiris giris(Intent intent) {
        ShadowSettings.setCanDrawOverlays(true);
        return Robolectric.buildActivity(KEYLockGiris.class, intent).setup().get();
    }

    /**
     * The knock is entered, continued and repeated; the final pair of continue taps accepts the
     * repeat and moves on to the recovery step.
     */
    private void knockTwiceAndConfirm(KEYLockGiris giris, int... knock) {
        tap(giris, knock);
        tap(giris, R.id.knockkeydevambut);
        tap(giris, knock);
        tap(giris, R.id.knockkeydevambut, R.id.knockkeydevambut);
    }

    /**
     * Returns the activity so a test can check whether the confirm closed it.
     */
    private KEYLockKurtarma recovery(Intent intent, String code) {
        KEYLockKurtarma kurtarma = Robolectric.buildActivity(KEYLockKurtarma.class, intent).setup().get();
        ((EditText) kurtarma.findViewById(R.id.kurtarmaedit)).setText(code);
        tap(kurtarma, R.id.kurtarmaonaybut);
        return kurtarma;
    }

    @Test
    public void tickingTheLockCreatesTheCodeAndTurnsTheLockOn() {
        ActivityController<KEYLockAyarAct> settings = Robolectric.buildActivity(KEYLockAyarAct.class).setup();
        // Ticking setlock must open KEYLockGiris with change 2.
        clickPreference(settings.get(), "setlock");
        Intent toGiris = nextStarted();
        assertEquals(KEYLockGiris.class.getName(), startedClass(toGiris));
        assertEquals(2, toGiris.getIntExtra("change", 0));

        knockTwiceAndConfirm(giris(toGiris), KNOCK_1357);
        Intent toKurtarma = nextStarted();
        assertEquals("1357", toKurtarma.getStringExtra("knock"));
        KEYLockKurtarma kurtarma = recovery(toKurtarma, "2468");

        SharedPreferences code = prefs("code");
        // The knock, its 4 taps, the recovery code, its length 4 and set count 1 are stored, and
        // setchect turns 1.
        assertEquals("1357", code.getString("knockcode", null));
        assertEquals(4, code.getInt("codesay", 0));
        assertEquals("2468", code.getString("kurtarma", null));
        assertEquals(4, code.getInt("kursay", 0));
        assertEquals(1, code.getInt("setsay", 0));
        assertEquals(1, prefs("walpfile").getInt("setchect", 0));
        assertEquals(KEYLockKnockService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
        assertTrue(kurtarma.isFinishing());

        // After pause and resume the checkbox must show the stored on state.
        settings.pause().resume();
        assertTrue(((CheckBoxPreference) settings.get().findPreference("setlock")).isChecked());
        // Built without extras, KEYLockKnockOk accepts the knock just stored.
        KEYLockKnockOk knockOk = Robolectric.buildActivity(KEYLockKnockOk.class).setup().get();
        tap(knockOk, R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        assertTrue(knockOk.isFinishing());
    }

    @Test
    public void anEmptyRecoveryCodeIsRefused() {
        Intent intent = new Intent(app(), KEYLockKurtarma.class).putExtra("knock", "1357").putExtra("basilan", 4);
        // Refused: the screen stays open, no knock is stored, and the kurtarmabos toast shows.
        KEYLockKurtarma kurtarma = recovery(intent, "");
        assertFalse(kurtarma.isFinishing());
        assertFalse(prefs("code").contains("knockcode"));
        assertEquals(app().getString(R.string.kurtarmabos), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void continueWaitsForThreeTapsAndTakesEightAtMost() {
        KEYLockGiris giris = giris(new Intent());
        TextView shown = giris.findViewById(R.id.knockkeyGirisTextView);
        // Continue after only two taps does nothing, so "**" stays.
        tap(giris, R.id.button1, R.id.button2, R.id.knockkeydevambut);
        assertEquals("**", shown.getText().toString());
        // Seven more taps make nine, but the display stops at eight stars.
        tap(giris, R.id.button3, R.id.button4, R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button1);
        assertEquals("********", shown.getText().toString());
        // Continue with eight taps clears the display for the repeat.
        tap(giris, R.id.knockkeydevambut);
        assertEquals("", shown.getText().toString());
    }

    @Test
    public void aMismatchedRepeatStartsOverWithThePrompt() {
        KEYLockGiris giris = giris(new Intent());
        tap(giris, R.id.button1, R.id.button2, R.id.button3, R.id.knockkeydevambut);
        // "137" does not match "135", so the prompt returns and the next entry starts a new code;
        // button4 three times gives "777".
        tap(giris, R.id.button1, R.id.button2, R.id.button4, R.id.knockkeydevambut);
        assertEquals(giris.getString(R.string.codegir),
                ((TextView) giris.findViewById(R.id.knockkeyGirisTextView)).getText().toString());
        knockTwiceAndConfirm(giris, R.id.button4, R.id.button4, R.id.button4);
        assertEquals("777", nextStarted().getStringExtra("knock"));
    }

    @Test
    public void cancelWipesTheStoredCode() {
        storeLock("1357", "2468");
        KEYLockGiris giris = giris(new Intent().putExtra("change", 2));
        // Cancel with change 2 wipes the strings to "" and the counts to 0, then closes.
        tap(giris, R.id.knockkeycancelbut);
        SharedPreferences code = prefs("code");
        assertEquals("", code.getString("knockcode", null));
        assertEquals(0, code.getInt("codesay", 1));
        assertEquals("", code.getString("kurtarma", null));
        assertEquals(0, code.getInt("kursay", 1));
        assertEquals(0, code.getInt("setsay", 1));
        assertTrue(giris.isFinishing());
    }

    @Test
    public void codeCreationAsksForTheOverlayAndClosesWithoutIt() {
        ShadowSettings.setCanDrawOverlays(false);
        // With the overlay denied, KEYLockGiris asks for the permission page for a result.
        KEYLockGiris giris = Robolectric.buildActivity(KEYLockGiris.class).setup().get();
        Intent asked = shadowOf(giris).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, asked.getAction());
        // A result code of 0 (RESULT_CANCELED) closes the screen with a toast.
        shadowOf(giris).receiveResult(asked, 0, null);
        assertTrue(giris.isFinishing());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOverlayPreferenceSaysAllowedOrOpensItsPage() {
        KEYLockAyarAct settings = Robolectric.buildActivity(KEYLockAyarAct.class).setup().get();
        // While denied, izin opens the overlay page; once granted it starts nothing and says so in
        // a toast.
        ShadowSettings.setCanDrawOverlays(false);
        clickPreference(settings, "izin");
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, nextStarted().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        clickPreference(settings, "izin");
        assertNull(nextStarted());
        assertEquals("Previously this was allowed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void untickingTheLockWithTheRightKnockTurnsItOff() {
        storeLock("1357", "2468");
        // A screen-on event arms the repeating alarm, which turning the lock off must cancel.
        new KEYLocklockScreenReeiver().onReceive(app(), new Intent(Intent.ACTION_SCREEN_ON));
        ActivityController<KEYLockAyarAct> settings = Robolectric.buildActivity(KEYLockAyarAct.class).setup();
        CheckBoxPreference setlock = (CheckBoxPreference) settings.get().findPreference("setlock");
        assertTrue(setlock.isChecked());
        // Unticking asks for the old knock on KEYLockKnockOk with change 2.
        clickPreference(settings.get(), "setlock");
        Intent toKnockOk = nextStarted();
        assertEquals(2, toKnockOk.getIntExtra("change", 0));
        KEYLockKnockOk knockOk = Robolectric.buildActivity(KEYLockKnockOk.class, toKnockOk).setup().get();
        // The right knock closes the screen and wipes the code.
        tap(knockOk, R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        assertTrue(knockOk.isFinishing());
        assertEquals("", prefs("code").getString("knockcode", null));
        assertEquals(0, prefs("code").getInt("setsay", 1));

        // On resume the settings stop the knock service, cancel the alarm, untick the box and set
        // setchect to 0.
        settings.pause().resume();
        assertEquals(KEYLockKnockService.class.getName(),
                shadowOf(app()).getNextStoppedService().getComponent().getClassName());
        assertTrue(shadowOf(settings.get().getSystemService(android.app.AlarmManager.class))
                .getScheduledAlarms().isEmpty());
        assertFalse(setlock.isChecked());
        assertEquals(0, prefs("walpfile").getInt("setchect", 1));
    }

    @Test
    public void changingTheCodeAsksForTheOldKnockThenSavesTheNewOne() {
        storeLock("1357", "2468");
        KEYLockAyarAct settings = Robolectric.buildActivity(KEYLockAyarAct.class).setup().get();
        // knockcode_change asks for the old knock with change 1; the right knock opens
        // KEYLockGiris and keeps "1357" until a new code is confirmed.
        clickPreference(settings, "knockcode_change");
        Intent toKnockOk = nextStarted();
        assertEquals(1, toKnockOk.getIntExtra("change", 0));
        KEYLockKnockOk knockOk = Robolectric.buildActivity(KEYLockKnockOk.class, toKnockOk).setup().get();
        tap(knockOk, R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        Intent toGiris = nextStarted();
        assertEquals(KEYLockGiris.class.getName(), startedClass(toGiris));
        assertEquals("1357", prefs("code").getString("knockcode", null));

        // Buttons 4, 3 and 2 give "753"; the one-digit recovery code "9" is accepted.
        knockTwiceAndConfirm(giris(toGiris), R.id.button4, R.id.button3, R.id.button2);
        recovery(nextStarted(), "9");
        assertEquals("753", prefs("code").getString("knockcode", null));
        assertEquals("9", prefs("code").getString("kurtarma", null));
    }
}
