package com.velsavel.fbvideos;

/**
 * The sign-in could not be shown, e.g. because no Facebook app answers the request.
 */
public class Pt_DialogError extends Exception {

	private static final long serialVersionUID = 1L;

	public Pt_DialogError(String message) {
		super(message);
	}
}
