/*
 * Stores a Pt_Facebook session's access token and expiry in the private "facebook-session"
 * preferences file. save writes both values, restore reads them back into a session and returns
 * session.isSessionValid(), and clear empties the file. The three static methods share only that
 * file and its two keys.
 */
package com.velsavel.fbvideos;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class Pt_SessionStore {

	private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    private static final String KEY = "facebook-session";
    
    public static void clear(Context context){
    	SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        // Removes every key in the file, not only the two that save writes.
        editor.clear();
        editor.commit();
    }

	public static boolean restore(Pt_Facebook session, Context context){
		SharedPreferences savedSession = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
		session.setAccessToken(savedSession.getString(TOKEN, null));
		// Missing keys give a null token and an expiry of 0, so a restore after clear() passes
		// those defaults to the session.
		session.setAccessExpires(savedSession.getLong(EXPIRES, 0));
        return session.isSessionValid();
	}
	
	public static boolean save(Pt_Facebook session, Context context){
		SharedPreferences prefs = context.getSharedPreferences(KEY, Context.MODE_PRIVATE);
        Editor editor = prefs.edit();
        editor.putString(TOKEN, session.getAccessToken());
        editor.putLong (EXPIRES, session.getAccessExpires());
        // commit() writes synchronously and returns false if the write fails, and that becomes
        // save's result.
        return editor.commit();
	}
}
