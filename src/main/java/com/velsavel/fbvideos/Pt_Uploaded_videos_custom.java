/*
 * Shows the signed-in user's uploaded Facebook videos in a list and lets them download or play
 * one. onCreate starts an async Graph request to "me/videos/uploaded"; its callback passes the
 * response text to getDataByJson, which turns each item into a Pt_VideoEntry in myEntryList and
 * rebinds the list through setList. Tapping a row opens a filename dialog; confirming hands the
 * video URL to the system DownloadManager in startDownload, and queryStatus then toasts the new
 * job's state. FetchResultFromFB runs a second request through Pt_AsyncFacebookRunner that only
 * logs, and hides the title-bar spinner 1.5 s later. DownloadFileFromURL streams a URL to a fixed
 * file behind a progress dialog and then opens it in a player.
 */
package com.velsavel.fbvideos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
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
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velsavel.fbvideos.downloader.R;
import com.velsavel.fbvideos.image.Pt_ImageLoader;
import com.velsavel.video.download.Pt_CompleteDownload;
import com.velsavel.video.download.Pt_MainDownloadManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pt_Uploaded_videos_custom extends SherlockActivity{

	protected static JSONArray jsonArray;
	boolean on_hd,addchaeck,on_normal;
	SharedPreferences mPref_hd,mPref_normal;
	/**
	 * Filled only by getDataByJson. The adapter holds this same ArrayList reference, and the click
	 * listener indexes it by row position, so list rows and entries stay aligned.
	 */
	ArrayList<Pt_VideoEntry> myEntryList=new ArrayList<Pt_VideoEntry>();
	private ProgressDialog pDialog;
	JSONObject json;
	ListView lv;
	ListView videoList;
	Pt_ConnectionDetector cd;
	Pt_JSONParser jParser;
	static Typeface tf;
	int increase;
	/**
	 * Static. Rewritten on every row tap and read when the dialog's download button is pressed, so
	 * it always holds the most recently tapped video.
	 */
	static Uri URI;
	/**
	 * Dialog id shared by showDialog, onCreateDialog and dismissDialog for the horizontal download
	 * progress dialog.
	 */
	public static final int progress_bar_type = 0;
	String page_id_new,real_owner_id,seconds,minutes,Titlefilename,cleanName,display_url,url;
	FBUserVideosAdapter adapter;
	public static List<String> path_vid;
	JSONArray fb_user_videos,fb_user_videos_uploaded;
	int previous,click_position,turn;
	ActionBar actionBar;
	AQuery aq;
	private SharedPreferences mPrefs;
	String token;
	private static final String TAG_DATA = "data";
	private static View mLodingStatusView;
	private static int shortAnimTime;
	private InterstitialAd interstitialAds;
	ProgressBar progressBar1;
	private Pt_AsyncFacebookRunner mAsyncRunner;
	/**
	 * videourl is written for each parsed item in getDataByJson and again on each row tap, so the
	 * play button reads the URL of the last tapped row.
	 */
	String videotitle,videoid,videothumbnail,videourl,new_title,new_download_title;
	NotificationManager notificationManager;
	BroadcastReceiver onComplete,onNotificationClick;
	
	Pt_CompleteDownload completedownload = new Pt_CompleteDownload();
	Pt_MainDownloadManager maindownloadmanger = new Pt_MainDownloadManager();
	Pt_VideoEntry entry;
	

	/**
	 * Static. Replaced with a new loader every time an FBUserVideosAdapter is constructed, which
	 * setList does for each parsed item.
	 */
	public static Pt_ImageLoader imageLoader; 
	List fb_user_videos_uploaded_list_name,fb_user_videos_uploaded_list_description,fb_user_videos_uploaded_list_picture;
	List fb_user_videos_uploaded_list_url,fb_user_videos_uploaded_vid,fb_user_videos_uploaded_list_url_hd,fb_user_videos_uploaded_time,friends_video_length;
	String fb_user_videos_uploaded_url;
	/**
	 * Assigned in onCreate. lastDownload keeps the id from the latest enqueue (-1 before any), and
	 * queryStatus looks up only that one job.
	 */
	public static DownloadManager mgr=null;
	public static long lastDownload=-1L;
	List  compare_id;
	List  compare_name;
	HashMap compare;
	private AdView mAdView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.pt_fb_user_uploaded_videos);
		// The SDK is initialised before the current AccessToken is read just below.
		FacebookSdk.sdkInitialize(getApplicationContext());
		AccessToken access_token = AccessToken.getCurrentAccessToken();
		access_token.getPermissions().contains("user_videos");

		Bundle bundle = new Bundle();
		bundle.putString("fields","videos(source,name,length)");

		// The request runs off the main thread and the callback fires after onCreate returns, so
		// the list starts empty. A null JSON body turns into the text "null" through string
		// concatenation, which then fails to parse inside getDataByJson.
		GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "me/videos/uploaded", null, HttpMethod.GET, new GraphRequest.Callback() {
			@Override
			public void onCompleted(GraphResponse response) {
				String jsonresponse = ""+response.getJSONObject();
				getDataByJson(jsonresponse);
				Log.e("reqestt",jsonresponse);
			}
		});
		request.executeAsync();

		Pt_Facebook mFacebook = new Pt_Facebook(Pt_MainActivity.APP_ID);		
		// mAsyncRunner must exist before FetchResultFromFB is started further down, because
		// getUsersVideos uses it.
		mAsyncRunner = new Pt_AsyncFacebookRunner(mFacebook);
		Pt_SessionStore.restore(mFacebook, this);
		actionBar=getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.com_facebook_blue)));
		actionBar.setHomeButtonEnabled(true);
		actionBar.setTitle(getResources().getString(R.string.app_name_header));


		aq=new AQuery(this);
		cd =new Pt_ConnectionDetector(getApplicationContext());
		mPrefs = getPreferences(MODE_PRIVATE);
		// This second assignment replaces the activity-private preferences from the line above.
		// The token comes from the "Token" file, key "a_token", and is null if it was never saved.
		mPrefs = getSharedPreferences("Token",MODE_PRIVATE);
		token=mPrefs.getString("a_token", null);
		System.out.println("Access Token Fb Groups present :" +(token != null));
		// Static typeface applied to every row by the adapter. Rows are only built after the Graph
		// callback, so it is loaded by then.
		tf=Typeface.createFromAsset(getAssets(), "AlteHaasGroteskRegular.ttf");

		lv=(ListView)findViewById(R.id.list_fb_user_videos);
		progressBar1 =(ProgressBar) findViewById(R.id.progressBar1);

		fb_user_videos_uploaded_list_name =new ArrayList();
		fb_user_videos_uploaded_list_description =new ArrayList();
		fb_user_videos_uploaded_list_picture =new ArrayList();
		fb_user_videos_uploaded_list_url =new ArrayList();
		fb_user_videos_uploaded_list_url_hd =new ArrayList();
		fb_user_videos_uploaded_time =new ArrayList();
		friends_video_length =new ArrayList();
		fb_user_videos_uploaded_vid = new ArrayList();
		compare_id=new ArrayList();
		compare_name=new ArrayList();
		compare=new HashMap();


		new FetchResultFromFB().execute();
		mgr=(DownloadManager)getSystemService(DOWNLOAD_SERVICE);




		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{


			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The position indexes myEntryList directly, because the adapter's getItem always
				// returns null.
				videourl = myEntryList.get(position).getVideo_url();


				if (cd.haveNetworkConnection())
				{
					Pt_CompleteDownload.Download_option = 2;
					URI=Uri.parse(videourl);
					Log.e("tag", URI.toString());
					// Default name built from the current time in milliseconds, e.g.
					// VIDEO_<millis>.mp4, so repeated taps suggest distinct names.
					String filename = "VIDEO_" + System.currentTimeMillis()+ ".mp4";
					final Dialog renameDialog = new Dialog(Pt_Uploaded_videos_custom.this);
					renameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					renameDialog.setContentView(R.layout.pt_dialog_download);
					renameDialog.setCancelable(false);
					final EditText et = (EditText) renameDialog.findViewById(R.id.edt_save);				
					et.setText(filename);			

					RelativeLayout b1 = (RelativeLayout) renameDialog
							.findViewById(R.id.layout_download);
					b1.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							String newname = et.getText().toString();
							// Only a missing ".mp4" anywhere in the name is patched. "clip"
							// becomes "clip.mp4", while "clip.mp4.bak" passes through unchanged.
							if(!newname.contains(".mp4"))
							{
								newname=newname+".mp4";
							}

							startDownload(URI,newname);

							Toast.makeText(getApplicationContext(), "Download start", Toast.LENGTH_SHORT).show();
							renameDialog.dismiss();
						}

					});

					RelativeLayout b2= (RelativeLayout) renameDialog
							.findViewById(R.id.layout_cancel);
					b2.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							renameDialog.dismiss();
						}

					});

					RelativeLayout b3 = (RelativeLayout) renameDialog
							.findViewById(R.id.layout_play);
					b3.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Uri uri = Uri.parse(videourl);
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setDataAndType(uri,"video/*");
							startActivity(i);
							renameDialog.dismiss();
						}

					});

					renameDialog.show();

				}

				else
				{
					Toast.makeText(getApplicationContext(), "Please try again & check internet connection!", Toast.LENGTH_LONG).show();
				}





			}
		});

		shortAnimTime = getResources().getInteger(
				android.R.integer.config_shortAnimTime);

		// The spinner stays on until FetchResultFromFB.onPostExecute turns it off.
		setProgressBarIndeterminateVisibility(true);
	}


	/**
	 * Sends a second "me/videos/uploaded" request through the runner. The listener only logs the
	 * response or prints the error, so nothing here affects the list.
	 */
	private void getUsersVideos()
	{
		mAsyncRunner.request("me/videos/uploaded", new Pt_AsyncFacebookRunner.RequestListener() {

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

				Log.e("  FB Error  ","var1 "+ e.toString());
			}

		});

	}

	/**
	 * Enqueues the download only when external storage reports MEDIA_MOUNTED. Wi-Fi or mobile data
	 * is allowed but roaming is not, and the file goes to the public "/OnlineDownloads" directory
	 * under the chosen name.
	 */
	@SuppressLint("NewApi")
	private void startDownload(Uri URI,String filepath)
	{
		Boolean isSDPresent = android.os.Environment.getExternalStorageState()
				.equals(android.os.Environment.MEDIA_MOUNTED);

		if(isSDPresent)
		{
			DownloadManager.Request request=new DownloadManager.Request(URI);

			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
					| DownloadManager.Request.NETWORK_MOBILE)
					.setAllowedOverRoaming(false).setTitle("Video Downloding..  ")
					.setDescription(filepath)

					.setDestinationInExternalPublicDir("/OnlineDownloads", filepath);

			// The returned id is stored before queryStatus runs, because queryStatus filters on
			// lastDownload. Since it runs right after enqueueing, the toast usually shows pending
			// or running.
			lastDownload=mgr.enqueue(request);
			queryStatus();
		}
		else
		{
			Toast.makeText(getApplicationContext(), "Sorry,No Sdcard present", Toast.LENGTH_SHORT).show();
		}

	}

	private void queryStatus() 
	{
		// A null cursor is reported as "not found"; otherwise the first row's columns are logged
		// and the cursor is closed after the status toast.
		Cursor c=mgr.query(new DownloadManager.Query().setFilterById(lastDownload));

		if(c==null)
			Toast.makeText(getApplicationContext(), R.string.download_not_found, Toast.LENGTH_LONG).show();
		else
		{
			c.moveToFirst();

			Log.d(getClass().getName(), "COLUMN_ID: "+c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
			Log.d(getClass().getName(), "COLUMN_BYTES_DOWNLOADED_SO_FAR: "+c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
			Log.d(getClass().getName(), "COLUMN_LAST_MODIFIED_TIMESTAMP: "+c.getLong(c.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
			Log.d(getClass().getName(), "COLUMN_LOCAL_URI: "+c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
			Log.d(getClass().getName(), "COLUMN_STATUS: "+c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)));
			Log.d(getClass().getName(), "COLUMN_REASON: "+c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));

			Toast.makeText(getApplicationContext(), statusMessage(c), Toast.LENGTH_LONG).show();
			c.close();
		}
	}

	/**
	 * Maps COLUMN_STATUS onto a string resource. Every path overwrites the initial "???", and an
	 * unlisted status falls to download_is_nowhere_in_sight.
	 */
	private String statusMessage(Cursor c) 
	{
		String msg="???";

		switch(c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)))
		{
		case DownloadManager.STATUS_FAILED:
			msg= getResources().getString(R.string.download_failed);
			break;

		case DownloadManager.STATUS_PAUSED:
			msg = getResources().getString(R.string.download_paused);
			break;

		case DownloadManager.STATUS_PENDING:
			msg =getResources().getString(R.string.download_pending);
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

		return(msg);
	}



	/**
	 * Reads the "data" array. Each item must have picture, source, embed_html and created_time; a
	 * missing key throws JSONException, which ends the loop, but entries already added stay in the
	 * list.
	 */
	private void getDataByJson(String response) {
		try {
			if(response!=null)
			{	
				JSONObject jsonObject = new JSONObject(response);

				JSONArray data = jsonObject.getJSONArray(TAG_DATA);
				Log.e("data", data.toString());
				for (int position = 0; position < data.length(); position++) {
					JSONObject post = data.getJSONObject(position);
					String picture=post.getString("picture");
					System.out.println("Facebook User Pages id :"+picture);
					String video_url=post.getString("source");
					String embed_html=post.getString("embed_html");
					System.out.println("Facebook User Videos embeded html :"+embed_html);
					// the video id is the quoted value after the second '=' in the embed html
					String afterFirstEquals = embed_html.substring(embed_html.indexOf("=") + 1);
					String afterSecondEquals = afterFirstEquals.substring(afterFirstEquals.indexOf("=") + 1);
					String str =afterSecondEquals.substring(0,afterSecondEquals.indexOf("\""));
					System.out.println(" Embeded Video Id : "+str);

					entry = new Pt_VideoEntry();
					videourl = post.getString("source");
					Log.e("video url", videourl);
					// Every entry gets the fixed title "no title", which the row shows as its
					// description line.
					videotitle = "no title";
					display_url =post.getString("picture");

					entry.setVid(str);
					entry.setVideo_url(videourl);
					entry.setVideo_title(videotitle);
					entry.setDisplay_url(display_url);
					entry.setUpdated_time(post.getString("created_time"));

					myEntryList.add(entry);
					Log.v("Length", "Length " + post.length());
					// Runs once per item, so the adapter is rebuilt after every entry and the list
					// grows row by row.
					setList();
				}
			}
			else
			{
				ProgressDialog pd;
				// Holo dialog theme on API 11 and up, plain ProgressDialog on older versions; both
				// are built on the application context.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
					pd = new ProgressDialog(new ContextThemeWrapper(getApplicationContext(), android.R.style.Theme_Holo_Light_Dialog));
				else
					pd = new ProgressDialog(getApplicationContext());
				pd.setMessage("Loading....");
				pd.show();
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posts to the UI thread, because getDataByJson is reached from a network callback. Each call
	 * builds a new adapter over the same myEntryList.
	 */
	public void setList() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				adapter = new FBUserVideosAdapter (Pt_Uploaded_videos_custom.this, Pt_Uploaded_videos_custom.this, myEntryList);
				lv.setAdapter(adapter);


			}
		});
	}


	/**
	 * Adapter over the shared entry list. getItem and getItemId return fixed placeholders, so
	 * callers index the list by position.
	 */
	public class FBUserVideosAdapter extends BaseAdapter 
	{
		Pt_TaggedVideos fbUserUploadedVideos_New;
		private Context context;
		private LayoutInflater mInflater;
		ArrayList<Pt_VideoEntry> arrayList;
		Activity activity;


		public FBUserVideosAdapter(Activity act ,Context context, ArrayList<Pt_VideoEntry> arrayList)
		{
			this.context = context;
			this.activity=act;
			this.mInflater = LayoutInflater.from(context);
			this.arrayList=arrayList;
			imageLoader=new Pt_ImageLoader(activity.getApplicationContext());
		}

		public int getCount() 
		{
			return arrayList.size();
		}


		public Object getItem(int position) {
			return null;
		}


		public long getItemId(int position)
		{
			return 0;
		}


		/**
		 * Reuses recycled rows through ViewHolder. Typefaces are set only at inflation, because a
		 * recycled view keeps them.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) 
		{
			ViewHolder holder;
			if (convertView == null) 
			{
				convertView = mInflater.inflate(R.layout.pt_fb_user_group_row, null);
				holder = new ViewHolder();
				holder.user_videos_name = (TextView) convertView.findViewById(R.id.fb_user_pages_name);
				holder.user_videos_picture = (ImageView) convertView.findViewById(R.id.fb_user_pages_picture);
				holder.user_videos_description = (TextView) convertView.findViewById(R.id.fb_user_pages_category);		
				holder.time=(TextView) convertView.findViewById(R.id.unixtimestamp);
				holder.video_length=(TextView) convertView.findViewById(R.id.time);
				holder.user_videos_name.setTypeface(tf);
				holder.user_videos_description.setTypeface(tf);
				holder.time.setTypeface(tf);
				holder.video_length.setTypeface(tf);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();

			// The header text is the same for every row, and the time is the raw created_time
			// string from the response.
			holder.user_videos_name.setText("Facebook Videos");
			holder.user_videos_description.setText(arrayList.get(position).getVideo_title());
			holder.time.setText(arrayList.get(position).getUpdated_time());
			imageLoader.DisplayImage(arrayList.get(position).getDisplay_url(), holder.user_videos_picture);


			return convertView;
		}


	}

	static class ViewHolder 
	{
		TextView user_videos_name, user_videos_description,time,video_length;
		ImageView user_videos_picture;
	}

	/**
	 * doInBackground reports true unless getUsersVideos throws, in which case the message is
	 * logged. onPostExecute ignores the result.
	 */
	class FetchResultFromFB extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean apiResult = false;
			try
			{
				getUsersVideos();
				apiResult = true;
			}catch (Exception e) {
				Log.e("Error: ", e.getMessage());

			}
			return apiResult;
		}


		@Override
		protected void onPostExecute(final Boolean apiResult) 
		{

			// onPostExecute runs on the main thread, so this Handler posts there and hides the
			// spinner 1500 ms later.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					setProgressBarIndeterminateVisibility(false);
				}
			}, 1500);


		}

	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) 
	{
		// Home starts a new Pt_MainActivity. The method returns true for every item, so it
		// consumes all menu selections.
		switch (item.getItemId()) {	
		case android.R.id.home:
			Intent i = new Intent(this, Pt_MainActivity.class);
			startActivity(i);

		}
		return true;
	}



	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		// For id 0 it builds a horizontal 0–100 progress dialog and keeps it in pDialog so
		// onProgressUpdate can move it. Any other id returns null.
		case progress_bar_type: // we set this to 0
			pDialog = new ProgressDialog(this);
			pDialog.setMessage("Downloading file. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setMax(100);
			pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			pDialog.setCancelable(true);
			pDialog.show();
			return pDialog;
		default:
			return null;
		}
	}

	/**
	 * Streams the URL in f_url[0] to a fixed file under the external Fbvideos folder, publishing
	 * the percentage done, then opens the result.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		String filename = "";
		private String filePathString;
		String PATH = "";
		File fileCheck = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(progress_bar_type);
		}

		@Override
		protected String doInBackground(String... f_url) {
			int count;
			try {
				URL url = new URL(f_url[0]);
				// getContentLength comes from this first connection, while openStream below opens
				// a second one for the body.
				URLConnection connection = url.openConnection();
				connection.connect();
				// getting file length
				int lengthOfFile = connection.getContentLength();
				// input stream to read file - with 8k buffer
				InputStream input = new BufferedInputStream(url.openStream(),8192);
				File folder = new File(Environment.getExternalStorageDirectory()+ "/"+ "Fbvideos");
				if (!folder.exists()) {
					folder.mkdir();
				}
				// filePathString is fixed before the exists check, so adding "_1" to PATH does not
				// change the target. Output always goes to downloadedfile.mp4 and replaces any
				// existing file.
				PATH = "/sdcard/Fbvideos/downloadedfile";
				filePathString = PATH + ".mp4";
				File f = new File(filePathString);
				if (f.exists()) {
					PATH = PATH + "_1";
				}
				OutputStream output = new FileOutputStream(filePathString);
				byte data[] = new byte[1024];
				long total = 0;
				while ((count = input.read(data)) != -1) {
					// total is a long, so total * 100 does not overflow on large files. Example:
					// with a length of 2048, after 1024 bytes it sends "50". A length of 0 throws
					// ArithmeticException, caught below; a length of -1 yields negative
					// percentages.
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress(""+ (int) ((total * 100) / lengthOfFile));
					// writing data to file
					output.write(data, 0, count);
				}
				// flushing output
				output.flush();
				// closing streams
				output.close();
				// On an exception the message is logged, and any streams already opened are left
				// open. doInBackground returns null either way.
				input.close();
			} catch (Exception e) {
				Log.e("Error: ", e.getMessage());
			}
			return null;
		}

		/**
		 * Updating progress bar
		 * */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			pDialog.setProgress(Integer.parseInt(progress[0]));
		}

		@Override
		protected void onPostExecute(String file_url) {
			// dismiss the dialog after the file was downloaded
			dismissDialog(progress_bar_type);

			// The path rebuilt from getExternalStorageDirectory names the same downloadedfile.mp4
			// only when that directory is /sdcard, matching the hard-coded write path.
			String videourl = Environment.getExternalStorageDirectory().toString() + "/Fbvideos/downloadedfile.mp4";
			Uri uri = Uri.parse(videourl);
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(uri,"video/*");
			startActivity(i);
		}
	};
}
