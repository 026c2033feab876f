package com.velsavel.fbvideos;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Arrays;
import java.util.Date;

/**
 * The user's Facebook session: signs in through the Facebook app, holds the access token and its
 * expiry, and sends Graph requests with that token.
 */
public class Pt_Facebook {

	/** Where Graph requests go. A setting, so that another server can stand in for Facebook's. */
	public static String GRAPH_BASE_URL = "https://graph.facebook.com/";

	/** Request code of the sign-in asked of the Facebook app. */
	public static final int AUTHORIZE_ACTIVITY_RESULT_CODE = 32665;

	private static final String FACEBOOK_APP_PACKAGE = "com.facebook.katana";
	private static final String FACEBOOK_SIGN_IN_ACTIVITY = "com.facebook.katana.ProxyAuth";

	private final String mAppId;
	private String mAccessToken = null;
	// Milliseconds since the epoch; 0 means the token does not expire.
	private long mAccessExpires = 0;
	private String[] mPermissions = new String[0];
	private DialogListener mAuthDialogListener;

	public Pt_Facebook(String appId) {
		mAppId = appId;
	}

	/**
	 * Asks the Facebook app to sign the user in. Its answer arrives in the activity's
	 * onActivityResult, which must hand it to authorizeCallback. Without the app, the listener's
	 * onError is told at once.
	 */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		mAuthDialogListener = listener;
		mPermissions = permissions;
		Intent intent = new Intent().setClassName(FACEBOOK_APP_PACKAGE, FACEBOOK_SIGN_IN_ACTIVITY);
		intent.putExtra("client_id", mAppId);
		intent.putExtra("scope", TextUtils.join(",", permissions));
		try {
			activity.startActivityForResult(intent, AUTHORIZE_ACTIVITY_RESULT_CODE);
		} catch (ActivityNotFoundException e) {
			listener.onError(new Pt_DialogError("The Facebook app is not installed."));
		}
	}

	/**
	 * Takes the Facebook app's answer: the token and its "expires_in" (seconds, 0 for never), or
	 * an "error", or a cancel. A new token also becomes the Facebook SDK's current one.
	 */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		if (requestCode != AUTHORIZE_ACTIVITY_RESULT_CODE) {
			return;
		}
		if (resultCode != Activity.RESULT_OK) {
			mAuthDialogListener.onCancel();
			return;
		}
		String error = data.getStringExtra("error");
		if (error != null) {
			mAuthDialogListener.onFacebookError(new Pt_FacebookError(error));
			return;
		}
		setAccessToken(data.getStringExtra("access_token"));
		String expiresIn = data.getStringExtra("expires_in");
		long seconds = expiresIn == null ? 0 : Long.parseLong(expiresIn);
		setAccessExpires(seconds == 0 ? 0 : System.currentTimeMillis() + seconds * 1000);
		if (!isSessionValid()) {
			mAuthDialogListener.onFacebookError(new Pt_FacebookError("No access token was received."));
			return;
		}
		AccessToken.setCurrentAccessToken(new AccessToken(mAccessToken, mAppId, null,
				Arrays.asList(mPermissions), null, AccessTokenSource.FACEBOOK_APPLICATION_NATIVE,
				mAccessExpires == 0 ? null : new Date(mAccessExpires), new Date()));
		mAuthDialogListener.onComplete(data.getExtras());
	}

	/**
	 * Sends a Graph request, with the access token while the session is valid, and returns the
	 * answer's text, a Graph error object included.
	 */
	public String request(String graphPath, Bundle params, String httpMethod)
			throws MalformedURLException, IOException {
		params.putString("format", "json");
		if (isSessionValid()) {
			params.putString("access_token", getAccessToken());
		}
		return Pt_Util.openUrl(GRAPH_BASE_URL + graphPath, httpMethod, params);
	}

	/**
	 * Ends the session here and in the Facebook SDK.
	 */
	public String logout() {
		setAccessToken(null);
		setAccessExpires(0);
		AccessToken.setCurrentAccessToken(null);
		return "true";
	}

	public boolean isSessionValid() {
		return mAccessToken != null
				&& (mAccessExpires == 0 || System.currentTimeMillis() < mAccessExpires);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public void setAccessToken(String token) {
		mAccessToken = token;
	}

	public long getAccessExpires() {
		return mAccessExpires;
	}

	public void setAccessExpires(long time) {
		mAccessExpires = time;
	}

	/**
	 * Told how a sign-in ended.
	 */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(Pt_FacebookError e);

		void onError(Pt_DialogError e);

		void onCancel();
	}
}
