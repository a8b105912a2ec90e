/*
 * Checks KEYLockCheckConnectivity.checkNow against network states set on Robolectric's
 * connectivity shadow. The same manager is reused from step to step, so each step changes one
 * network and the result before it shows what that change did.
 */
package keyapp.knoklckscree.nenter;

import static keyapp.knoklckscree.nenter.TestSupport.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import keyapp.knoklckscree.nenter.Services.KEYLockCheckConnectivity;

/** Job 16: the connectivity check behind the settings screens' no-network message. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {

    /**
     * The detailed state and the connected flag both follow connected, with subtype 0 and the
     * network always marked available, so only connected differs between calls.
     */
    private static NetworkInfo network(int type, boolean connected) {
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, connected);
    }

    @Test
    public void wifiOrMobileCountsAndAMissingNetworkIsOffline() {
        ShadowConnectivityManager manager = shadowOf((ConnectivityManager)
                app().getSystemService(Context.CONNECTIVITY_SERVICE));
        KEYLockCheckConnectivity check = new KEYLockCheckConnectivity();
        // Wi-Fi down and mobile up must still count as online.
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, false));
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        assertTrue(check.checkNow(app()));
        // With both networks down the check reports offline.
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, false));
        assertFalse(check.checkNow(app()));
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(ConnectivityManager.TYPE_WIFI, true));
        assertTrue(check.checkNow(app()));
        // With no Wi-Fi entry at all, even a connected mobile network reports offline.
        manager.setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        manager.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(ConnectivityManager.TYPE_MOBILE, true));
        assertFalse(check.checkNow(app()));
    }
}
