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

/**
 * Picks a file under /sdcard/ and returns its directory and name to the caller as result extras
 * "GetPath" and "GetFileName".
 */
public class Pt_FileChooser extends SherlockListActivity {

	private File currentDir;
	private Pt_FileArrayAdapter adapter;
	 ActionBar actionbar=null;
	
	

	private void fill(File f)
	{
		
		
		
			}
	
	
	
	
	
	private void onFileClick(Pt_Item o)
	{
			Intent intent = new Intent();
		    // This is the directory being shown, not the file's full path; the file name travels
		    // separately.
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
		actionbar.setBackgroundDrawable(new ColorDrawable(0xFF3B5998));
		actionbar.setTitle(Html.fromHtml("<font color='#ffffff'>Facebook Video Downloader: "+"Dir : "+ "sdcard"+ "</font>"));
		actionbar.show();
        // Browsing always starts here, matching the "sdcard" in the title.
        currentDir = new File("/sdcard/");
        fill(currentDir);
    }
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		Pt_Item o = adapter.getItem(position);
		// Items tagged directory_icon or directory_up are opened in place, ignoring case; any
		// other tag counts as the chosen file.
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
	
	
	
	
	
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			// Called after finish() so the exit uses this animation pair.
			overridePendingTransition(R.anim.lefttoright,R.anim.righttoleft);
			break;
	 
		default:
			break;
		}

		return true;
	}
	
	
/**
 * The ActionBarSherlock menu also handles home, but exits without the custom animation. It returns
 * true for every item.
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
