/*
 * Builds the launcher screen. It makes a session for the app id, fills it from the saved session,
 * and hands it to the login button with the permissions to ask for, the picture view and this
 * activity's private preferences.
 */
package com.velsavel.fbvideos;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.velsavel.fbvideos.downloader.R;

/**
 * Launcher: the login button, which signs in, or signs out a session saved before.
 */
public class Pt_FbLogin extends Activity {

	private Pt_Facebook mFacebook;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pt_fb_login);
		mFacebook = new Pt_Facebook(Pt_MainActivity.APP_ID);
		Pt_SessionStore.restore(mFacebook, this);
		Pt_LoginButton loginButton = (Pt_LoginButton) findViewById(R.id.login_button);
		loginButton.init(this, mFacebook, new String[] { "user_videos", "user_likes" },
				(ImageView) findViewById(R.id.user_image), getPreferences(MODE_PRIVATE));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook app's sign-in answer arrives only here, and the DialogListener given to
		// authorize is told nothing unless it is passed on. authorizeCallback ignores other
		// request codes, so every result can go through it.
		mFacebook.authorizeCallback(requestCode, resultCode, data);
	}
}
