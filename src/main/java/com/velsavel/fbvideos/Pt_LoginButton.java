/*
 * Image button that logs the user into or out of Facebook, depending on whether the current
 * session is valid. init must run before any click, because it sets the session, preferences,
 * handler and connection checker that the listeners use. A login stores the access token, fetches
 * the "me" profile, saves a large picture URL to two preference files, shows the picture, and then
 * replaces the activity with Pt_MainActivity. Login and logout are broadcast through
 * Pt_SessionEvents, and SessionListener reacts to them by swapping the icon and saving or clearing
 * the stored session.
 */
package com.velsavel.fbvideos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.velsavel.fbvideos.downloader.R;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

public class Pt_LoginButton extends ImageButton {
	
	AQuery aq;
	Pt_ConnectionDetector cd;
	SharedPreferences sp;
	private Activity mActivity;
	private Handler mHandler;
	private Pt_Facebook mFb;
	private String[] mPermissions;
	private Pt_AsyncFacebookRunner mAsyncRunner;
	/**
	 * One instance is registered in init for both auth and logout events, so a single object
	 * handles both kinds of broadcast.
	 */
	private final SessionListener mSessionListener = new SessionListener();
	private SharedPreferences mPrefs;
	String token,user_image_fb;
	ImageView user_image;

	public Pt_LoginButton(Context context) {
		super(context);
	}

	public Pt_LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public Pt_LoginButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * The constructors set none of these fields, so this must be called once after the view is
	 * created and before the user can tap it.
	 */
	public void init(Activity activity, Pt_Facebook fb, String[] permissions,
			ImageView imageView, SharedPreferences prefs) {
		user_image = imageView;
		mAsyncRunner = new Pt_AsyncFacebookRunner(fb);
		mActivity = activity;
		mFb = fb;
		mPermissions = permissions;
		mHandler = new Handler();
		mPrefs = prefs;
		cd = new Pt_ConnectionDetector(mActivity);
		setBackgroundColor(Color.TRANSPARENT);
		setAdjustViewBounds(true);
		// Both branches pick the same drawable; the logout icon is only set later, by
		// onAuthSucceed.
		setImageResource(mFb.isSessionValid() ? R.drawable.ic_launcher
				: R.drawable.ic_launcher);
		drawableStateChanged();
		Pt_SessionEvents.addAuthListener(mSessionListener);
		Pt_SessionEvents.addLogoutListener(mSessionListener);
		setOnClickListener(new ButtonOnClickListener());
		aq = new AQuery(activity);
		// A separate "videourl" preferences file, distinct from the caller's mPrefs; the profile
		// callback writes the picture URL into both.
		sp = mActivity.getSharedPreferences("videourl", Context.MODE_PRIVATE);
	}
	
	public void showAlertDialog(Context context, String title, String message,
			Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// Setting Dialog Title
		alertDialog.setTitle(title);
		// Setting Dialog Message
		alertDialog.setMessage(message);
		// Setting alert dialog icon
		alertDialog.setIcon((status) ? R.drawable.ic_launcher
				: R.drawable.ic_launcher);
		// Showing Alert Message
		alertDialog.show();
	}

