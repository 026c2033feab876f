package com.velsavel.fbvideos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device is online, from the ConnectivityManager.
 */
public class Pt_ConnectionDetector {

	private final Context _context;

	public Pt_ConnectionDetector(Context context) {
		_context = context;
	}

	private NetworkInfo activeNetwork() {
		return ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
	}

	/** True when any network is connected. */
	public boolean isConnectingToInternet() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected();
	}

	/** True when Wi-Fi or mobile data is connected. */
	public boolean haveNetworkConnection() {
		NetworkInfo info = activeNetwork();
		return info != null && info.isConnected()
				&& (info.getType() == ConnectivityManager.TYPE_WIFI
						|| info.getType() == ConnectivityManager.TYPE_MOBILE);
	}
}
