/*
 * Activity that lists the videos the signed-in user is tagged in and lets the user download or
 * play one. onCreate sends a Graph API GET to me/videos/tagged. Its callback passes the JSON text
 * to getDataByJson, which turns each item of the data array into a Pt_VideoEntry, appends it to
 * myEntryList and rebinds the list through setList. Tapping a row opens a dialog that renames and
 * downloads the file through the system DownloadManager (startDownload, then queryStatus) or hands
 * the URL to a video player. A separate FetchResultFromFB task only logs a second request for the
 * same edge, then hides the title progress spinner.
 */
package com.velsavel.fbvideos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velsavel.fbvideos.downloader.R;
import com.velsavel.fbvideos.image.Pt_ImageLoader;
import com.velsavel.video.download.Pt_CompleteDownload;
import com.velsavel.video.download.Pt_MainDownloadManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pt_TaggedVideos extends SherlockActivity {
	JSONObject json;
	/**
	 * videourl is written by getDataByJson for each parsed item and again by each row tap; the
	 * dialog's play button reads whatever value it holds when pressed.
	 */
	String url, videourl, videotitle, display_url,
			videoid, videothumbnail;
	/**
	 * Rows shown in the list. Only getDataByJson appends to it, and each adapter holds this same
	 * list, so a click position indexes it directly.
	 */
	ArrayList<Pt_VideoEntry> myEntryList = new ArrayList<Pt_VideoEntry>();
	private AdView mAdView;
	private InterstitialAd interstitialAds;
	List compare_id, compare_name, friends_video_length;
	int previous;
	String page_id_new, real_owner_id, seconds, minutes;
	HashMap compare;
	Pt_VideoEntry entry;
	FBUserVideosAdapter adapter;
	List fb_user_videos_uploaded_list_url_hd, fb_user_videos_uploaded_vid,
			fb_user_videos_uploaded_list_name,
			fb_user_videos_uploaded_list_description,
			fb_user_videos_uploaded_list_picture,
			fb_user_videos_uploaded_list_url, fb_user_videos_uploaded_time;
	JSONArray fb_user_videos, fb_user_videos_uploaded;
	protected static JSONArray jsonArray;
	private static final String TAG_DATA = "data";
	String fb_user_videos_uploaded_url, new_title, new_download_title,token;
	public static Typeface tf;
	boolean addchaeck;
	AQuery aq;
	ListView videoList;
	Pt_ConnectionDetector cd;
	int click_position, increase, turn;
	boolean on_normal, on_hd;
	SharedPreferences mPref_normal, mPref_hd;
	ActionBar actionBar;
	ListView lv;
	private SharedPreferences mPrefs;
	private ProgressBar pDialog;
	private Pt_AsyncFacebookRunner mAsyncRunner;
	/**
	 * Static so that startDownload and queryStatus share it; onCreate assigns it before any row
	 * can be tapped.
	 */
	public static DownloadManager mgr = null;
	/**
	 * Id of the most recently enqueued download, -1 until the first enqueue; queryStatus filters
	 * on it.
	 */
	public static long lastDownload = -1L;
	/**
	 * Set on every row tap and read by that dialog's download button, so it holds the URL of the
	 * last row tapped.
	 */
	static Uri URI;
	/**
	 * Static, and replaced each time an adapter is built.
	 */
	public static Pt_ImageLoader imageLoader;
	BroadcastReceiver onComplete;
	BroadcastReceiver onNotificationClick;
	public static List<String> path_vid;
	NotificationManager notificationManager;
	String cleanName, Titlefilename;
	Pt_CompleteDownload completedownload = new Pt_CompleteDownload();
	Pt_MainDownloadManager maindownloadmanger = new Pt_MainDownloadManager();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.pt_fb_user_uploaded_videos);

		// initiate SessionStore
		Pt_Facebook facebook = new Pt_Facebook(Pt_MainActivity.APP_ID);
		mAsyncRunner = new Pt_AsyncFacebookRunner(facebook);
		// The boolean result is ignored. The Graph request below uses the SDK's current
		// AccessToken, not this restored session.
		Pt_SessionStore.restore(facebook, this);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		actionBar.setTitle(getResources().getString(R.string.app_name_header));
		actionBar.setBackgroundDrawable(new ColorDrawable(
		         getResources().getColor(R.color.com_facebook_blue)));
		aq = new AQuery(this);

		// check connection detector
		cd = new Pt_ConnectionDetector(getApplicationContext());

		// Profile Preference
		mPrefs = getPreferences(Context.MODE_PRIVATE);
		// Replaces the activity-private preferences fetched on the line above. The token is read
		// from the "Token" file under "a_token", and only whether it is present gets logged.
		mPrefs = this.getSharedPreferences("Token", Context.MODE_PRIVATE);
		token = mPrefs.getString("a_token", null);
		System.out.println("Access Token Fb Groups :" + (token != null ? "present" : "missing"));

		// initiate custom font
		tf = Typeface.createFromAsset(getAssets(), "AlteHaasGroteskRegular.ttf");

		lv = (ListView) findViewById(R.id.list_fb_user_videos);

		fb_user_videos_uploaded_list_name = new ArrayList();
		fb_user_videos_uploaded_list_description = new ArrayList();
		fb_user_videos_uploaded_list_picture = new ArrayList();
		fb_user_videos_uploaded_list_url = new ArrayList();
		fb_user_videos_uploaded_list_url_hd = new ArrayList();
		fb_user_videos_uploaded_time = new ArrayList();
		friends_video_length = new ArrayList();
		fb_user_videos_uploaded_vid = new ArrayList();
		compare_id = new ArrayList();
		compare_name = new ArrayList();
		compare = new HashMap();
		
		// This task only logs its response; the GraphRequest below feeds getDataByJson, which
		// appends the rows to myEntryList.
		new FetchResultFromFB().execute();
		mgr = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		// Runs asynchronously; the callback receives the whole response for the tagged-videos
		// edge.
		GraphRequest request = new GraphRequest(
		    AccessToken.getCurrentAccessToken(),
		    "me/videos/tagged",
		    null,
		    HttpMethod.GET,
		    new GraphRequest.Callback() {
		        public void onCompleted(GraphResponse response) {
		        	// Concatenating with "" turns a null JSONObject into the text "null". new
		        	// JSONObject("null") then throws JSONException, which getDataByJson catches
		        	// and prints.
		        	String jsonresponse=""+response.getJSONObject();	
		        	getDataByJson(jsonresponse);
	    	   		Log.e("reqestt",jsonresponse);
		        }
		    });
		request.executeAsync();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position,
					long id) {
				// The position maps straight to myEntryList because the adapter shows that list in
				// order.
				videourl = myEntryList.get(position).getVideo_url();
				if (cd.haveNetworkConnection()) {
					Pt_CompleteDownload.Download_option = 1;
					URI = Uri.parse(videourl);
					Log.e("tag",URI.toString());
					// Default name, for example VIDEO_123456.mp4 when the clock reads 123456 ms.
					String filename = "VIDEO_"
							+ System.currentTimeMillis() + ".mp4";
					final Dialog renameDialog = new Dialog(
							Pt_TaggedVideos.this);
					renameDialog
							.requestWindowFeature(Window.FEATURE_NO_TITLE);
					renameDialog
							.setContentView(R.layout.pt_dialog_download);
					// Not cancelable, so the dialog closes only through one of its three buttons.
					renameDialog.setCancelable(false);
					final EditText et = (EditText) renameDialog
							.findViewById(R.id.edt_save);
					et.setText(filename);
					RelativeLayout submit = (RelativeLayout) renameDialog
							.findViewById(R.id.layout_download);
					submit.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							String newname = et.getText().toString();
							// Adds the extension only when ".mp4" appears nowhere in the name:
							// "clip" becomes "clip.mp4", while "a.mp4.txt" stays as it is.
							if (!newname.contains(".mp4")) {
								newname = newname + ".mp4";
							}
							// Uses the URI field set by the tap that opened this dialog.
							startDownload(URI, newname);
							Toast.makeText(getApplicationContext(),
									"Download start", Toast.LENGTH_SHORT)
									.show();
							renameDialog.dismiss();

						}
					});
					RelativeLayout cancel = (RelativeLayout) renameDialog
							.findViewById(R.id.layout_cancel);
					cancel.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							renameDialog.dismiss();
						}
					});
					RelativeLayout play = (RelativeLayout) renameDialog
							.findViewById(R.id.layout_play);
					play.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Uri uri = Uri.parse(videourl);
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(uri, "video/*");
							startActivity(i);
							renameDialog.dismiss();
						}
					});
					renameDialog.show();

				} else {
					Toast.makeText(
							getApplicationContext(),
							"Please try again & check internet connection!",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// The spinner stays visible until FetchResultFromFB's onPostExecute hides it, whether or
		// not the Graph request has returned.
		setProgressBarIndeterminateVisibility(true);

	}

	@Override
	public boolean onMenuItemSelected(final int featureId, final MenuItem item) {

		// The up arrow starts Pt_MainActivity and finishes this activity. Every item, handled or
		// not, returns true.
		switch (item.getItemId()) {

		case android.R.id.home:
			Intent i = new Intent(Pt_TaggedVideos.this, Pt_MainActivity.class);
			startActivity(i);
			finish();
			break;
		default:

			break;
		}
		return true;
	}

	/**
	 * Get Users VideoS
	 */
	private void getUsersVideos() {
		// Only logs the raw response and prints errors; nothing reaches myEntryList from this
		// request.
		mAsyncRunner.request("me/videos/tagged",
				new Pt_AsyncFacebookRunner.RequestListener() {

		@Override
		public void onComplete(String response, Object state) {

			Log.d("Profile", response);
		}
		@Override
		public void onIOException(IOException e, Object state) {
			e.printStackTrace();
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				Object state) {
			e.printStackTrace();
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
			e.printStackTrace();
		}

		@Override
		public void onFacebookError(Pt_FacebookError e, Object state) {
			Log.e("  FB Error  ", "var1 " + e.toString());

		}

		});
	}

	/**
	 * Requests the given Graph path and passes the response text to getDataByJson, the same parser
	 * the onCreate request feeds.
	 */
	private void getUsersVideosDetails(String id) {
		mAsyncRunner.request(id,
				new Pt_AsyncFacebookRunner.RequestListener() {

					@Override
					public void onComplete(String response, Object state) {

						Log.d("videos", response);

						getDataByJson(response);
					}

					@Override
					public void onIOException(IOException e, Object state) {
						e.printStackTrace();
					}

					@Override
					public void onFileNotFoundException(
							FileNotFoundException e, Object state) {
						e.printStackTrace();
					}

					@Override
					public void onMalformedURLException(
							MalformedURLException e, Object state) {
						e.printStackTrace();
					}

					@Override
					public void onFacebookError(Pt_FacebookError e, Object state) {
						Log.e("  FB Error  ", "var1 " + e.toString());

					}

				});
	}

	/**
	 * Each item in the data array must have picture, source, embed_html and created_time. A
	 * missing key throws JSONException, which ends the loop but keeps the entries already added. A
	 * null response does nothing.
	 */
	private void getDataByJson(String response) {
		JSONObject jsonobject;
		JSONArray jsonarray;
		
		try {
			if (response != null) {
				jsonobject = new JSONObject(response);
				jsonarray = jsonobject.getJSONArray(TAG_DATA);
				for(int i=0; i < jsonarray.length();i++){
					JSONObject videodata =jsonarray.getJSONObject(i);
					String picture = videodata.getString("picture");
					System.out.println("Facebook User Pages id :" + picture);

					// The result is discarded; the call still throws when an item has no source.
					videodata.getString("source");
				 
					String embed_obj1 = videodata.getString("embed_html");
					System.out.println("Facebook User Videos embeded html :" + embed_obj1);
					
					// the video id is the value after the second '=' up to the next quote
					String str = embed_obj1.substring(embed_obj1.indexOf("=")+1);
					String str1 = str.substring(str.indexOf("=")+1);
					// For <iframe src="x?video_id=123" ...>, the first cut starts at the quote
					// after src=, the second starts at 123", and this keeps 123. If no quote
					// follows, indexOf returns -1 and substring throws
					// StringIndexOutOfBoundsException, which the JSONException catch does not
					// handle.
					String str2 = str1.substring(0,str1.indexOf("\""));
					System.out.println(" Embeded Video Id : "+str2);
					
					entry = new Pt_VideoEntry();
					videourl = videodata.getString("source");
					// Every entry gets the fixed title "no title", which the adapter shows as the
					// row's description.
					videotitle = "no title";
					display_url = videodata.getString("picture");
					entry.setVid(str2);
					entry.setVideo_url(videourl);
					entry.setVideo_title(videotitle);
					entry.setDisplay_url(display_url);
					entry.setUpdated_time(videodata.getString("created_time"));
					myEntryList.add(entry);
					Log.v("Length", "Length " + videodata.length());
					// Rebuilds the adapter after each appended item, so n items create n adapters
					// and n image loaders.
					setList();
						
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Queues the file in the public OnlineDownloads directory, allowed over Wi-Fi or mobile data
	 * but not while roaming. It stores the id in lastDownload and reports the status at once.
	 * Without mounted external storage it only shows a toast.
	 */
	@SuppressLint("NewApi")
	private void startDownload(Uri uri, String filepath) {

		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);

		if (isSDPresent) {

			DownloadManager.Request req = new DownloadManager.Request(uri);
			req.setAllowedNetworkTypes(
					DownloadManager.Request.NETWORK_WIFI
							| DownloadManager.Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false).setTitle("Video Downloding..  ")
					.setDescription(filepath)
					.setDestinationInExternalPublicDir("/OnlineDownloads",
							filepath);

			// enqueue returns the new id at once; the system fetches the file later.
			lastDownload = mgr.enqueue(req);
			queryStatus();

		} else {

			Toast.makeText(getApplicationContext(),"Sorry,No Sdcard present", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Looks up the row for lastDownload, logs its id, byte count, timestamp, local URI, status and
	 * reason columns, then shows a readable status in a toast.
	 */
	private void queryStatus() {

		DownloadManager.Query query = new DownloadManager.Query()
				.setFilterById(lastDownload);
		Cursor c = mgr.query(query);
		if (c == null) {
			Toast.makeText(getApplicationContext(), R.string.download_not_found,Toast.LENGTH_LONG).show();
		} else {
			c.moveToFirst();
			Log.d(getClass().getName(), "COLUMN_ID: "
					+ c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
			Log.d(getClass().getName(),
					"COLUMN_BYTES_DOWNLOADED_SO_FAR: "
							+ c.getLong(c
									.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
			Log.d(getClass().getName(),
					"COLUMN_LAST_MODIFIED_TIMESTAMP: "
							+ c.getLong(c
									.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
			Log.d(getClass().getName(),
					"COLUMN_LOCAL_URI: "
							+ c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
			Log.d(getClass().getName(),
					"COLUMN_STATUS: "
							+ c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)));
			Log.d(getClass().getName(),
					"COLUMN_REASON: "
							+ c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));

			Toast.makeText(getApplicationContext(), statusMessage(c),Toast.LENGTH_LONG).show();
			c.close();
		}
	}

	private String statusMessage(Cursor c) {
		String msg = "???";

		// Every branch assigns msg, so the initial "???" is never returned. Any unlisted status
		// gets download_is_nowhere_in_sight.
		switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
		case DownloadManager.STATUS_FAILED:
			msg = getResources().getString(R.string.download_failed);
			break;

		case DownloadManager.STATUS_PAUSED:
			msg = getResources().getString(R.string.download_paused);
			break;

		case DownloadManager.STATUS_PENDING:
			msg = getResources().getString(R.string.download_pending);
			break;

		case DownloadManager.STATUS_RUNNING:
			msg = getResources().getString(R.string.download_in_progress);
			break;

		case DownloadManager.STATUS_SUCCESSFUL:
			msg = getResources().getString(R.string.download_complete);

			break;

		default:
			msg = getResources().getString(R.string.download_is_nowhere_in_sight);
			break;
		}

		return (msg);
	}
	
	
	/**
	 * Posts to the UI thread so callers on any thread can use it. It binds a fresh adapter over
	 * the shared myEntryList rather than notifying the old one.
	 */
	public void setList() {
		runOnUiThread(new Runnable() {
			public void run() {
				adapter = new FBUserVideosAdapter(Pt_TaggedVideos.this,Pt_TaggedVideos.this, myEntryList);
				lv.setAdapter(adapter);
				
			}
		});
	}

	/**
	 * Binds each Pt_VideoEntry to a row view and reuses inflated rows through ViewHolder tags.
	 * getItem returns null and getItemId returns 0, so the click listener looks rows up in
	 * myEntryList by position instead.
	 */
	public class FBUserVideosAdapter extends BaseAdapter {
		private Context context;
		private LayoutInflater mInflater;
		ArrayList<Pt_VideoEntry> arrayList;
		Pt_TaggedVideos fbUserUploadedVideos_New;
		  Activity activity;
		public FBUserVideosAdapter(Activity act, Context context,
				ArrayList<Pt_VideoEntry> globalArray) {
			this.context = context;
			activity = act;

			mInflater = LayoutInflater.from(context);
			this.arrayList = globalArray;
			// Replaces the activity-wide static imageLoader with one built on the application
			// context.
			imageLoader = new Pt_ImageLoader(activity.getApplicationContext());

		}

		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Inflates the row and caches its child views only for a new row; recycled rows reuse
			// the holder stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pt_fb_user_group_row, null);
				holder = new ViewHolder();
				holder.user_videos_name = (TextView) convertView .findViewById(R.id.fb_user_pages_name);
				holder.user_videos_picture = (ImageView) convertView .findViewById(R.id.fb_user_pages_picture);
				holder.user_videos_description = (TextView) convertView .findViewById(R.id.fb_user_pages_category);
				holder.time = (TextView) convertView.findViewById(R.id.unixtimestamp);
				holder.video_length = (TextView) convertView.findViewById(R.id.time);

				holder.user_videos_name.setTypeface(tf);
				holder.user_videos_description.setTypeface(tf);
				holder.time.setTypeface(tf);
				holder.video_length.setTypeface(tf);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// Every row shows the same fixed name. The video_length view gets a font but no text
			// here.
			holder.user_videos_name.setText("Facebook Videos");
			holder.user_videos_description.setText(arrayList.get(position).getVideo_title());
			holder.time.setText(arrayList.get(position).getUpdated_time());
			// Loads the thumbnail at display_url into the row's image view through the shared
			// loader.
			imageLoader.DisplayImage(arrayList.get(position).getDisplay_url(), holder.user_videos_picture);
			return convertView;
		}
	}

/**
 * Calls getUsersVideos off the UI thread, then hides the title spinner that onCreate showed, 1500
 * ms after that call returns. An exception makes doInBackground return false, but onPostExecute
 * ignores the result.
 */
class FetchResultFromFB extends AsyncTask<Void, Void, Boolean> {
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			getUsersVideos();

			return true;
		} catch (Exception e) {
			Log.e("Error: ", e.getMessage());
		}
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// onPostExecute runs on the UI thread, so this Handler binds to that thread's looper and
		// the delayed hide runs there too.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				setProgressBarIndeterminateVisibility(false);
			}
		}, 1500);
	}

}

/**
 * Caches one row's child views so getView can skip findViewById on recycled rows.
 */
static class ViewHolder {
	TextView user_videos_name;
	ImageView user_videos_picture;
	TextView user_videos_description, time, video_length;
}
}
