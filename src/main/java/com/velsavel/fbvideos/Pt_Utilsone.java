package com.velsavel.fbvideos;

import android.app.Activity;
import android.content.Intent;

public class Pt_Utilsone {

	/**
	 * Restarts the activity with the intent that started it, so it shows again with the stored
	 * settings.
	 */
	public static void reload(Activity activity) {
		Intent intent = activity.getIntent();
		activity.finish();
		activity.startActivity(intent);
	}
}
