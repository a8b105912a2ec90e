/*
 * Reports whether the device has a connected Wi-Fi or mobile network by asking the connectivity
 * service for each network type. It returns false when neither is connected or when any lookup
 * throws.
 */
package keyapp.knoklckscree.nenter.Services;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class KEYLockCheckConnectivity  {
	ConnectivityManager keylockconnectivityManager;
	NetworkInfo keylockwifiInfo;
	NetworkInfo keylockmobileInfo;

    public KEYLockCheckConnectivity ()   {

    }

	public Boolean checkNow(Context context) {

		try {
			 keylockconnectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);

			 keylockwifiInfo = keylockconnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			 keylockmobileInfo = keylockconnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// If either lookup returns null, this line throws, the exception is caught below, and
			// the method returns false.
			if (keylockwifiInfo.isConnected() || keylockmobileInfo.isConnected()) {
				return true;
			} else {
				return false;
			}

		} catch (Exception e) {
			 System.out.println("KEYLockCheckConnectivity Exception: " + e.getMessage());
		}
		return false;
	}


}
