/*
 * Lets the user browse folders starting at /sdcard/ and pick one file, handing the choice back to
 * the calling activity. Each tap on a folder or on ".." updates currentDir and rebuilds the list
 * through fill. A tap on a file ends the activity with RESULT_OK and two extras: GetPath, the
 * folder being shown, and GetFileName, the item's name. The action bar's home button closes the
 * screen without setting a result.
 */
package com.velsavel.fbvideos;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockListActivity;
import com.velsavel.fbvideos.downloader.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class Pt_FileChooser extends SherlockListActivity {

	/**
	 * Folder currently listed; onFileClick reports it as the chosen file's folder, so it must be
	 * set before every fill call to keep the two in step.
	 */
	private File currentDir;
	/**
	 * Replaced on every fill; onListItemClick looks items up here by position, so when the folder
	 * has a parent, position 0 is always "..".
	 */
	private Pt_FileArrayAdapter adapter;
	 ActionBar actionbar=null;
	
	

	/**
	 * Lists f: ".." to its parent first, then its folders, then its files, each group sorted by
	 * name. A folder that cannot be read lists only "..".
	 */
	private void fill(File f)
	{
		List<Pt_Item> dirs = new ArrayList<Pt_Item>();
		List<Pt_Item> files = new ArrayList<Pt_Item>();
		File[] content = f.listFiles();
		if (content != null) {
			DateFormat formater = DateFormat.getDateTimeInstance();
			for (File ff : content) {
				String date = formater.format(new Date(ff.lastModified()));
				if (ff.isDirectory()) {
					String[] inside = ff.list();
					// list() returns null for a folder that cannot be read, which is shown as "0
					// items"; a count of 1 gives "1 item" and 3 gives "3 items".
					int count = inside == null ? 0 : inside.length;
					dirs.add(new Pt_Item(ff.getName(), count + (count == 1 ? " item" : " items"),
							date, ff.getAbsolutePath(), "directory_icon"));
				} else {
					files.add(new Pt_Item(ff.getName(), ff.length() + " Byte", date,
							ff.getAbsolutePath(), "file_icon"));
				}
			}
		}
		Collections.sort(dirs);
		Collections.sort(files);
		// Files are appended after the already sorted folders, so the two groups never mix.
		dirs.addAll(files);
		if (f.getParent() != null) {
			// Inserted at index 0 after sorting so it stays first; the file system root has no
			// parent and gets no ".." entry.
			dirs.add(0, new Pt_Item("..", "Parent Directory", "", f.getParent(), "directory_up"));
		}
		adapter = new Pt_FileArrayAdapter(this, R.layout.pt_file_view, dirs);
		setListAdapter(adapter);
	}
	
	
	
	
	
	private void onFileClick(Pt_Item o)
	{
			Intent intent = new Intent();
		    // The path returned is the listed folder, not the item's own path, so the caller gets
		    // the full file path by joining GetPath and GetFileName.
		    intent.putExtra("GetPath",currentDir.toString());
		    intent.putExtra("GetFileName",o.getName());
		    setResult(RESULT_OK, intent);
		    finish();
	}
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
         actionbar = getSupportActionBar();
        actionbar.setDisplayHomeAsUpEnabled(true);
		actionbar.setDisplayShowTitleEnabled(true);
		actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.com_facebook_blue)));
		// The title names sdcard only and is not changed when the user moves to another folder.
		actionbar.setTitle(Html.fromHtml("<font color='#ffffff'>Facebook Video Downloader: "+"Dir : "+ "sdcard"+ "</font>"));
		actionbar.show();
        currentDir = new File("/sdcard/");
        fill(currentDir);
    }
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		Pt_Item o = adapter.getItem(position);
		// Items are classified by the icon tag that fill gave them: both folder tags navigate, and
		// anything else (file_icon) is returned as the choice.
		if(o.getImage().equalsIgnoreCase("directory_icon")||o.getImage().equalsIgnoreCase("directory_up"))
		{
			currentDir = new File(o.getPath());
			fill(currentDir);
		}
		else
		{
			onFileClick(o);
		}
	}
	
	
	
	
	
	/**
	 * Home closes the screen with a slide animation; returning true for every item marks every
	 * menu selection as handled.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
			break;
	 
		default:
			break;
		}

		return true;
	}
	
	
/**
 * Handles home from the Sherlock action bar; because no result is set here, the caller receives
 * RESULT_CANCELED.
 */
@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
	 
		default:
			break;
		}

		return true;
	}
}
