/*
 * Settings screen built from the pref XML resource, keeping its values in the "pref" preferences
 * file under the keys "view", "language" and "path". onCreate loads the saved view and language
 * values and shows the save folder as the summary. It also sets up the Rate and path click
 * handlers and the language change listener. The path entry opens Pt_FileChooser for a result, and
 * onActivityResult stores the chosen folder name and refreshes the summary. The action bar's home
 * button finishes the screen.
 */
package com.velsavel.fbvideos;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.Preference;
import android.text.Html;
import android.view.KeyEvent;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.velsavel.fbvideos.downloader.R;

public class Pt_PrefActivity extends SherlockPreferenceActivity {

	Preference facebook, path, rate, lang, feedback;
	ProgressDialog pDialog;
	private static String APP_ID = "YOUR_FACEBOOK_APP_ID"; 	// Replace with your App ID
	private Pt_AsyncFacebookRunner mAsyncRunner;
	
	ActionBar bar;
	
	private static final int REQUEST_PATH = 1;
	private String selectedFileName;
	private String model;
	private String product;
	
	Pt_Facebook facebooklogout;

	SharedPreferences mPrefs;

	/**
	 * Keeps prefValue in step with the chosen value and saves it under "view". Returning true lets
	 * the preference store the new value as well.
	 */
	public Preference.OnPreferenceChangeListener listenerView = new Preference.OnPreferenceChangeListener() {
		
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			String val = newValue.toString();
			if (!val.equalsIgnoreCase(prefValue)) {
				prefValue = val;
			}
			SharedPreferences sp = getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("view", prefValue);
			ed.commit();
			return true;
		}
	};

	/**
	 * When the new language differs from prefLang, ignoring case, Pt_Utilsone.reload is called
	 * before prefLang changes. The value is then committed under "language" whether or not it
	 * changed.
	 */
	public Preference.OnPreferenceChangeListener listenerlang = new Preference.OnPreferenceChangeListener() {
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			String val = newValue.toString();
			if (!val.equalsIgnoreCase(prefLang)) {
				Pt_Utilsone.reload(Pt_PrefActivity.this);
				prefLang = val;
			}
			SharedPreferences sp = getSharedPreferences("pref",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString("language", prefLang);
			ed.commit();
			return true;
		}
	};

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);
		bar= getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled(true);
		bar.setDisplayShowTitleEnabled(true);
   		bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.com_facebook_blue)));
   		bar.setTitle(Html.fromHtml("<font color='#ffffff'>Facebook Video Downloader</font>"));
   		bar.show();
		lang = findPreference("language");
		rate = findPreference("Rate");
		path = findPreference("path");
		
		String manufacturer = android.os.Build.MANUFACTURER;
        System.out.println("Manufacturer of the product : " + manufacturer);

        model = android.os.Build.MODEL;
        System.out.println("Product Name : " + model);

        product = android.os.Build.PRODUCT;
        System.out.println("Model Number of the product : " + product);
		// Loaded before the listener is attached, so the first change is compared with the saved
		// value. With nothing saved, that is "Default": picking "default" causes no reload, while
		// any other value does.
		SharedPreferences sp = getSharedPreferences("pref", Context.MODE_PRIVATE);
		prefValue = sp.getString("view", "list");
		prefLang = sp.getString("language", "Default");
		
		lang.setOnPreferenceChangeListener(listenerlang);
		
		rate.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("market://details?id="+getPackageName()));
					startActivity(i);

				} catch (Exception e) {
					Toast.makeText(Pt_PrefActivity.this,
							"Please Install Playstore", Toast.LENGTH_LONG)
							.show();
				}
				return true;
			}
		});
		
		
		SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
		// The folder is stored relative to external storage. With the default "FVDvideos" and a
		// root of /storage/emulated/0, the summary reads /storage/emulated/0/FVDvideos.
		String filepath = pref.getString("path", "FVDvideos");
		
		path.setSummary(Environment.getExternalStorageDirectory().getPath()
				+ "/" + filepath);
		path.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent1 = new Intent(Pt_PrefActivity.this,Pt_FileChooser.class);
				// The chosen folder arrives in onActivityResult under REQUEST_PATH.
				startActivityForResult(intent1, REQUEST_PATH);
             
				return true;
			}
		});
		
	}

	// Stores the folder picked in the file chooser
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {
		super.onActivityResult(reqCode, resultCode, data);
		// Only a non-null data intent is handled; the result code is not checked. A missing
		// "GetFileName" extra puts null, which removes "path", so the next onCreate falls back to
		// "FVDvideos".
		if (data != null) {
			switch (reqCode) {
			case (REQUEST_PATH):
				selectedFileName = data.getStringExtra("GetFileName");
				path.setSummary(Environment.getExternalStorageDirectory().getPath() + "/"+ selectedFileName);
				SharedPreferences pref = getSharedPreferences("pref",
						MODE_PRIVATE);
				SharedPreferences.Editor edit = pref.edit();
				edit.putString("path", selectedFileName);
				edit.commit();
				break;

			}

		}

	}

	/**
	 * Filled in onCreate from "pref"; the two change listeners compare against and update these
	 * values.
	 */
	private String prefLang = null;
	private String prefValue = null;

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    /**
     * getPackageInfo throws when the named package is not installed. That exception picks the web
     * URL, and otherwise the app-scheme URI is returned.
     */
    public static Intent getOpenFacebookIntent(Context context) {
		
	    try {
	        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
	        System.out.println("device have native facebook app");
	        return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/000000000000000"));
	    } catch (Exception e) {
	    	System.out.println("device dont have native facebook app");
	        return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/000000000000000"));
	    }
	}
    @Override
    public boolean onOptionsItemSelected(
    		com.actionbarsherlock.view.MenuItem item) {
    	// Home finishes this screen, and the item is still passed to the superclass afterwards.
    	switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		}
    	return super.onOptionsItemSelected(item);
    }
    
    private void finishApp() {
	   startActivity(new Intent(this, Pt_FbLogin.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
	    Pt_MainActivity pt_main = new Pt_MainActivity();
	    pt_main.finish();
	    finish();
		
	}
	
}
