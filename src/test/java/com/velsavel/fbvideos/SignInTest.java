/*
 * Drives the sign-in screen and the Graph request runner under Robolectric, and checks what each
 * path leaves behind: the button image, the token in the "facebook-session" preferences and in the
 * Facebook SDK, the activity started next, and what the listeners hear. The sign-in cases click
 * the login button and then answer the startActivityForResult call themselves, through
 * answerSignIn or receiveResult, so each answer must follow a click that asked for one. The
 * request case sends four calls through one listener and waits for each answer before it changes
 * the server or base URL for the next call.
 */
package com.velsavel.fbvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.velsavel.fbvideos.downloader.R;
import com.velsavel.login.Pt_HelloFacebookSampleActivity;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignInTest extends Host {

	/**
	 * The same preferences file the app's session is saved in; the tests read its "access_token"
	 * key after sign-in, failure and sign-out.
	 */
	private static SharedPreferences session() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("facebook-session", Context.MODE_PRIVATE);
	}

	/**
	 * The resource id the view's drawable was created from, so images can be compared with
	 * R.drawable ids instead of bitmaps.
	 */
	private static int imageOf(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	/** What the sign-in listeners hear of a failed sign-in. */
	private static List<String> loginErrors() {
		// The listener is registered before the screen is built, so the list fills in the order
		// the failures happen.
		final List<String> errors = new ArrayList<String>();
		Pt_SessionEvents.addAuthListener(new Pt_SessionEvents.AuthListener() {
			public void onAuthSucceed() {
			}

			public void onAuthFail(String error) {
				errors.add(error);
			}
		});
		return errors;
	}

	@Test
	public void signInOpensTheMainMenuWithTheTokenAndPicture() throws Exception {
		final Pt_FbLogin login = Robolectric.buildActivity(Pt_FbLogin.class).setup().get();
		ImageButton button = (ImageButton) login.findViewById(R.id.login_button);
		assertEquals(R.drawable.ic_launcher, imageOf(button));
		button.performClick();
		Intent asked = answerSignIn(login, token(graph.token())).intent;
		// The scope is the asked permissions joined with commas in request order, as
		// Pt_Facebook.authorize builds it with TextUtils.join.
		assertEquals("user_videos,user_likes", asked.getStringExtra("scope"));
		assertEquals(Pt_MainActivity.APP_ID, asked.getStringExtra("client_id"));

		// The button turns to the logout image as soon as the answer is taken.
		assertEquals(R.drawable.logout, imageOf(button));
		assertEquals(graph.token(), session().getString("access_token", null));
		assertTrue(AccessToken.getCurrentAccessToken().getPermissions().contains("user_videos"));
		// The test waits for the screen to finish before it reads the activity it started.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		Intent main = shadowOf(login).getNextStartedActivity();
		assertEquals(Pt_MainActivity.class.getName(), main.getComponent().getClassName());
		assertEquals(graph.token(), main.getStringExtra("access_token"));
		assertEquals("http://graph.facebook.com/100000000000001/picture?type=large",
				main.getStringExtra("user_pic_url"));
	}

	@Test
	public void offlineTapShowsTheNoConnectionAlert() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the click must stop at the alert and ask nothing of the Facebook
		// app.
		shadowOf(cm).setActiveNetworkInfo(null);
		Pt_FbLogin login = Robolectric.buildActivity(Pt_FbLogin.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		assertEquals("No Internet Connection",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		assertNull(shadowOf(login).getNextStartedActivityForResult());
	}

	@Test
	public void failedSignInsReachTheListeners() {
		List<String> errors = loginErrors();
		Pt_FbLogin login = Robolectric.buildActivity(Pt_FbLogin.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		// A RESULT_CANCELED answer goes to authorizeCallback's onCancel branch and is expected as
		// the first error, "Action Canceled".
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		login.findViewById(R.id.login_button).performClick();
		// An OK answer with an "error" extra takes the onFacebookError branch, and its text
		// reaches the listeners as it is.
		answerSignIn(login, new Intent().putExtra("error", "access_denied"));
		// no Facebook app to answer
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// With checkActivities on, startActivityForResult throws ActivityNotFoundException, so
		// authorize reports its Pt_DialogError at once.
		login.findViewById(R.id.login_button).performClick();

		assertEquals("Action Canceled", errors.get(0));
		assertEquals("access_denied", errors.get(1));
		assertEquals("The Facebook app is not installed.", errors.get(2));
		// None of the three failures may leave a token saved.
		assertNull(session().getString("access_token", null));
	}

	@Test
	public void tappingWithASavedSessionSignsOut() throws Exception {
		// No expiry is set, so the time stays 0, meaning "never expires", and the saved session
		// counts as valid; the click must then sign out instead of signing in.
		Pt_Facebook saved = new Pt_Facebook(Pt_MainActivity.APP_ID);
		saved.setAccessToken(graph.token());
		Pt_SessionStore.save(saved, RuntimeEnvironment.getApplication());
		Pt_FbLogin login = Robolectric.buildActivity(Pt_FbLogin.class).setup().get();
		final ImageView picture = (ImageView) login.findViewById(R.id.user_image);
		login.findViewById(R.id.login_button).performClick();

		// The picture is set after background work; once it has a drawable, that drawable must be
		// the ic_launcher placeholder.
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return picture.getDrawable() != null;
			}
		});
		assertEquals(R.drawable.ic_launcher, imageOf(picture));
		assertFalse(session().contains("access_token"));
		assertNull(shadowOf(login).getNextStartedActivityForResult());
	}

	@Test
	public void refreshSignsInAgainAndGoesBack() {
		// This screen asks for a sign-in on its own during setup, with no click; the renewed token
		// must reach both the saved session and the SDK.
		Pt_HelloFacebookSampleActivity refresh = Robolectric
				.buildActivity(Pt_HelloFacebookSampleActivity.class).setup().get();
		answerSignIn(refresh, token("renewed-token"));
		assertEquals("renewed-token", session().getString("access_token", null));
		assertEquals("renewed-token", AccessToken.getCurrentAccessToken().getToken());
		assertTrue(refresh.isFinishing());
	}

	@Test
	public void graphErrorsAndFailuresReachTheirCallbacks() throws Exception {
		// Each entry is either the parsed answer or the exception that one request ended in, in
		// order; parseJson turns a Graph error object into a Pt_FacebookError.
		final List<Object> heard = new ArrayList<Object>();
		Pt_AsyncFacebookRunner.RequestListener listener = new Pt_AsyncFacebookRunner.RequestListener() {
			public void onComplete(String response, Object state) {
				try {
					heard.add(Pt_Util.parseJson(response));
				} catch (Exception e) {
					heard.add(e);
				}
			}

			public void onIOException(IOException e, Object state) {
				heard.add(e);
			}

			public void onFileNotFoundException(FileNotFoundException e, Object state) {
				heard.add(e);
			}

			public void onMalformedURLException(MalformedURLException e, Object state) {
				heard.add(e);
			}

			// The runner never calls onFacebookError; Graph errors arrive as text in onComplete.
			public void onFacebookError(Pt_FacebookError e, Object state) {
				fail();
			}
		};
		// The server refuses this token with an error object in the body, which openUrl returns as
		// text instead of throwing.
		Pt_Facebook refused = new Pt_Facebook(Pt_MainActivity.APP_ID);
		refused.setAccessToken("refused-token");
		new Pt_AsyncFacebookRunner(refused).request("me", listener);
		waitUntil(sizeIs(heard, 1));
		Pt_Facebook signedIn = new Pt_Facebook(Pt_MainActivity.APP_ID);
		signedIn.setAccessToken(graph.token());
		// An unknown path also gets an error object, read the same way.
		new Pt_AsyncFacebookRunner(signedIn).request("me/friends", new Bundle(), listener);
		waitUntil(sizeIs(heard, 2));
		// With the server stopped, the connection fails and an IOException, or a subclass of it,
		// reaches the listener.
		graph.stop();
		new Pt_AsyncFacebookRunner(signedIn).request("me", listener);
		waitUntil(sizeIs(heard, 3));
		// A base URL with no scheme makes new URL throw MalformedURLException before any
		// connection; Host's @Before resets the base URL for the next test.
		Pt_Facebook.GRAPH_BASE_URL = "nowhere/";
		new Pt_AsyncFacebookRunner(signedIn).request("me", listener);
		waitUntil(sizeIs(heard, 4));

		assertEquals("Invalid OAuth access token.", ((Pt_FacebookError) heard.get(0)).getMessage());
		assertEquals("Unknown path components: /me/friends", ((Pt_FacebookError) heard.get(1)).getMessage());
		assertTrue(heard.get(2) instanceof IOException);
		assertTrue(heard.get(3) instanceof MalformedURLException);
	}

	/**
	 * True once the list holds exactly size items, for use with waitUntil.
	 */
	private static Callable<Boolean> sizeIs(final List<?> list, final int size) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.size() == size;
			}
		};
	}
}
