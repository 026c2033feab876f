/*
 * Main menu screen that starts from the saved Facebook session, handles incoming App Links, and
 * saves the access token passed in by the launching intent to the "Token" preferences file. Its
 * list is built from two parallel lists, labels and drawable ids, which FacebookAdapter reads by
 * position. The click handler switches on that same position. Most entries read the token back
 * from "Token" and pass it on as the "access_token" extra to the next screen. The options menu, a
 * confirm-to-exit dialog on back, and listener classes for session and request events complete the
 * activity.
 */
package com.velsavel.fbvideos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import bolts.AppLinks;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.androidquery.AQuery;
import com.facebook.FacebookSdk;
import com.facebook.applinks.AppLinkData;
import com.facebook.share.model.ShareLinkContent;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.velsavel.fbvideos.downloader.R;
import com.velsavel.login.Pt_HelloFacebookSampleActivity;
import com.velsavel.video.download.Pt_VideoActivity;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Pt_MainActivity extends SherlockActivity { 
	public static String APP_ID = "YOUR_FACEBOOK_APP_ID";
	
	static boolean appclose = false;
	static boolean appclosecheck = false;
	
	/**
	 * Created with APP_ID when the activity is constructed, then filled from stored session data
	 * by Pt_SessionStore.restore in onCreate; showAccessTokens reads its token from here, not from
	 * the "Token" preferences.
	 */
	private Pt_Facebook facebook = new Pt_Facebook(APP_ID);
	private Pt_AsyncFacebookRunner mAsyncRunner;
	
	ListView lv;
	private InterstitialAd interstitialAds = null;
	/**
	 * Parallel lists: the label at index i is drawn with the drawable at index i, and both indexes
	 * are also the positions handled by the click switch in onCreate.
	 */
	List<String> listItems;
	List<Integer> imageItems;
	AQuery aq;
	Menu menu;
	Pt_ConnectionDetector cd;
	ActionBar actionbar;
	
	private AdView mAdView;
	SharedPreferences mPrefs;
	SharedPreferences.Editor editor;
	String access_token;
	SharedPreferences sherPreferences;
	static ImageView header_image;
	 /**
	  * Assigned in onCreate before the adapter is set, and applied by FacebookAdapter to each row
	  * it inflates, so it must be loaded before the list is first drawn.
	  */
	 static Typeface tf;
	 static Pt_LoginButton header_login_button;
	 SharedPreferences prefs;
	 String token;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
		 		
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.pt_mainxml);
	        // Restores the session into the facebook object before anything else in the activity
	        // reads it.
	        Pt_SessionStore.restore(facebook, this);
	        
	       // Runs before the rest of setup because it initializes the Facebook SDK that the App
	       // Link lookup depends on.
	       IncomingAppInvite();
	    	actionbar =  getSupportActionBar();
			// Styling is skipped when the activity has no action bar.
			if (actionbar != null) {
				actionbar.setDisplayShowHomeEnabled(false);
				actionbar.setDisplayShowTitleEnabled(true);
				actionbar.setTitle(getResources().getString(R.string.app_name_header));
				actionbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.com_facebook_blue)));
				actionbar.show();
			}
	        
		    lv = (ListView)findViewById(R.id.facebook_list);
		 
		    // Null when the launching intent carries no such extra; the preferences editor treats
		    // putString with null as removing the key, so later reads get the "" default.
		    access_token = 	getIntent().getStringExtra("access_token");
			cd = new Pt_ConnectionDetector(this);	
			aq = new AQuery(this);
			tf = Typeface.createFromAsset(getAssets(),"AlteHaasGroteskRegular.ttf");
			mPrefs = getSharedPreferences("Token", MODE_PRIVATE);
			editor = mPrefs.edit();
			editor.putString("a_token", access_token);
			// commit writes synchronously, so the token is already stored by the time any list
			// item can be clicked.
			editor.commit();
		        
		  		
		    String more = getResources().getString(R.string.More);
		    
			String pages = getResources().getString(R.string.Pages_1);
			
			String uploaded = getResources().getString(R.string.Uploaded_videos_1);
			String rate_us = getResources().getString(R.string.Rate_us);
			String feedback = getResources().getString(R.string.feedback); 
			String time_line = getResources().getString(R.string.timeline);
			String downloaded = getResources().getString(R.string.downloadedvideo);
			String tagged = getResources().getString(R.string.tagged);
			
		    // The order fixes the click positions: 0 uploaded, 1 tagged, 2 pages, 3 downloaded, 4
		    // more apps, 5 rate, 6 feedback, 7 timeline. Inserting or moving an entry here means
		    // changing imageItems and the switch cases to match.
		    listItems = new ArrayList<String>();
		    listItems.add(uploaded);
		    listItems.add(tagged);
		    listItems.add(pages);
		    listItems.add(downloaded);
		    listItems.add(more);
		    listItems.add(rate_us);
		    listItems.add(feedback);
		    listItems.add(time_line);
		   
		
			// Must have the same length and order as listItems; getView indexes this list by the
			// same position, so a shorter list throws IndexOutOfBoundsException for the last rows.
			imageItems = new ArrayList<Integer>();
	        imageItems.add(R.drawable.uploaded); 
	        imageItems.add(R.drawable.tagged_video);
	        imageItems.add(R.drawable.action_pages);
	        imageItems.add(R.drawable.downloaded);
	        imageItems.add(R.drawable.more_app);
	        imageItems.add(R.drawable.rate_us);
	        imageItems.add(R.drawable.share);
	        imageItems.add(R.drawable.time_line_videos);
	        
	        // The adapter has no data of its own; it reads listItems, imageItems and tf from the
	        // outer activity.
	        FacebookAdapter facebookadapter = new FacebookAdapter(this);
		    lv.setAdapter(facebookadapter);
		    
	       
		    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	                @Override
	                public void onItemClick(AdapterView<?> parent, final View view,
	                                        int position, long id) {
	                	
	                	    // Cases 0 to 3 and 7 run only when cd reports a connection, and do
	                	    // nothing otherwise, with no message. Cases 4 to 6 start their intents
	                	    // without that check.
	                	    switch (position) {
	                	
	                	case 0:
	                	
	                		if(cd.isConnectingToInternet())
	                	      {	
	                	    	Intent in1 = new Intent(Pt_MainActivity.this, Pt_Uploaded_videos_custom.class);
	                	    	
	                  			// The token stored in onCreate is read back from the "Token" file
	                  			// and passed on as the extra; a missing one yields an empty string.
	                  			mPrefs = getSharedPreferences("Token", MODE_PRIVATE);
	                			access_token = mPrefs.getString("a_token", ""); 
	                			
	              				System.out.println("Token User Groups : [hidden]");
	                		
	                			in1.putExtra("access_token", access_token);	                		                			
	                			startActivity(in1);
	                	      }
	                		break;
	                		
						case 1:
							
							// Same token hand-off as case 0, with the tagged-videos screen as the
							// target.
							if(cd.isConnectingToInternet())
		                	      {
							
						Intent in2 = new Intent(Pt_MainActivity.this, Pt_TaggedVideos.class);
						   mPrefs = getSharedPreferences("Token", MODE_PRIVATE);
			                access_token = mPrefs.getString("a_token", "");
                			
            				System.out.println("Token User Groups : [hidden]");
                    		
                			in2.putExtra("access_token", access_token);	                		                			
                			startActivity(in2);
		                	      }
		           		break;
	                		
						case 2:
							
							// Same token hand-off as case 0, with the page-videos screen as the
							// target.
							if(cd.isConnectingToInternet())
	                	      {
						
						Intent in3 = new Intent(Pt_MainActivity.this, Pt_page_videos_id.class);
						mPrefs = getSharedPreferences("Token", MODE_PRIVATE);
		                access_token = mPrefs.getString("a_token", "");
		    			
        				System.out.println("Token User Groups : [hidden]");
                		
                			in3.putExtra("access_token", access_token);	                		                			
                			startActivity(in3);
	                	      }
	           		  break;
	                		
	                		case 3:
							
							// The downloaded-videos screen is also gated on connectivity and gets
							// the same token extra.
							if(cd.isConnectingToInternet())
	                	      {	
						
	                	    	   Intent in4 = new Intent(Pt_MainActivity.this, Pt_VideoActivity.class);
				                	    	
				                  			mPrefs = getSharedPreferences("Token", MODE_PRIVATE);
				                			access_token = mPrefs.getString("a_token", ""); 
				                			
				              				System.out.println("Token User Groups : [hidden]");
				                		
				                			in4.putExtra("access_token", access_token);	                		                			
				                			startActivity(in4);
	                	      }
	           		  break; 
											
						case 4:
							
							// Opens a store listing page through a plain view intent, with no
							// connectivity check.
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer")));
							
							 break;
	                		
	                	case 5:
	                		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.velsavel.fbvideos.downloader")));
							
							 break;
	                	case 6:
							 
							Pt_MainActivity.this.sendEmail();
							 break;
	                	case 7:
	                		
	                		// The timeline screen is started without the access_token extra that
	                		// cases 0 to 3 pass.
	                		if(cd.isConnectingToInternet())
               	      {	
	                		 Intent intent1 = new Intent(Pt_MainActivity.this, Pt_facebook_open.class);	
						
						startActivity(intent1);
						
               	 }
							
							 break;
	                	
	                    }
	                }

	            });  
	        }
			/**
			 * Shows the token held by the restored session object. It can differ from the "Token"
			 * preference, which comes from the launching intent.
			 */
			public void showAccessTokens() {
		        String access_token = facebook.getAccessToken();
		        Toast.makeText(getApplicationContext(), "Access Token: "
		                + access_token, Toast.LENGTH_LONG).show();
		    }
			  @Override
			    public boolean onCreateOptionsMenu(Menu menu) {
			    // Added in code before the XML menu is inflated, so it comes ahead of the inflated
			    // items. Its own click listener returns true, which consumes the click before
			    // onOptionsItemSelected is reached.
			    MenuItem refresh = menu.add("Refresh");
	            refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
	            refresh.setIcon(R.drawable.logout);
	            
			        getSupportMenuInflater().inflate(R.menu.pt_facebook_connect_menu, menu);
			        
			        refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener(){

				            @Override
				            public boolean onMenuItemClick(MenuItem item) {
				            	
				            	Intent in = new Intent(Pt_MainActivity.this, Pt_HelloFacebookSampleActivity.class);
				            	 
				            	 startActivity(in);
								
				                return true;
				            }
				        });
	               
			        return true;
			    }
			  @Override
			    protected void onStart() {
				
			  super.onStart();
			    
			    }
			  
			  @Override
			    protected void onStop() {
			        super.onStop();
			    }
			  
			  @Override
			    public boolean onOptionsItemSelected(MenuItem item) {
			        boolean result = false;
			        // The help (facebook_setting) and settings items are handled here; every other id
			        // falls through to the superclass.
			        if(item.getItemId() == R.id.facebook_setting) {
			            Intent intent = new Intent(this, Pt_Help.class); 
			            startActivity(intent);
			            result = true;
			        } else if(item.getItemId() == R.id.settings) {
			            startActivity(new Intent(this, Pt_PrefActivity.class));
			            result = true;
			        } else {
			            result = super.onOptionsItemSelected(item);
			        }

			        return result;
			    }
			  
			  /**
			   * super is not called, so back never finishes this activity directly. Exit only
			   * brings the home screen to the front, leaving this activity in its task.
			   */
			  @Override
			    public void onBackPressed() { 

			    	AlertDialog alert = new AlertDialog.Builder(this)
								.setTitle("Are you sure")
								.setMessage("Are you sure you want to exit..?")
								.setPositiveButton(
										"Exit",
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int whichButton) {
												
												// send the user to the home screen
												Intent intent = new Intent(
														Intent.ACTION_MAIN);
												// ACTION_MAIN with CATEGORY_HOME resolves to the
												// launcher. FLAG_ACTIVITY_NEW_TASK starts it as its
												// own task instead of on this activity's stack.
												intent.addCategory(Intent.CATEGORY_HOME);
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
												startActivity(intent);
												
											}
										})
								.setNegativeButton(
										"Cancel", new DialogInterface.OnClickListener() {

											// Cancel has no work to do; the dialog closes itself
											// when any button is pressed.
											@Override
											public void onClick(DialogInterface arg0, int arg1) {
											}
										
										})
								.setIcon(R.drawable.action_item).show();

			    }
			    
			/**
			 * Adapter for the main list. getCount and getItem come from listItems, and getItemId
			 * returns 0 for every row, which is harmless because the click switch uses position.
			 */
			public class FacebookAdapter extends BaseAdapter{

		        private Context context;

		        public FacebookAdapter(Context context){
		            this.context = context;
		        }

		        @Override
		        public int getCount() {
		            return listItems.size();
		        }

		        @Override
		        public Object getItem(int position) {
		            return listItems.get(position);
		        }

		        @Override
		        public long getItemId(int position) {
		            return 0;
		        }

		        @Override
		        public View getView(final int position, View convertView,
		                ViewGroup parent) {

		            ViewHolder viewholder;
		            // Rows are inflated, and their views looked up, only when no recycled view is
		            // offered. A recycled row gets its holder back from the tag, and it already
		            // has the typeface, so tf is set only here.
		            if(convertView == null){
		                viewholder = new ViewHolder();
		                LayoutInflater inflater = LayoutInflater.from(context);
		                convertView = inflater.inflate(R.layout.pt_facebook_connect_row, parent, false);
		                viewholder.tv = (TextView)convertView.findViewById(R.id.facebook_row_text);
		                viewholder.tv.setTypeface(tf);
		                viewholder.iv = (ImageView)convertView.findViewById(R.id.facebook_row_image);
		               
		                convertView.setTag(viewholder);
		            }else{
		                viewholder = (ViewHolder)convertView.getTag();
		            }
		            String str = listItems.get(position);
		          
		            viewholder.tv.setText(str);
		            // Replaces the activity's aq field with an AQuery bound to this row, then
		            // loads the drawable id for this position into the row's image.
		            aq = new AQuery(convertView);
		            aq.id(viewholder.iv).image(imageItems.get(position));
		            return convertView;
		        }

		    }
			
		    /**
		     * Success is a no-op; a failure shows the error text as a long toast.
		     */
		    public class SampleAuthListener implements Pt_SessionEvents.AuthListener {

		        public void onAuthSucceed() {
		        }

		        public void onAuthFail(String error) {
		            Toast.makeText(Pt_MainActivity.this, error, Toast.LENGTH_LONG).show();
		        }
		    }
		    
		    /**
		     * Shows localized toasts when logout starts and when it finishes.
		     */
		    public class SampleLogoutListener implements Pt_SessionEvents.LogoutListener {
		        public void onLogoutBegin() {
		            String message = getResources().getString(R.string.logging_out);
		            Toast.makeText(Pt_MainActivity.this, message, Toast.LENGTH_LONG).show();
		        }
		        
		        public void onLogoutFinish() {
		            String message = getResources().getString(R.string.logged_out);
		            Toast.makeText(Pt_MainActivity.this, message, Toast.LENGTH_LONG).show();
		        }
		        
		    }

		    
		    public class SampleRequestListener extends Pt_BaseRequestListener {

		        /**
		         * Parses the response and reads "name" and "id". A missing key or a non-numeric id
		         * makes getString or getLong throw JSONException, which is reported as a toast
		         * instead of being thrown on.
		         */
		        public void onComplete(final String response, final Object state) {
		            try {
		                Log.d("Facebook-Example", "Response: " + response);
		                JSONObject json = Pt_Util.parseJson(response);
		                System.out.println("this is json of sample Request listnew "+json);
		                final String name = json.getString("name");
		                System.out.println("this is name of user :"+name);
		                final long uid = json.getLong("id");
		                System.out.println("this is id of user : "+uid);
		                runOnUiThread(new Runnable() {
		                    @Override
		                    public void run() {
		                    }
		                });
		            } catch (JSONException e) {
		                String message = e.getMessage();
		                Log.w("Facebook-Example", "JSON Error in response");
		                Toast.makeText(Pt_MainActivity.this, message, Toast.LENGTH_LONG).show();
		            } catch (Pt_FacebookError e) {
		                Log.w("Facebook-Example", "Facebook Error: " + e.getMessage());
		                Toast.makeText(Pt_MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
		            }
		        }

				@Override
				public void onFacebookError(Pt_FacebookError e, Object state) {
	                Toast.makeText(Pt_MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				/**
				 * Runs the base listener's handling first, then shows the exception message.
				 */
				@Override
				public void onIOException(IOException e, Object state) {
					super.onIOException(e, state);
					
					Toast.makeText(Pt_MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				@Override
				public void onMalformedURLException(MalformedURLException e, Object state) {
					super.onMalformedURLException(e, state);
					Toast.makeText(Pt_MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
				}
				
			
		    }
		    
		    /**
		     * Caches the row's text and image views in the row's tag so getView skips findViewById
		     * for recycled rows.
		     */
		    class ViewHolder{
		    	
		        TextView tv;
		        ImageView iv;
		    }
		    
			private void sendEmail() {
			    
			    String to = "feedback@mail.example";
			    String subject = "Application feedback";
			    String message = "";
			    

			    Intent email = new Intent(Intent.ACTION_SEND);
			    // EXTRA_EMAIL expects an array of addresses, so the single recipient is wrapped in
			    // one.
			    email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
			    email.putExtra(Intent.EXTRA_SUBJECT, subject);
			    email.putExtra(Intent.EXTRA_TEXT, message);

			    // limits the chooser to e-mail clients
			    email.setType("message/rfc822");

			    startActivity(Intent.createChooser(email, "Choose an Email client"));
					
				}
		    
		    /**
		     * The App Link target URL is only logged. When there is none, deferred link data is
		     * requested with a handler that ignores the result, so neither path changes what the
		     * screen shows.
		     */
		    private void IncomingAppInvite() {

		        // Initialize the SDK before executing any other operations
		        FacebookSdk.sdkInitialize(this);

		        // Get the Uri from the event.
		        Uri targetUrl = AppLinks.getTargetUrlFromInboundIntent(this,
		                getIntent());

		        // The Uri is not null if the app was opened through an App Link.
		        if (targetUrl != null) {
		            Log.i("Activity", "App Link Target URL: "
		                    + targetUrl.toString());
		        }

		        // Otherwise look for deferred App Link data.
		        else {
		            AppLinkData.fetchDeferredAppLinkData(this,
		                    new AppLinkData.CompletionHandler() {
		                        @Override
		                        public void onDeferredAppLinkDataFetched(AppLinkData appLinkData) {
		                        }
		                    });
		        }
		    }

		    private void AppInvite() {

		        new ShareLinkContent.Builder()
		                .setContentUrl(Uri.parse("https://developers.facebook.com"))
		                .build();
		    }
		    
		    }
