package com.velsavel.fbvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velsavel.fbvideos.downloader.R;
import com.velsavel.login.Pt_HelloFacebookSampleActivity;
import com.velsavel.video.download.Pt_VideoActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends Host {

	/**
	 * Row titles in list order; ICONS holds each row's drawable at the same index.
	 */
	private static final String[] ROWS = { "Uploaded Videos", "Tagged Videos", "Liked Pages Videos",
			"Downloaded Videos", "More Apps", "Rate Us", "Feedback", "Timeline" };
	private static final int[] ICONS = { R.drawable.uploaded, R.drawable.tagged_video,
			R.drawable.action_pages, R.drawable.downloaded, R.drawable.more_app, R.drawable.rate_us,
			R.drawable.share, R.drawable.time_line_videos };
	/**
	 * Screens of rows 0 to 3, by position; each must be opened with the signed-in token.
	 */
	private static final Class<?>[] ONLINE_SCREENS = { Pt_Uploaded_videos_custom.class,
			Pt_TaggedVideos.class, Pt_page_videos_id.class, Pt_VideoActivity.class };

	/**
	 * The main menu started with no intent of its own, so without the token a sign-in hands over.
	 */
	private static Pt_MainActivity mainMenu() {
		return Robolectric.buildActivity(Pt_MainActivity.class).setup().get();
	}

	/**
	 * getNextStartedActivity gives null when the tap started nothing, which the offline test
	 * relies on.
	 */
	private static Intent tapRow(Pt_MainActivity main, int row) {
		ListView list = (ListView) main.findViewById(R.id.facebook_list);
		shadowOf(list).performItemClick(row);
		return shadowOf(main).getNextStartedActivity();
	}

	@Test
	public void mainMenuShowsItsRowsAndOpensTheirScreens() throws Exception {
		// signIn runs the whole login and returns the intent that opens the main menu. Building
		// the activity from it gives the menu that intent's extras, the token among them.
		Pt_MainActivity main = Robolectric.buildActivity(Pt_MainActivity.class, signIn()).setup().get();
		ListView list = (ListView) main.findViewById(R.id.facebook_list);
		// A child count of 8 means every row was laid out, so each row can be read through
		// getChildAt.
		assertEquals(8, list.getChildCount());
		for (int i = 0; i < 8; i++) {
			assertEquals(ROWS[i], ((TextView) list.getChildAt(i).findViewById(R.id.facebook_row_text)).getText());
			ImageView icon = (ImageView) list.getChildAt(i).findViewById(R.id.facebook_row_image);
			// getCreatedFromResId gives the resource the drawable was made from, tying each row to
			// its icon.
			assertEquals(ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		for (int i = 0; i < 4; i++) {
			Intent opened = tapRow(main, i);
			assertEquals(ONLINE_SCREENS[i].getName(), opened.getComponent().getClassName());
			assertEquals(graph.token(), opened.getStringExtra("access_token"));
		}
		// Row 4 opens the developer's store page and row 5 the app's own store page, both as plain
		// addresses.
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"),
				tapRow(main, 4).getData());
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.velsavel.fbvideos.downloader"),
				tapRow(main, 5).getData());
		// Row 6 opens a chooser around an email intent, whose type is message/rfc822.
		Intent chooser = tapRow(main, 6);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("message/rfc822", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
		assertEquals(Pt_facebook_open.class.getName(), tapRow(main, 7).getComponent().getClassName());
	}

	@Test
	public void offlineTheNetworkRowsOpenNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, rows 0 to 3 and 7 must start nothing. Row 5 still opens its
		// page, and rows 4 and 6 are not checked.
		shadowOf(cm).setActiveNetworkInfo(null);
		Pt_MainActivity main = mainMenu();
		for (int row : new int[] { 0, 1, 2, 3, 7 }) {
			assertNull(tapRow(main, row));
		}
		assertEquals(Intent.ACTION_VIEW, tapRow(main, 5).getAction());
	}

	@Test
	public void backAsksBeforeGoingHome() {
		Pt_MainActivity main = mainMenu();
		// Back does not leave at once; it shows a dialog titled "Are you sure".
		main.onBackPressed();
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure", shadowOf(alert).getTitle());
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog button's listener runs from a message on the main looper, so the looper is
		// idled before the home intent can be found.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void optionsMenuOpensRefreshHelpAndSettings() {
		Pt_MainActivity main = mainMenu();
		RoboMenu menu = new RoboMenu(main);
		// onCreatePanelMenu fills the RoboMenu the way the activity fills its options menu; item 0
		// is the refresh, which opens the sign-in again.
		main.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		((RoboMenuItem) menu.getItem(0)).click();
		assertEquals(Pt_HelloFacebookSampleActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// The help and settings items are clicked by id.
		shadowOf(main).clickMenuItem(R.id.facebook_setting);
		assertEquals(Pt_Help.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.settings);
		assertEquals(Pt_PrefActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void downloadedVideosAreListedAndPlayed() throws Exception {
		// b.mp4 is created before a.mp4, so the expected order can only come from sorting.
		File folder = Environment.getExternalStoragePublicDirectory("OnlineDownloads");
		folder.mkdirs();
		new File(folder, "b.mp4").createNewFile();
		new File(folder, "a.mp4").createNewFile();
		Pt_VideoActivity videos = Robolectric.buildActivity(Pt_VideoActivity.class).setup().get();
		ListView list = (ListView) videos.findViewById(R.id.list_fb_user_videos);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("a.mp4", list.getAdapter().getItem(0));
		// Row 1 is b.mp4 after sorting, so the played address must be b.mp4's.
		shadowOf(list).performItemClick(1);
		Intent play = shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(new File(folder, "b.mp4")), play.getData());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void timelineOpensFacebookAndCloses() {
		Pt_facebook_open open = Robolectric.buildActivity(Pt_facebook_open.class).setup().get();
		// Only the address is checked, not which app answers it.
		assertEquals(Uri.parse("https://www.facebook.com/000000000000000"),
				shadowOf(open).getNextStartedActivity().getData());
		// The activity finishes right after starting the intent, in onCreate.
		assertTrue(open.isFinishing());
	}
}
