/*
 * Lists the videos of one Facebook page, whose id arrives in the launching intent, and lets the
 * user download or play any of them. onCreate sends a Graph API request for that page's videos.
 * Its callback passes the JSON text to getDataByJson, which fills myEntryList with Pt_VideoEntry
 * objects and rebinds the list through setList. Tapping a row opens a dialog that either renames
 * and enqueues the file with the system DownloadManager or opens the address in a video player.
 * The static mgr, URI and lastDownload tie the click handlers to startDownload and queryStatus. A
 * background task sends a second request for the same videos and later hides the title-bar
 * spinner.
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

/**
 * Built on a Sherlock activity, so the action bar and the title-bar progress spinner come from
 * ActionBarSherlock.
 */
public class Pt_page_videos_custom extends SherlockActivity {

    public static List<String> path_vid;

    List compare_id;
    List compare_name;
    HashMap compare;
    String videotitle, videothumbnail, videoid, videourl, Titlefilename, new_title, page_id_new, real_owner_id, cleanName,
            url, display_url, new_download_title, minutes, seconds;
    /**
     * Static, and replaced by a new loader each time an adapter is constructed, which happens on
     * every setList call.
     */
    public static Pt_ImageLoader imageLoader;
    private Pt_AsyncFacebookRunner mAsyncRunner;
    NotificationManager notificationManager;
    ActionBar actionBar;
    /**
     * Assigned in onCreate before any row can be tapped; startDownload and queryStatus both go
     * through it.
     */
    public static DownloadManager mgr = null;
    Pt_ConnectionDetector cd;
    ListView videoList;
    /**
     * Id returned by the most recent enqueue. It stays -1 until the first download, and
     * queryStatus filters on it.
     */
    public static long lastDownload = -1L;
    JSONObject json;
    /**
     * Key of the array inside a Graph API list response, walked by getDataByJson.
     */
    private static final String TAG_DATA = "data";
    private static int shortAnimTime;
    static Typeface tf;
    Pt_JSONParser jParser;
    JSONArray fb_user_videos, fb_user_videos_uploaded;

    List fb_user_videos_uploaded_list_name, fb_user_videos_uploaded_list_description, fb_user_videos_uploaded_list_picture,
            fb_user_videos_uploaded_time, friends_video_length, fb_user_videos_uploaded_vid, fb_user_videos_uploaded_list_url,
            fb_user_videos_uploaded_list_url_hd;
    String fb_user_videos_uploaded_url, token;
    SharedPreferences mPref_normal, mPref_hd;
    ProgressBar progressBar1;
    int previous, turn, increase;
    boolean addchaeck, on_normal, on_hd;
    Pt_VideoEntry entry;
    FBUserVideosAdapter adapter;
    private static View mLodingStatusView;
    ListView lv;

    protected static JSONArray jsonArray;
    int click_position;

    /**
     * Filled in response order by getDataByJson. The adapter holds this same list, so a row's
     * position is also its index here, which the click listener relies on.
     */
    ArrayList<Pt_VideoEntry> myEntryList = new ArrayList<Pt_VideoEntry>();

    Pt_CompleteDownload completedownload = new Pt_CompleteDownload();
    Pt_MainDownloadManager maindownloadmanger = new Pt_MainDownloadManager();
    AQuery aq;
    private ProgressDialog pDialog;
    private SharedPreferences mPrefs;
    private InterstitialAd interstitialAds;
    private AdView mAdView;

    BroadcastReceiver onComplete, onNotificationClick;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView. This one backs the spinner that
        // is switched on at the end of onCreate.
        requestWindowFeature((long) Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.pt_fb_user_uploaded_videos);

