/*
 * Reacts to screen-off, screen-on and boot broadcasts by starting a lock service after a delay and
 * by driving a repeating knock-service alarm. Screen off cancels the alarm and posts a delayed
 * runnable that starts the lock service unless a call is off hook. Screen on clears the stored
 * flag, drops any pending runnable and re-arms the alarm. A call-state listener shares the
 * off-hook and ringing fields with that runnable.
 */
package keyapp.knoklckscree.nenter.Services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Calendar;

public class KEYLocklockScreenReeiver extends BroadcastReceiver {

    /**
     * Static, so it is shared by every receiver instance; it is set to 1 just before the delayed
     * runnable starts the lock service.
     */
    public static int kilitlimi = 0;
    int del = 0;
	Runnable screenOffRunnable;
	final Handler handler = new Handler();
	int kisayol = 0;
	int setmi = 0;
    PendingIntent pintent;
    Context appContext;

	public static final String PREF_KILIT = "kilit";
	SharedPreferences sharewallp;
    Calendar cal;
    AlarmManager alarm;
    int callOffHook = 0;
    int callRinging = 0;
    // one call-state listener per receiver; listening again with it replaces its registration
    final TeleListener teleListener = new TeleListener();

	@Override
	public void onReceive(Context context, Intent intent)
	{

		SharedPreferences.Editor myeditor = context.getSharedPreferences(
				PREF_KILIT, Context.MODE_PRIVATE).edit();

        appContext=context;
        Intent knockServiceIntent = new Intent(context,KEYLockKnockService.class);
        final Intent lockServiceIntent = new Intent(context,KEYLockService.class);
        cal = Calendar.getInstance();
        // The same request code and intent yield the same PendingIntent on each broadcast, so the
        // cancel and setRepeating calls below act on one alarm.
        pintent = PendingIntent.getService(context, 0, knockServiceIntent, 0);

        alarm = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        sharewallp = context.getSharedPreferences("walpfile", Context.MODE_PRIVATE);
        setmi = sharewallp.getInt("setchect", 0);
        kisayol = sharewallp.getInt("kisayol", 0);
        final TelephonyManager telephonyManager=(TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
        telephonyManager.listen(teleListener,
        PhoneStateListener.LISTEN_CALL_STATE);

        // Index of the chosen lock delay; a value outside 0 to 5 leaves del at its previous value,
        // which starts at 0.
        int delayIndex = sharewallp.getInt("kdelay", 0);
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
			if (kisayol != 1) {
				// Stored delay option mapped to seconds before locking
				switch (delayIndex) {
					case 0: del = 0;
						break;
					case 1: del = 5;
						break;
					case 2: del = 10;
						break;
					case 3: del = 15;
						break;
					case 4: del = 30;
						break;
					case 5: del = 60;
						break;
					}
			    screenOffRunnable = new Runnable() {
				@Override
				public void run() {
				    myeditor.putBoolean(PREF_KILIT, false);
						myeditor.commit();
					// No lock starts while a call is off hook.
					if(callOffHook==0) {
						kilitlimi = 1;
					    context.startService(lockServiceIntent);
					}
		        }
		    };
		// For example, index 3 gives del 15, so the runnable runs 15000 ms later.
		handler.postDelayed(screenOffRunnable, del*1000);
        alarm.cancel(pintent);
		}
	  } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
	        myeditor.putBoolean(PREF_KILIT, false);
		    myeditor.commit();
            telephonyManager.listen(teleListener,
            PhoneStateListener.LISTEN_CALL_STATE);
            // The first trigger is now, then every 5000 ms, waking the device while the screen is
            // on.
            alarm.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), 5000, pintent);
            // Drops a pending lock run if the screen comes back on before the delay ends.
            handler.removeCallbacks(screenOffRunnable);
	    } else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			// After boot, both services start only when the stored setchect value is 1.
			if(setmi ==  1) {
                context.startService(lockServiceIntent);
                context.startService(new Intent(context, KEYLockKnockService.class));
            }
		}
    }
    class TeleListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    callOffHook = 0;

                    // Restarts the lock service only when idle follows ringing, so an answered or
                    // missed incoming call restarts it, but an outgoing call does not.
                    if (callRinging == 1) {
                        appContext.startService(new Intent(appContext, KEYLockService.class));
                        callRinging=0;
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    callRinging = 1;
                    appContext.stopService(new Intent(appContext, KEYLockService.class));
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    callOffHook = 1;
                    break;
                default:
                    break;
            }
        }

    }

}
