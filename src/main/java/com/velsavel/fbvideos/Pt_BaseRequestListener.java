/*
 * Implements the four failure callbacks of the request listener by logging the exception's message
 * under one tag, so a subclass only has onComplete left to write and no failure reaches it.
 */
package com.velsavel.fbvideos;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

/**
 * A request listener that logs every failure; subclasses handle the answer.
 */
public abstract class Pt_BaseRequestListener implements Pt_AsyncFacebookRunner.RequestListener {

	/**
	 * One tag for every failure, so a log filter on it shows them all.
	 */
	private static final String TAG = "Facebook";

	public void onFacebookError(Pt_FacebookError e, Object state) {
		Log.e(TAG, e.getMessage());
	}

	public void onFileNotFoundException(FileNotFoundException e, Object state) {
		Log.e(TAG, e.getMessage());
	}

	public void onIOException(IOException e, Object state) {
		Log.e(TAG, e.getMessage());
	}

	public void onMalformedURLException(MalformedURLException e, Object state) {
		Log.e(TAG, e.getMessage());
	}
}
