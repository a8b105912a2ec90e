package keyapp.knoklckscree.nenter.Services;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock is on. Android delivers screen on and off only to receivers registered at
 * run time, so this service keeps KEYLocklockScreenReeiver registered for them until it stops.
 * The screen receiver's repeating alarm starts it again and again; onCreate runs only once.
 */
public class KEYLockKnockService extends Service {

    private KEYLocklockScreenReeiver screenReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiver = new KEYLocklockScreenReeiver();
        registerReceiver(screenReceiver, screenFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }
}
