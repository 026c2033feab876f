/*
 * Reads the files of the public OnlineDownloads folder once, on create, sorts them and lists their
 * names. Tapping a row asks the system to show that file as video. The names list is built from
 * the sorted array in the same order, which lets a tap's position index the array directly.
 */
package com.velsavel.video.download;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.velsavel.fbvideos.downloader.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Lists the videos downloaded into the public OnlineDownloads folder and plays a tapped one.
 */
public class Pt_VideoActivity extends SherlockActivity {

	private File[] videos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pt_fb_user_uploaded_videos);

		videos = Environment.getExternalStoragePublicDirectory("OnlineDownloads").listFiles(
				new FileFilter() {
					@Override
					public boolean accept(File f) {
						// Folders are left out; only plain files are listed.
						return f.isFile();
					}
				});
		// listFiles gives null when the folder is missing or cannot be read. Turning that into an
		// empty array shows an empty list instead of failing below.
		if (videos == null) {
			videos = new File[0];
		}
		// File sorts by path, and since all share one folder, that is by name: a.mp4 comes before
		// b.mp4.
		Arrays.sort(videos);
		List<String> names = new ArrayList<String>();
		for (File video : videos) {
			names.add(video.getName());
		}

		ListView lv = (ListView) findViewById(R.id.list_fb_user_videos);
		lv.setAdapter(new ArrayAdapter<String>(this, R.layout.pt_facebook_connect_row,
				R.id.facebook_row_text, names));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.fromFile(videos[position]), "video/*");
				startActivity(i);
			}
		});
	}
}