	private final class ButtonOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View arg0) {
			// Four cases: with a valid session and a connection it logs out, with no session and a
			// connection it opens the login dialog, and without a connection it only shows an
			// alert.
			if (mFb.isSessionValid()) {
				if (cd.isConnectingToInternet()) {
					// The logout start is broadcast before the request is made; the finish is
					// broadcast only when LogoutRequestListener completes.
					Pt_SessionEvents.onLogoutBegin();
					Pt_AsyncFacebookRunner asyncRunner = new Pt_AsyncFacebookRunner(
							mFb);
					asyncRunner.logout(getContext(),
							new LogoutRequestListener());
				} else {
					String NoNet = getResources().getString(
							R.string.No_Internet_Connection);
					String NoNetTag = getResources().getString(
							R.string.You_do_not_have_internet_connection);
					showAlertDialog(mActivity, NoNet, NoNetTag, false);
				}
			} else {
				if (cd.isConnectingToInternet()) {
					mFb.authorize(mActivity, mPermissions,
							new LoginDialogListener());
				}

				else {
					String NoNet = getResources().getString(
							R.string.No_Internet_Connection);
					String NoNetTag = getResources().getString(
							R.string.You_do_not_have_internet_connection);
					showAlertDialog(mActivity, NoNet, NoNetTag, false);
				}
			}
		}
	}

	private final class LoginDialogListener implements Pt_Facebook.DialogListener {
		@Override
		public void onComplete(Bundle values) {
			// The success broadcast runs first, so SessionListener saves the session and switches
			// to the logout icon; the profile request then starts asynchronously while the token
			// is committed here.
			Pt_SessionEvents.onLoginSuccess();
			getProfileInformation();
			SharedPreferences.Editor editor = mPrefs.edit();
			editor.putString("access_token", mFb.getAccessToken());
			editor.commit();
		}

		private void getProfileInformation() {
			mAsyncRunner.request("me", new Pt_AsyncFacebookRunner.RequestListener() {
				@Override
				public void onComplete(String response, Object state) {
					Log.d("Profile", response);
					try {
						JSONObject profile = new JSONObject(response);
						String id = profile.getString("id");
						user_image_fb = "http://graph.facebook.com/";
						user_image_fb = user_image_fb + id;
						user_image_fb = user_image_fb + "/picture?type=large"; // large
																				// size
						SharedPreferences.Editor editor = mPrefs.edit();
						editor.putString("user_pic_url", user_image_fb);
						editor.commit();
						SharedPreferences.Editor editor1 = sp.edit();
						editor1.putString("user_pic_url", user_image_fb);
						editor1.commit();

						// The callback may arrive off the UI thread, so the image load is posted
						// to mHandler, which is bound to the thread that called init.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								aq.id(user_image).image(user_image_fb);
															}
						});
						// From here mPrefs points to the activity's own preferences file, and
						// later uses of the field see this new file; the token sent on is read
						// from it, or is an empty string if it is not there.
						mPrefs = mActivity
								.getPreferences(Context.MODE_PRIVATE);
						token = mPrefs.getString("access_token", "");
						Intent i = new Intent(mActivity, Pt_MainActivity.class);
						i.putExtra("access_token", token);
						i.putExtra("user_pic_url", user_image_fb);
						mActivity.startActivity(i);
						// Finishing the login activity after starting Pt_MainActivity takes it off
						// the back stack.
						mActivity.finish();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onIOException(IOException e, Object state) {
					e.printStackTrace();
				}

				@Override
				public void onFileNotFoundException(FileNotFoundException e,
						Object state) {
					e.printStackTrace();
				}

				@Override
				public void onMalformedURLException(MalformedURLException e,
						Object state) {
					e.printStackTrace();
				}

				@Override
				public void onFacebookError(Pt_FacebookError e, Object state) {
				}
			});
		}

		@Override
		public void onFacebookError(Pt_FacebookError error) {
			// Failures and cancellation are turned into login-error events carrying a message, so
			// listeners react the same way to each of them.
			Pt_SessionEvents.onLoginError(error.getMessage());
			System.out.println("Facebook error :");
		}

		@Override
		public void onError(Pt_DialogError error) {
			Pt_SessionEvents.onLoginError(error.getMessage());
			System.out.println("Facebook dialog error :");
		}

		@Override
		public void onCancel() {
			Pt_SessionEvents.onLoginError("Action Canceled");
		}
	}

	private class LogoutRequestListener extends Pt_BaseRequestListener {
		@Override
		public void onComplete(String response, final Object state) {
			// Both steps touch views, so they are posted to the handler; the finish broadcast
			// makes SessionListener clear the stored session before the profile image is reset.
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					Pt_SessionEvents.onLogoutFinish();
					user_image.setImageResource(R.drawable.ic_launcher);
				}
			});
		}

		@Override
		public void onFacebookError(Pt_FacebookError e, Object state) {
		}
	}

	private class SessionListener implements
			Pt_SessionEvents.AuthListener,
			Pt_SessionEvents.LogoutListener {
		private SessionListener() {
		}
		/**
		 * Persists the new session through Pt_SessionStore once the auth success event arrives.
		 */
		@Override
		public void onAuthSucceed() {
			setImageResource(R.drawable.logout);
			Pt_SessionStore.save(mFb, getContext());
		}

		@Override
		public void onAuthFail(String error) {
			System.out.println("Error message on Facebook Auth Fail :" + error);
		}

		@Override
		public void onLogoutBegin() {

		}

		@Override
		public void onLogoutFinish() {
			// Clears the stored session so the next login starts from nothing, and restores the
			// default icon.
			Pt_SessionStore.clear(getContext());
			setImageResource(R.drawable.ic_launcher);
		}
	}
}
