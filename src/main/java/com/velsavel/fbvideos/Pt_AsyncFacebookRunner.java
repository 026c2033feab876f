package com.velsavel.fbvideos;

import android.content.Context;
import android.os.Bundle;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * Runs Pt_Facebook's requests and logout on a background thread and reports to a listener, from
 * that thread.
 */
public class Pt_AsyncFacebookRunner {

	private final Pt_Facebook fb;

	public Pt_AsyncFacebookRunner(Pt_Facebook fb) {
		this.fb = fb;
	}

	public void request(String graphPath, RequestListener listener) {
		request(graphPath, new Bundle(), listener);
	}

	/**
	 * A GET of graphPath. The listener's onComplete gets the answer's text, a Graph error object
	 * included; failures to reach the server go to the exception callbacks.
	 */
	public void request(final String graphPath, final Bundle parameters,
			final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					listener.onComplete(fb.request(graphPath, parameters, "GET"), null);
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, null);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, null);
				} catch (IOException e) {
					listener.onIOException(e, null);
				}
			}
		}.start();
	}

	public void logout(Context context, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				listener.onComplete(fb.logout(), null);
			}
		}.start();
	}

	/**
	 * Told how a request ended. state is always null.
	 */
	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(Pt_FacebookError e, Object state);
	}
}
