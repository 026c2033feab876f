package com.velsavel.fbvideos;

/**
 * An error that Facebook answered: a Graph error object or a refused sign-in.
 */
public class Pt_FacebookError extends Exception {

	private static final long serialVersionUID = 1L;

	public Pt_FacebookError(String message) {
		super(message);
	}
}
