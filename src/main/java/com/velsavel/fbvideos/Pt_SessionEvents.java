/*
 * Keeps one static list of sign-in listeners and one of sign-out listeners for the life of the
 * process. Each on method calls the matching method of every listener in the order they were
 * added. Nothing here removes a listener, and one added twice is told twice.
 */
package com.velsavel.fbvideos;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners of sign-in and sign-out.
 */
public class Pt_SessionEvents {

	/**
	 * CopyOnWriteArrayList lets a listener be added while another thread walks the list: each loop
	 * walks a snapshot, so a listener added during a call is told only from the next one.
	 */
	private static final List<AuthListener> mAuthListeners = new CopyOnWriteArrayList<AuthListener>();
	private static final List<LogoutListener> mLogoutListeners = new CopyOnWriteArrayList<LogoutListener>();

	public static void addAuthListener(AuthListener listener) {
		mAuthListeners.add(listener);
	}

	public static void addLogoutListener(LogoutListener listener) {
		mLogoutListeners.add(listener);
	}

	public static void onLoginSuccess() {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthSucceed();
		}
	}

	public static void onLoginError(String error) {
		for (AuthListener listener : mAuthListeners) {
			listener.onAuthFail(error);
		}
	}

	public static void onLogoutBegin() {
		for (LogoutListener l : mLogoutListeners) {
			l.onLogoutBegin();
		}
	}

	public static void onLogoutFinish() {
		for (LogoutListener l : mLogoutListeners) {
			l.onLogoutFinish();
		}
	}

	public interface AuthListener {
		void onAuthSucceed();

		void onAuthFail(String error);
	}

	public interface LogoutListener {
		void onLogoutBegin();

		void onLogoutFinish();
	}
}
