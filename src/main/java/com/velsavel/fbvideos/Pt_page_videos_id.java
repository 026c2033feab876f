/*
 * Lists the Facebook pages the signed-in user likes and opens Pt_page_videos_custom for a tapped
 * page. onCreate restores the stored session, sets up the action bar and font, then sends a Graph
 * "me/likes" request for id, name, cover, category and created_time. Its callback hands the
 * response text to getDataByJson. That method turns each element of "data" into a Pt_PageEntry
 * appended to myEntryList, and setList rebinds an adapter over that same list on the UI thread. A
 * background task sends a second request through Pt_AsyncFacebookRunner that is only logged, and
 * hides the title-bar spinner afterwards.
 */
package com.velsavel.fbvideos;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Pt_page_videos_id extends SherlockActivity {

	ListView lv;
	String minutes, seconds;

	List fb_user_videos_uploaded_list_name;
	List fb_user_videos_uploaded_list_description;
	List fb_user_videos_uploaded_list_picture;
	List fb_user_videos_uploaded_list_url;
	List fb_user_videos_uploaded_list_url_hd;
	List fb_user_videos_uploaded_time;
	List friends_video_length;
	List fb_user_videos_uploaded_vid;
	List compare_id;
	List compare_name;
	HashMap compare;

	JSONArray fb_user_videos_uploaded;
	String fb_user_videos_uploaded_url;

	/**
	 * Grows only by appending; nothing in this class clears it, so a second response would add
	 * duplicate rows. The adapter holds this same list object, so a list-view position is an index
	 * into it.
	 */
	ArrayList<Pt_PageEntry> myEntryList = new ArrayList<Pt_PageEntry>();
	FBUserVideosAdapter adapter;
	Pt_PageEntry entry;

	AQuery aq;
	Pt_ConnectionDetector cd;
	String token;

	ActionBar actionBar;

	Pt_JSONParser jParser;
	JSONObject json;
	String url;

	private InterstitialAd interstitialAds;
	private AdView mAdView;
	private static final String TAG_DATA = "data";
	JSONArray fb_user_videos;

	private SharedPreferences mPrefs;
	/**
	 * Static and assigned in onCreate before any adapter exists; getView applies it to every new
	 * row.
	 */
	static Typeface tf;
	private Pt_AsyncFacebookRunner mAsyncRunner;
	private ProgressDialog pDialog;
	boolean addchaeck;
	String page_id_new;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, which Android requires for window features; it enables
		// the spinner that is switched on at the end of onCreate and off by FetchResultFromFB.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(R.layout.pt_fb_user_uploaded_videos);

		new Pt_LargeAddShow(Pt_page_videos_id.this);

		Pt_Facebook facebook = new Pt_Facebook(Pt_MainActivity.APP_ID);
		mAsyncRunner = new Pt_AsyncFacebookRunner(facebook);
		Pt_SessionStore.restore(facebook, Pt_page_videos_id.this);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.show();
		actionBar.setBackgroundDrawable(new ColorDrawable(
				getResources().getColor(R.color.com_facebook_blue)));
		actionBar.setTitle(getResources().getString(R.string.app_name_header));
		actionBar.setHomeButtonEnabled(true);

		aq = new AQuery(Pt_page_videos_id.this);
		cd = new Pt_ConnectionDetector(getApplicationContext());
		mPrefs = getPreferences(MODE_PRIVATE);
		// Replaces the previous assignment, so the token is read from the "Token" file under
		// "a_token" and is null when nothing is stored; only its presence is printed.
		mPrefs = getSharedPreferences("Token", MODE_PRIVATE);
		token = mPrefs.getString("a_token", null);
		System.out.println("Access Token Fb Groups :" + (token != null));

		tf = Typeface.createFromAsset(getAssets(),
				"AlteHaasGroteskRegular.ttf");

		lv = (ListView) findViewById(R.id.list_fb_user_videos);
		progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);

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

		// This task and the GraphRequest below both ask for "me/likes"; only the GraphRequest's
		// result goes to getDataByJson, which appends to myEntryList.
		new FetchResultFromFB().execute();

		Log.e("access_token", "" + AccessToken.getCurrentAccessToken());

		Bundle params = new Bundle();
		// Asks for up to 500 likes in one response; getDataByJson reads only "data", so paging
		// links are not followed.
		params.putString("fields", "id,name,cover,category,created_time");
		params.putString("limit", "500");
		GraphRequest request = new GraphRequest(
				AccessToken.getCurrentAccessToken(), "me/likes", params,
				HttpMethod.GET, new GraphRequest.Callback() {
					@Override
					public void onCompleted(GraphResponse response) {
						// Concatenating with "" turns a missing JSON body into the text "null",
						// which JSONObject rejects, so that case ends in getDataByJson's catch
						// rather than its null branch.
						String respo = "" + response.getJSONObject();
						getDataByJson(respo);

						Log.e("reqestt", respo);

					}
				});
		request.executeAsync();

		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The page id travels to the next screen under the "message" extra; without a
				// connection only a toast is shown.
				if (cd.haveNetworkConnection()) {
					String page_id = myEntryList.get(position).getId();
					Log.e("page_id", page_id);
					Intent intent = new Intent(Pt_page_videos_id.this,
							Pt_page_videos_custom.class);

					intent.putExtra("message", page_id);
					startActivity(intent);
				} else {
					Toast.makeText(getApplicationContext(),
							"Please try again & check internet connection!",
							Toast.LENGTH_LONG).show();
				}
			}
		});

		shortAnimTime = getResources().getInteger(
				android.R.integer.config_shortAnimTime);

		setProgressBarIndeterminateVisibility(true);

	}

	/**
	 * Sends the same "me/likes" request as onCreate through the session restored in onCreate; the
	 * response is only logged and each failure kind is printed. It is started from
	 * FetchResultFromFB.doInBackground.
	 */
	private void getUsersVideos() {
		String graphPath = "me/likes";

		Bundle params = new Bundle();
		params.putString("fields", "id,name,cover,category,created_time");
		params.putString("limit", "500");

		mAsyncRunner.request(graphPath, params,
				new Pt_AsyncFacebookRunner.RequestListener() {

					public void onComplete(final String response, Object state) {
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
					public void onMalformedURLException(
							MalformedURLException e, Object state) {
						e.printStackTrace();
					}

					@Override
					public void onFacebookError(
							Pt_FacebookError e, Object state) {
						Log.e("  FB Error  ", "var1 " + e.toString());
					}

				});
	}

	/**
	 * Expects {"data":[...]}. For example,
	 * {"data":[{"id":"1","name":"A","category":"C","created_time":"t"}]} yields one entry with an
	 * empty image URL. A missing id, name, category or created_time makes getString throw, which
	 * ends the loop and keeps the entries added so far.
	 */
	private void getDataByJson(String response) {
		try {

			if (response != null) {

				JSONObject obj = new JSONObject(response);
				JSONArray likes = obj.getJSONArray(TAG_DATA);

				for (int i = 0; i < likes.length(); i++) {

					JSONObject page_data = likes
							.getJSONObject(i);
					String cat_image;

					// A cover is optional; when present, its "source" becomes the row image.
					if (!likes.getJSONObject(i).has("cover")) {
						cat_image = "";
					} else {
						JSONObject picture_object = likes
								.getJSONObject(i).getJSONObject("cover");
						cat_image = picture_object.getString("source");
					}
					String page_id = page_data.getString("id");
					String page_name = page_data.getString("name");
					String category = page_data.getString("category");

					String created_time = page_data
							.getString("created_time");

					entry = new Pt_PageEntry();
					entry.setCategory(category);
					entry.setName(page_name);
					entry.setCreated_time(created_time);
					entry.setId(page_id);
					entry.setImage_url(cat_image);
					myEntryList.add(entry);
					Log.v("Length", "Length " + page_data.length());
					// Called once per element, so N likes rebuild the adapter N times and the
					// visible list grows row by row.
					setList();

				}
			} else {
				ProgressDialog pDialog;
				// On API 11 and above the dialog is themed Holo Light; it is built on the
				// application context.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					pDialog = new ProgressDialog(new ContextThemeWrapper(
							getApplicationContext(),
							android.R.style.Theme_Holo_Light_Dialog));
				} else {
					pDialog = new ProgressDialog(getApplicationContext());
				}
				pDialog.setMessage("Loading....");
				pDialog.show();
			}

		} catch (JSONException je) {
			je.printStackTrace();
		}

	}

	/**
	 * Each call wraps the same myEntryList in a new adapter. Posting through runOnUiThread lets
	 * background callbacks call it.
	 */
	public void setList() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				adapter = new FBUserVideosAdapter(Pt_page_videos_id.this,
						Pt_page_videos_id.this, myEntryList);
				lv.setAdapter(adapter);

			}
		});
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			Intent i = new Intent(Pt_page_videos_id.this, Pt_MainActivity.class);
			startActivity(i);
			finish();
			// app icon in action bar clicked; go home
			break;
		}
		return true;
	}

	/**
	 * Binds Pt_PageEntry rows. getItem returns null and getItemId returns 0, so callers read
	 * entries from the list directly, as the click listener does.
	 */
	public class FBUserVideosAdapter extends BaseAdapter {

		private Context context;
		Activity activity;
		private LayoutInflater mInflater;
		ArrayList<Pt_PageEntry> arrayList;

		public FBUserVideosAdapter(Activity act, Context context,
				ArrayList<Pt_PageEntry> arrList) {
			this.context = context;
			activity = act;
			mInflater = LayoutInflater.from(context);
			arrayList = arrList;
			// Assigns the static imageLoader, so each new adapter replaces the loader shared by
			// the whole class.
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			// Inflation, view lookup and font setup happen only for new rows; recycled rows get
			// their holder back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pt_fb_user_group_row,
						null);

				holder = new ViewHolder();
				holder.user_videos_name = (TextView) convertView
						.findViewById(R.id.fb_user_pages_name);
				holder.user_videos_picture = (ImageView) convertView
						.findViewById(R.id.fb_user_pages_picture);
				holder.user_videos_description = (TextView) convertView
						.findViewById(R.id.fb_user_pages_category);

				holder.time = (TextView) convertView
						.findViewById(R.id.unixtimestamp);
				holder.video_length = (TextView) convertView
						.findViewById(R.id.time);

				holder.user_videos_name.setTypeface(tf);
				holder.user_videos_description.setTypeface(tf);
				holder.time.setTypeface(tf);
				holder.video_length.setTypeface(tf);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only name, category, time and picture are set; the video_length view gets the font
			// but no text here.
			holder.user_videos_name.setText(arrayList.get(position).getName());
			holder.user_videos_description.setText(arrayList.get(position)
					.getCategory());
			holder.time.setText(arrayList.get(position).getCreated_time());
			imageLoader.DisplayImage(arrayList.get(position).getImage_url(),
					holder.user_videos_picture);

			return convertView;
		}

	}

	/**
	 * Its result is true unless starting the runner request throws. onPostExecute ignores the
	 * result and always hides the spinner.
	 */
	class FetchResultFromFB extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result;
			try {
				getUsersVideos();
				result = true;
			} catch (Exception e) {
				Log.e("Error: ", e.getMessage());
				result = false;
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Hide progress

			final Handler handler = new Handler();
			// The Handler is created in onPostExecute, on the main thread, so the hide runs there
			// 1500 ms later.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					setProgressBarIndeterminateVisibility(false);
				}
			}, 1500);

		}
	}

	private static int shortAnimTime;

	private static View mLodingStatusView;

	/**
	 * Static, so holders keep no reference to the activity.
	 */
	static class ViewHolder {

		ImageView user_videos_picture;
		TextView user_videos_name, user_videos_description, time, video_length;

	}

	public static Pt_ImageLoader imageLoader;
	protected static JSONArray jsonArray;
	String videotitle, videothumbnail, videoid, videourl, cleanName,
			Titlefilename;
	String new_title, new_download_title;
	private DownloadManager mgr;
	private long lastDownload;
	SharedPreferences mPref_hd;
	SharedPreferences mPref_normal;
	boolean on_hd, on_normal;
	BroadcastReceiver onComplete, onNotificationClick;
	String display_url, real_owner_id;
	int click_position, turn, previous, increase;
	ProgressBar progressBar1;

}
