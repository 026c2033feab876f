/*
 * Starts a fresh sign-in as soon as it is created, asking for the same two permissions as the
 * login screen, and finishes on every outcome. Only a completed sign-in saves the session through
 * Pt_SessionStore before finishing. The answer reaches the listener only because onActivityResult
 * forwards it.
 */
package com.velsavel.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velsavel.fbvideos.Pt_DialogError;
import com.velsavel.fbvideos.Pt_Facebook;
import com.velsavel.fbvideos.Pt_FacebookError;
import com.velsavel.fbvideos.Pt_MainActivity;
import com.velsavel.fbvideos.Pt_SessionStore;

/**
 * Refresh: signs in again through the Facebook app, saves the new session and goes back.
 */
public class Pt_HelloFacebookSampleActivity extends Activity {

	private Pt_Facebook mFacebook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A new session each time, so no earlier token takes part; authorize keeps the listener in
		// it for authorizeCallback.
		mFacebook = new Pt_Facebook(Pt_MainActivity.APP_ID);
		mFacebook.authorize(this, new String[] { "user_videos", "user_likes" },
				new Pt_Facebook.DialogListener() {
					@Override
					public void onComplete(Bundle values) {
						Pt_SessionStore.save(mFacebook, Pt_HelloFacebookSampleActivity.this);
						finish();
					}

					@Override
					public void onFacebookError(Pt_FacebookError e) {
						finish();
					}

					@Override
					public void onError(Pt_DialogError e) {
						// Called at once, from inside authorize, when no Facebook app takes the
						// request, so the activity finishes during onCreate.
						finish();
					}

					@Override
					public void onCancel() {
						finish();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
}
