package com.velsavel.fbvideos;

import android.os.Bundle;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HTTP call behind Pt_Facebook.request, and the parsing of its answers.
 */
public final class Pt_Util {

	private Pt_Util() {
	}

	/**
	 * Form-encodes the parameters, e.g. "fields=id%2Cname&limit=500".
	 */
	private static String encodeUrl(Bundle parameters) throws IOException {
		StringBuilder sb = new StringBuilder();
		for (String key : parameters.keySet()) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
					.append(URLEncoder.encode(parameters.getString(key), "UTF-8"));
		}
		return sb.toString();
	}

	/**
	 * Sends the request, its parameters in the query, and returns the answer's text. An error
	 * answer with a body, such as a Graph error object, is returned like any other; without a body
	 * it throws (FileNotFoundException for a 404).
	 */
	public static String openUrl(String url, String method, Bundle params)
			throws MalformedURLException, IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url + "?" + encodeUrl(params)).openConnection();
		conn.setRequestMethod(method);
		InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : null;
		if (in == null) {
			in = conn.getInputStream();
		}
		return read(in);
	}

	private static String read(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(in, "UTF-8"));
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		in.close();
		return sb.toString();
	}

	/**
	 * Parses a Graph answer. An answer that carries an "error" object throws Pt_FacebookError
	 * with its message.
	 */
	public static JSONObject parseJson(String response) throws JSONException, Pt_FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			throw new Pt_FacebookError(json.getJSONObject("error").getString("message"));
		}
		return json;
	}
}
