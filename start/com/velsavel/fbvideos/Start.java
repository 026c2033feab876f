package com.velsavel.fbvideos;

import android.widget.ListView;
import android.widget.TextView;

import com.velsavel.fbvideos.downloader.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app in its host, Robolectric (see README): the Graph stand-in serves the sample
 * data, the launcher's login button is tapped, the Facebook app's sign-in is answered with the
 * sample token, and the main menu that opens is printed.
 */
public class Start extends Host {

	@Test
	public void start() throws Exception {
		System.out.println("Graph stand-in at " + graph.url());
		Pt_MainActivity main = Robolectric.buildActivity(Pt_MainActivity.class, signIn()).setup().get();
		System.out.println("Signed in; " + main.getSupportActionBar().getTitle() + ", main menu:");
		ListView list = (ListView) main.findViewById(R.id.facebook_list);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView row = (TextView) list.getChildAt(i).findViewById(R.id.facebook_row_text);
			System.out.println("  " + i + ". " + row.getText());
		}
	}
}
