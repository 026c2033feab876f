package com.velsavel.fbvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.velsavel.fbvideos.downloader.R;

import graph.GraphServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * Runs the app in Robolectric against the Graph stand-in serving the sample data, and plays the
 * Facebook app's part in a sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {

	protected GraphServer graph;

	@Before
	public void startGraph() throws Exception {
		serve("stubs/graph/sample-graph.json");
		AccessToken.setCurrentAccessToken(null);
	}

	/** Points the app's Graph requests at a new stand-in that serves dataFile. */
	protected void serve(String dataFile) throws Exception {
		graph = new GraphServer(dataFile);
		Pt_Facebook.GRAPH_BASE_URL = graph.url();
		GraphRequest.graphUrl = graph.url();
	}

	@After
	public void stopGraph() {
		graph.stop();
	}

	/** Runs the main looper, while background threads work, until the condition holds. */
	protected static void waitUntil(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/** Answers the sign-in that the activity asked of the Facebook app, as that app does. */
	protected static ShadowActivity.IntentForResult answerSignIn(Activity activity, Intent answer) {
		ShadowActivity shadow = shadowOf(activity);
		ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
		assertEquals("com.facebook.katana.ProxyAuth", asked.intent.getComponent().getClassName());
		shadow.getNextStartedActivity();
		shadow.receiveResult(asked.intent, Activity.RESULT_OK, answer);
		return asked;
	}

	protected static Intent token(String accessToken) {
		return new Intent().putExtra("access_token", accessToken).putExtra("expires_in", "3600");
	}

	/** J1: launches the app, taps the login button, signs in; returns what opens the main menu. */
	protected Intent signIn() throws Exception {
		final Pt_FbLogin login = Robolectric.buildActivity(Pt_FbLogin.class).setup().get();
		login.findViewById(R.id.login_button).performClick();
		answerSignIn(login, token(graph.token()));
		final Intent[] main = new Intent[1];
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				main[0] = shadowOf(login).getNextStartedActivity();
				return main[0] != null;
			}
		});
		return main[0];
	}
}
