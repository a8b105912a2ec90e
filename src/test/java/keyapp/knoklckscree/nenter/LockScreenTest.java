/*
 * Drives the lock window that KEYLockService adds to the window manager. lock() first writes int
 * settings to "walpfile" and creates the service. It then keeps the controller and the newest
 * window, and the tests read views, tap, touch and broadcast against that window. lock() must run
 * before text() or any tap. A test that locks twice destroys the first service in between.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import keyapp.knoklckscree.nenter.Services.KEYLockService;

/** Jobs 9 and 10: the lock screen window that KEYLockService puts up, and its controls. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {

    /**
     * Set by the latest lock(); used to check stopSelf and to destroy the service.
     */
    private ServiceController<KEYLockService> controller;
    private View screen;

    @Before
    public void storeTheLock() {
        storeLock("1357", "2468");
    }

    /**
     * Every view currently added through the window manager shadow.
     */
    private List<View> windows() {
        ShadowWindowManagerImpl manager = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        return manager.getViews();
    }

    /**
     * Takes key and value pairs, so lock("knockarea", "2") stores int 2 under knockarea; an odd
     * count runs past the array's end.
     */
    private void lock(String... intSettings) {
        for (int i = 0; i < intSettings.length; i += 2) {
            prefs("walpfile").edit().putInt(intSettings[i], Integer.parseInt(intSettings[i + 1])).commit();
        }
        // The settings are written first because the window is built when the service is created.
        controller = Robolectric.buildService(KEYLockService.class).create();
        // The newest window is taken as the lock screen.
        screen = windows().get(windows().size() - 1);
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theWindowShowsClockDateBatteryGuideLinesAndCoversTheStatusBar() {
        // saatformat 0 asks for the 24-hour HH:mm clock and kvisibilty 0 hides the guide lines in
        // vive1.
        lock("saatformat", "0", "kvisibilty", "0");
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), text(R.id.saattext));
        assertEquals(new SimpleDateFormat("EEE, MMMM dd").format(new Date()), text(R.id.tarihtext));
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 35));
        idle();
        assertEquals("35%", text(R.id.bateryyuzde));
        // The lock window maps 35% to b3.
        assertEquals(R.drawable.b3, shadowOf(((ImageView) screen.findViewById(R.id.bateryimage)).getDrawable())
                .getCreatedFromResId());
        assertEquals(View.GONE, screen.findViewById(R.id.vive1).getVisibility());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) screen.getLayoutParams();
        // 2010 is TYPE_SYSTEM_ERROR, the type used when the status bar is to be covered.
        assertEquals(2010, params.type);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlknock).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rlnumeric).getVisibility());
    }

    @Test
    public void theStatusBarStaysWhenChosenAndTheClockFollowsTheFormatOnATick() {
        // statusvsbly 1 keeps the status bar, giving type 2003 (TYPE_SYSTEM_ALERT), and without
        // kvisibilty the guide lines show.
        lock("statusvsbly", "1", "saatformat", "0");
        assertEquals(2003, ((WindowManager.LayoutParams) screen.getLayoutParams()).type);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.vive1).getVisibility());
        // The format changes after the window exists, so the clock only follows it on the next
        // time tick.
        prefs("walpfile").edit().putInt("saatformat", 1).commit();
        app().sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle();
        Date now = new Date();
        // The 12-hour form is the time and the AM/PM marker joined by a space.
        assertEquals(new SimpleDateFormat("hh:mm").format(now) + " " + new SimpleDateFormat("a").format(now),
                text(R.id.saattext));
    }

    @Test
    public void theRightKnockUnlocksAndTheWindowGoes() {
        lock();
        // The right knock makes the service stop itself, and destroying it removes the window.
        tap(screen, R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertFalse(windows().contains(screen));
    }

    @Test
    public void theChosenClosingAnimationRunsBeforeTheLockStops() {
        // anim_sira 3 chooses the alpha fade.
        lock("anim_sira", "3");
        tap(screen, R.id.but1, R.id.but2, R.id.but3);
        // The last knock uses performClick alone, so before idle() the fade has started but the
        // service has not stopped; idle() finishes the fade and the stop follows.
        screen.findViewById(R.id.but4).performClick();
        assertFalse(shadowOf(controller.get()).isStoppedBySelf());
        assertTrue(shadowOf((View) screen.findViewById(R.id.rl1)).getAnimations().get(0) instanceof AlphaAnimation);
        idle();
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void fiveWrongKnocksShowTheRecoveryPadWhoseCodeUnlocks() {
        // knockarea 2, with 4321 as the wrong knock each time.
        lock("knockarea", "2");
        for (int i = 0; i < 4; i++) {
            tap(screen, R.id.but4, R.id.but3, R.id.but2, R.id.but1);
        }
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlknock).getVisibility());
        tap(screen, R.id.but4, R.id.but3, R.id.but2, R.id.but1);
        assertEquals(View.GONE, screen.findViewById(R.id.rlknock).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rlnumeric).getVisibility());
        long now = SystemClock.uptimeMillis();
        // While the recovery pad shows, a touch on the background must not bring the knock pad
        // back.
        screen.findViewById(R.id.rl1).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0));
        assertEquals(View.GONE, screen.findViewById(R.id.rlknock).getVisibility());
        // "1" is wrong; the next digit replaces the message, and "2468" unlocks.
        tap(screen, R.id.bu1, R.id.ok);
        assertEquals("Entered the code wrong", text(R.id.codegirisitext));
        tap(screen, R.id.bu2);
        assertEquals("2", text(R.id.codegirisitext));
        tap(screen, R.id.bu4, R.id.bu6, R.id.bu8, R.id.ok);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void screenOffDropsAHalfEnteredKnock() {
        lock();
        // Had the half knock "13" survived screen off, the next four taps would follow it and not
        // match.
        tap(screen, R.id.but1, R.id.but2);
        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        tap(screen, R.id.but1, R.id.but2, R.id.but3, R.id.but4);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
    }

    @Test
    public void theKnockPadIsPlacedByTheChosenArea() {
        lock("knockarea", "1");
        RelativeLayout.LayoutParams left = (RelativeLayout.LayoutParams) screen.findViewById(R.id.rlknock).getLayoutParams();
        int width = app().getResources().getDisplayMetrics().widthPixels;
        int height = app().getResources().getDisplayMetrics().heightPixels;
        // Integer division comes first, so a width of 1080 gives 10 * 5 = 50 rather than 54, and a
        // height of 1920 gives 64 * 19 = 1216.
        assertEquals(width / 100 * 5, left.leftMargin);
        assertEquals(height / 30 * 19, left.topMargin);
        controller.destroy();

        // knockarea 4 keeps the pad hidden until a touch and then places it at the touch, so x =
        // 40 becomes its left margin.
        lock("knockarea", "4");
        View pad = screen.findViewById(R.id.rlknock);
        assertEquals(View.GONE, pad.getVisibility());
        long now = SystemClock.uptimeMillis();
        screen.findViewById(R.id.rl1).dispatchTouchEvent(
                MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, 60, 0));
        assertEquals(View.VISIBLE, pad.getVisibility());
        assertEquals(40, ((RelativeLayout.LayoutParams) pad.getLayoutParams()).leftMargin);
    }

    @Test
    public void theRingerButtonCyclesAndTheMusicButtonsSendMediaKeys() {
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Starting from normal, the ringer button goes to silent, then vibrate, then back to
        // normal.
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        lock();
        tap(screen, R.id.saund_change);
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        tap(screen, R.id.saund_change);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());
        tap(screen, R.id.saund_change);
        assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());

        // Each tap dispatches its key code twice, and play_pause sends play on the first tap and
        // pause on the second.
        tap(screen, R.id.play_pause, R.id.play_pause, R.id.ileri, R.id.geri);
        List<Integer> keys = new ArrayList<>();
        for (KeyEvent event : shadowOf(audio).getDispatchedMediaKeyEvents()) {
            keys.add(event.getKeyCode());
        }
        assertEquals(java.util.Arrays.asList(KeyEvent.KEYCODE_MEDIA_PLAY, KeyEvent.KEYCODE_MEDIA_PLAY,
                KeyEvent.KEYCODE_MEDIA_PAUSE, KeyEvent.KEYCODE_MEDIA_PAUSE,
                KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.KEYCODE_MEDIA_NEXT,
                KeyEvent.KEYCODE_MEDIA_PREVIOUS, KeyEvent.KEYCODE_MEDIA_PREVIOUS), keys);
    }
}
