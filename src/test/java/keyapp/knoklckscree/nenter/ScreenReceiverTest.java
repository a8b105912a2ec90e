/*
 * Stores a lock, then sends screen, boot and call events through the application and checks which
 * services start or stop and which alarm is set. send() idles the main looper so registered
 * receivers run. after() moves the looper clock on so that delayed posts run. nextService() takes
 * one queued service start, or null when none is left.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import keyapp.knoklckscree.nenter.Services.KEYLockKnockService;
import keyapp.knoklckscree.nenter.Services.KEYLockService;

/** Jobs 11 and 12: screen, boot and call events, and the knock service that receives them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenReceiverTest {

    private ShadowApplication shadowApp;

    @Before
    public void storeTheLock() {
        storeLock("1357", "2468");
        shadowApp = shadowOf(app());
    }

    private void send(String action) {
        app().sendBroadcast(new Intent(action));
        idle();
    }

    /**
     * Moves the main looper's clock forward and runs every message that falls due within it.
     */
    private void after(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Each call takes one start off the queue, so order matters.
     */
    private String nextService() {
        Intent started = shadowApp.getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void whileTheKnockServiceRunsScreenOffLocksAndScreenOnArmsTheAlarm() {
        // The screen receiver is registered only while this service exists.
        ServiceController<KEYLockKnockService> knockService =
                Robolectric.buildService(KEYLockKnockService.class).create();
        send(Intent.ACTION_SCREEN_OFF);
        assertEquals(KEYLockService.class.getName(), nextService());
        send(Intent.ACTION_SCREEN_ON);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // Screen on arms a 5000 ms repeating alarm that restarts KEYLockKnockService.
        assertEquals(5000, alarm.interval);
        assertEquals(KEYLockKnockService.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Once destroyed, the receiver is unregistered, so screen off starts nothing even a minute
        // later.
        knockService.destroy();
        send(Intent.ACTION_SCREEN_OFF);
        after(60);
        assertNull(nextService());
    }

    @Test
    public void theLockWaitsForTheChosenDelayAndScreenOnDropsIt() {
        // With kdelay 3 the lock starts 15 seconds after screen off: nothing at 14 seconds, the
        // lock at 15.
        prefs("walpfile").edit().putInt("kdelay", 3).commit();
        Robolectric.buildService(KEYLockKnockService.class).create();
        send(Intent.ACTION_SCREEN_OFF);
        after(14);
        assertNull(nextService());
        after(1);
        assertEquals(KEYLockService.class.getName(), nextService());

        // Screen on within the delay drops the pending lock.
        send(Intent.ACTION_SCREEN_OFF);
        after(10);
        send(Intent.ACTION_SCREEN_ON);
        after(60);
        assertNull(nextService());
    }

    @Test
    public void bootStartsBothServicesOnlyWhenTheLockIsOn() {
        // With the lock on, boot starts KEYLockService first and KEYLockKnockService second.
        send(Intent.ACTION_BOOT_COMPLETED);
        assertEquals(KEYLockService.class.getName(), nextService());
        assertEquals(KEYLockKnockService.class.getName(), nextService());
        // With setchect 0, boot starts nothing.
        prefs("walpfile").edit().putInt("setchect", 0).commit();
        send(Intent.ACTION_BOOT_COMPLETED);
        assertNull(nextService());
    }

    @Test
    public void aCallHoldsTheLockBackAndRingingStopsItUntilIdle() {
        Robolectric.buildService(KEYLockKnockService.class).create();
        send(Intent.ACTION_SCREEN_ON);
        // Clears one queued start, so later checks see only the starts caused by call states.
        nextService();
        TelephonyManager telephony = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing stops KEYLockService exactly once.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertEquals(KEYLockService.class.getName(), shadowApp.getNextStoppedService().getComponent().getClassName());
        assertNull(shadowApp.getNextStoppedService());
        // Going idle starts it again exactly once.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertEquals(KEYLockService.class.getName(), nextService());
        assertNull(nextService());
        // During an off-hook call, screen off brings no lock even after a minute.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        send(Intent.ACTION_SCREEN_OFF);
        after(60);
        assertNull(nextService());
    }
}