        Pt_Facebook facebook = new Pt_Facebook(Pt_MainActivity.APP_ID);
        mAsyncRunner = new Pt_AsyncFacebookRunner(facebook);
        Pt_SessionStore.restore(facebook, this);

        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.show();
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.com_facebook_blue)));
        actionBar.setTitle(getResources().getString(R.string.app_name_header));
        actionBar.setHomeButtonEnabled(true);

        aq = new AQuery(this);

        cd = new Pt_ConnectionDetector(getApplicationContext());

        mPrefs = getPreferences(MODE_PRIVATE);
        // This assignment replaces the one above, so only the "Token" preferences file is read.
        // token is null when no "a_token" value was saved.
        mPrefs = getSharedPreferences("Token", MODE_PRIVATE);
        token = mPrefs.getString("a_token", null);

        System.out.println("Access Token Fb Groups :" + token);

        tf = Typeface.createFromAsset(getAssets(), "AlteHaasGroteskRegular.ttf");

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

        // Starts the second, background request for the same videos. That task's completion also
        // hides the title-bar spinner.
        new FetchResultFromFB().execute();
        mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Precondition: the launching intent must carry the page id under "message". Without
        // extras, getExtras() returns null and this line throws.
        String page_id = extras.getString("message");
        Log.e("page_id_custom", page_id);
        // Example: page id "12345" gives the path "12345/videos".
        String graphPath = page_id + "/videos";
        Bundle params = new Bundle();
        params.putString("fields", "name,description,picture,source,created_time,embed_html");
        // At most 100 videos are asked for in this single request, and no further pages are
        // fetched.
        params.putString("limit", "100");


        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), graphPath, params,
                HttpMethod.GET, new GraphRequest.Callback() {

            @Override
            public void onCompleted(GraphResponse response) {

                // Concatenating with "" turns a null JSON body into the text "null". getDataByJson
                // therefore gets a non-null string from here and takes its parsing branch, not its
                // else branch.
                String json_response = "" + response.getJSONObject();
                getDataByJson(json_response);
                Log.e("reqestt", json_response);

            }
        });
        // Sends the request without blocking onCreate. The callback's result reaches the list
        // through getDataByJson and then setList.
        request.executeAsync();

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> av, View v, final int position, long id) {

                // Read by position from the adapter's own list. It is kept in the field because
                // the play button reads the field when it is tapped, not a captured copy.
                videourl = myEntryList.get(position).getVideo_url();

                if (cd.haveNetworkConnection()) {

                    // Static flag in Pt_CompleteDownload, set before any download is offered from
                    // this screen.
                    Pt_CompleteDownload.Download_option = 3;
                    // URI is static and reaches startDownload through the submit button below.
                    URI = Uri.parse(videourl);
                    Log.e("tag", URI.toString());

                    // The default name is built from the current time in milliseconds, so taps in
                    // different milliseconds propose different names.
                    final String filename = "VIDEO_" + System.currentTimeMillis() + ".mp4";

                    final Dialog dialog = new Dialog(
                            Pt_page_videos_custom.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.pt_dialog_download);
                    // The back key cannot close the dialog; only the three buttons dismiss it.
                    dialog.setCancelable(false);

                    final EditText et = (EditText) dialog
                            .findViewById(R.id.edt_save);
                    et.setText(filename);

                    RelativeLayout submit = (RelativeLayout) dialog
                            .findViewById(R.id.layout_download);
                    submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            String newname = et.getText().toString();
                            // The suffix is added only when ".mp4" appears nowhere in the name.
                            // "clip" becomes "clip.mp4", while "clip.mp4.old" is left as typed.
                            if (!newname.contains(".mp4")) {
                                newname = newname + ".mp4";
                            }
                            startDownload(URI, newname);
                            Toast.makeText(getApplicationContext(), "Download start", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                        }

                    });

                    RelativeLayout cancel = (RelativeLayout) dialog
                            .findViewById(R.id.layout_cancel);
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }

                    });

                    RelativeLayout play = (RelativeLayout) dialog
                            .findViewById(R.id.layout_play);
                    play.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Uri uri = Uri.parse(videourl);
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setDataAndType(uri, "video/*");
                            startActivity(intent);
                            dialog.dismiss();

                        }

                    });
                    dialog.show();


                } else {
                    // Shown instead of the dialog when cd reports no connection; nothing is
                    // queued.
                    Toast.makeText(getApplicationContext(), "Please try again & check internet connection!", Toast.LENGTH_LONG).show();
                }
            }

        });
        // Retrieve and cache the system's default "short" animation time.
        shortAnimTime = getResources().getInteger(
                android.R.integer.config_shortAnimTime);
        // Stays visible until FetchResultFromFB's onPostExecute hides it.
        setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Second route to the same page videos, via mAsyncRunner. Its response is only logged; the
     * GraphRequest callback fills myEntryList.
     */
    private void getUsersVideos()
    {
        // Reads the same "message" extra as onCreate and builds the identical path, fields and
        // limit.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String page_id = extras.getString("message");
        Log.e("page_id_custom", page_id);
        String graphPath = page_id + "/videos";
        Bundle params = new Bundle();
        params.putString("fields", "name,description,picture,source,created_time,embed_html");
        params.putString("limit", "100");

        // Only onComplete carries data, and it is just logged. Every failure callback only logs as
        // well, so these callbacks raise nothing into FetchResultFromFB.
        mAsyncRunner.request(graphPath, params, new Pt_AsyncFacebookRunner.RequestListener() {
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
     * Static, so the click handlers and startDownload share the address of the last tapped video.
     */
    static Uri URI;

    @SuppressLint("NewApi")
    private void startDownload(Uri uri, String filepath) {
        // DownloadManager writes to external storage, so nothing is enqueued unless that storage
        // is mounted.
        Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            DownloadManager.Request req = new DownloadManager.Request(uri);
            // Wi-Fi or mobile data may carry the download, but not while roaming. The file lands
            // in "OnlineDownloads" under the external storage root, with the name chosen in the
            // dialog.
            req.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setTitle("Video Downloding..  ")
                    .setDescription(filepath)
                    .setDestinationInExternalPublicDir("/OnlineDownloads", filepath);


            // enqueue returns the download's id at once, while the transfer continues in the
            // system download service.
            lastDownload =
                    mgr.enqueue(req);

            // Runs straight after enqueue, so the toast reports the state at that moment, not the
            // final result.
            queryStatus();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry,No Sdcard present", Toast.LENGTH_SHORT).show();
        }
    }

    private void queryStatus() {
        // Filters on lastDownload, the id that startDownload has just stored.
        Cursor c = mgr.query(new DownloadManager.Query().setFilterById(lastDownload));

        if (c == null) {
            Toast.makeText(getApplicationContext(), R.string.download_not_found, Toast.LENGTH_LONG).show();
        } else { // to check whether it is download in progress or finished
            // Moves to the row matched by the id filter; the logs below read from that row.
            c.moveToFirst();

            Log.d(getClass().getName(), "COLUMN_ID: " +
                    c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)));
            Log.d(getClass().getName(), "COLUMN_BYTES_DOWNLOADED_SO_FAR: " +
                    c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
            Log.d(getClass().getName(), "COLUMN_LAST_MODIFIED_TIMESTAMP: " +
                    c.getLong(c.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
            Log.d(getClass().getName(), "COLUMN_LOCAL_URI: " +
                    c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
            Log.d(getClass().getName(), "COLUMN_STATUS: " +
                    c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)));
            Log.d(getClass().getName(), "COLUMN_REASON: " +
                    c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));

            // The toast text comes from statusMessage on the same row, and the cursor is closed
            // afterwards.
            Toast.makeText(getApplicationContext(), statusMessage(c), Toast.LENGTH_LONG).show();
            c.close();
        }


    }

    /**
     * Maps COLUMN_STATUS of the cursor's current row to a string resource. For example,
     * STATUS_RUNNING gives download_in_progress. Any status outside the five listed cases falls to
     * the default message.
     */
    private String statusMessage(Cursor c) {
        String msg;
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
     * Turns the Graph response text into Pt_VideoEntry objects appended to myEntryList. The else
     * branch covers a null argument.
     */
    private void getDataByJson(String json_response)
    {
        try {
            if (json_response != null) {
                JSONObject mainObjectfb_user_videos = new JSONObject(json_response);
                // If any key read below is missing from an element, getString throws JSONException
                // and the loop ends. Entries already added stay in myEntryList.
                JSONArray fbuservideos = mainObjectfb_user_videos.getJSONArray(TAG_DATA);
                for (int destFBUserVideos = 0; destFBUserVideos < fbuservideos.length(); destFBUserVideos++) {
                    JSONObject compElementVideos = fbuservideos.getJSONObject(destFBUserVideos);
                    String picture = compElementVideos.getString("picture");
                    System.out.println("Facebook User Pages id :" + picture);

                    /**
                     * For Videos
                     */


                    compElementVideos.getString("source");

                    String video_link = compElementVideos.getString("embed_html");
                    System.out.println("Facebook User Videos embeded html :" + video_link);

                    // Example: for text like <iframe src="a?v=123" ...>, the first cut leaves
                    // "a?v=123" ...>. The second cut leaves 123" ...>, and the cut up to the quote
                    // gives 123.
                    String getSrcValue = video_link.substring(video_link.indexOf("=") + 1);
                    String getSrcValue2 = getSrcValue.substring(getSrcValue.indexOf("=") + 1);
                    // If no quote remains, indexOf returns -1 and substring throws
                    // StringIndexOutOfBoundsException. That exception is not caught by the
                    // JSONException handler below.
                    String getVideoId = getSrcValue2.substring(0, getSrcValue2.indexOf("\""));
                    System.out.println(" Embeded Video Id : " + getVideoId);

                    entry = new Pt_VideoEntry();

                    videourl = compElementVideos.getString("source");

                    // Every entry gets this fixed title, which the row shows in its description
                    // field.
                    videotitle = "no title";

                    display_url = compElementVideos.getString("picture");

                    entry.setVid(getVideoId);
                    entry.setVideo_url(videourl);
                    entry.setVideo_title(videotitle);
                    entry.setDisplay_url(display_url);
                    entry.setUpdated_time(compElementVideos.getString("created_time"));
                    myEntryList.add(entry);
                    Log.v("Length", "Length " + compElementVideos.length());

                    // Called once per entry, so the list is rebound after each one. After the last
                    // call, the adapter holds all the entries.
                    setList();

                }
            } else {
                // Reached only when the argument is null. It shows a dialog built on the
                // application context, with a Holo theme from Honeycomb on.
                ProgressDialog pDialog;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    pDialog = new ProgressDialog(new ContextThemeWrapper(getApplicationContext(), android.R.style.Theme_Holo_Light_Dialog));
                } else {
                    pDialog = new ProgressDialog(getApplicationContext());
                }
                pDialog.setMessage("Loading....");
                pDialog.show();
            }
        } catch (JSONException e) {
            // Parse errors are only printed, and the list keeps whatever was added before the
            // failure.
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread, so getDataByJson may call it from any thread.
     */
    public void setList() {

        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Builds a new adapter over the same myEntryList each time. Constructing it also
                // replaces the static imageLoader.
                adapter = new FBUserVideosAdapter(Pt_page_videos_custom.this, Pt_page_videos_custom.this, myEntryList);
                lv.setAdapter(adapter);

            }
        });
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item_new) {

        // Home opens Pt_page_videos_id and closes this screen. Every other item also returns true
        // below, so all items are reported as handled.
        switch (item_new.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(Pt_page_videos_custom.this, Pt_page_videos_id.class);
                startActivity(intent);
                finish();
                return true;

        }

        return true;


    }


    /**
     * Binds each Pt_VideoEntry in the shared list to a pt_fb_user_group_row view.
     */
    public class FBUserVideosAdapter extends BaseAdapter {

        private Context context;
        Activity activity;

        ArrayList<Pt_VideoEntry> arrayList;
        private LayoutInflater mInflater;
        Pt_TaggedVideos fbUserUploadedVideos_New;

        public FBUserVideosAdapter(Activity a,
                                   Context c, ArrayList<Pt_VideoEntry> data) {
            context = c;
            activity = a;
            mInflater = LayoutInflater.from(context);
            arrayList = data;
            imageLoader = new Pt_ImageLoader(activity.getApplicationContext());


        }

        public int getCount() {
            return arrayList.size();
        }

        /**
         * getItem and getItemId return fixed values; the click listener reads myEntryList directly
         * instead of going through them.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }


        public View getView(final int position, View convertView,
                            final ViewGroup parent) {
            ViewHolder holder;

            // The first use of a row view inflates it and caches its children in a ViewHolder tag.
            // Recycled views skip these lookups.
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

                // tf is static and set in onCreate, before any row is drawn.
                holder.user_videos_name.setTypeface(tf);
                holder.user_videos_description.setTypeface(tf);
                holder.time.setTypeface(tf);
                holder.video_length.setTypeface(tf);

                convertView.setTag(holder);
            } else {

                holder = (ViewHolder) convertView.getTag();
            }

            // Every row shows the same heading. The title and the raw created_time string come
            // from the entry at this position, unformatted.
            holder.user_videos_name.setText("Facebook Videos");
            holder.user_videos_description.setText(arrayList.get(position).getVideo_title());

            holder.time.setText(arrayList.get(position).getUpdated_time());

            // Loads the entry's picture address into this row's ImageView through the shared
            // static loader.
            imageLoader.DisplayImage(arrayList.get(position).getDisplay_url(),
                    holder.user_videos_picture);

            return convertView;
        }

    }

    /**
     * Holds one row's child views, so getView looks them up only once per inflated row.
     */
    static class ViewHolder {
        TextView user_videos_name;
        TextView user_videos_description;
        ImageView user_videos_picture;
        TextView time;
        TextView video_length;
    }

    /**
     * Runs getUsersVideos off the main thread, then clears the spinner shown by onCreate.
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
                // An exception from getUsersVideos turns the result into false. onPostExecute
                // ignores that flag.
                return true;
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean flag) {

            // The spinner is hidden 1500 ms after the task ends, whatever the flag says. The
            // Handler is created here on the main thread, so the runnable also runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setProgressBarIndeterminateVisibility(false);
                }
            }, 1500);

        }
    }

}
