package com.github.belrebex.utils;

import android.content.Context;
import android.net.ConnectivityManager;

public class Internet {
	/**
	 * Check if Internet is available
	 * @param context
	 * @return true if Internet available
	 */
	public static boolean isAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network counts as unavailable; a connected state is not checked. A null
		// context throws.
		return connectivity.getActiveNetworkInfo() != null;
	}
}
