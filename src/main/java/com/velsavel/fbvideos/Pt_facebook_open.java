package com.velsavel.fbvideos;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opens the timeline in the Facebook app, or in the browser without it, and goes away.
 */
public class Pt_facebook_open extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(Pt_PrefActivity.getOpenFacebookIntent(this));
		finish();
	}
}
