/*
 * Signs in through Host, opens each video list screen against the sample Graph data, and checks
 * the rows, the dialog a tap shows, and the DownloadManager request or play intent that follows.
 * list() waits until the adapter has enough rows, then settle() lets late answers land, so the
 * exact counts show that each list is filled only once. A shadow of DownloadManager.Request
 * creates public-folder destinations under Robolectric's external storage, and @Before mounts that
 * storage. Two tests change the token or the served data to check that a Graph error lists nothing
 * and that an item missing "source" ends the list there.
 */
package com.velsavel.fbvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.velsavel.fbvideos.downloader.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = VideoListsTest.LegacyStorageRequest.class)
public class VideoListsTest extends Host {

	/**
	 * A download into a public folder of the app's own, as a device allows an app that targets
	 * below 29 (legacy storage): the folder is made.
	 */
	@Implements(DownloadManager.Request.class)
	public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
		/**
		 * The real request, returned so that calls can chain as they do on the real method.
		 */
		@RealObject
		DownloadManager.Request request;

		@Implementation
		protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
			// The folder is dirType under the external public storage root; for example,
			// "OnlineDownloads" gives the folder the upload test expects "clip.mp4" in.
			File dir = new File(Environment.getExternalStoragePublicDirectory(""), dirType);
			// The folder is created before the destination is set, as a legacy-storage device
			// does.
			dir.mkdirs();
			setDestinationFromBase(dir, subPath);
			return request;
		}
	}

	@Before
	public void mountStorage() {
		// Every test starts with storage mounted; downloadDialogBranches unmounts it for its
		// no-sdcard branch.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Starts the screen as the signed-in user and waits for count rows. */
	private <T extends Activity> ListView list(Class<T> screen, Intent intent, final int count) throws Exception {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.list_fb_user_videos);
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Uses >= so the wait ends as soon as count rows exist; the callers check the
				// exact count after settle.
				return list.getAdapter() != null && list.getAdapter().getCount() >= count;
			}
		});
		settle();
		return list;
	}

	/** Lets any answer still on its way arrive. */
	private static void settle() throws Exception {
		// Runs the main looper for about 500 ms of wall time, so answers posted from background
		// threads are delivered; this fits well inside waitUntil's 500 passes of 10 ms sleep.
		final long until = System.currentTimeMillis() + 500;
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return System.currentTimeMillis() > until;
			}
		});
	}

	private static String rowText(ListView list, int position, int id) {
		// A fresh row with no convertView, so the text comes from the adapter's data and not from
		// a recycled view.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Dialog tap(ListView list, int position) {
		shadowOf(list).performItemClick(position);
		// This is the previous dialog if the tap showed none, which downloadDialogBranches relies
		// on to see that no dialog appeared.
		return ShadowDialog.getLatestDialog();
	}

	private static void download(Dialog dialog, String name) {
		((EditText) dialog.findViewById(R.id.edt_save)).setText(name);
		// The typed name becomes the file name; layout_download starts the download.
		dialog.findViewById(R.id.layout_download).performClick();
	}

	private static DownloadManager.Request lastRequest(long id) {
		// The request DownloadManager holds under that id, so its URI and destination can be
		// checked.
		return shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.DOWNLOAD_SERVICE)).getRequest(id);
	}

	@Test
	public void uploadedVideosAreListedOnceAndDownloaded() throws Exception {
		// signIn leaves the sample token as the SDK's current access token before the list screen
		// opens.
		signIn();
		ListView list = list(Pt_Uploaded_videos_custom.class, null, 2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Facebook Videos", rowText(list, 0, R.id.fb_user_pages_name));
		assertEquals("no title", rowText(list, 0, R.id.fb_user_pages_category));
		assertEquals("2026-04-12T18:30:00+0000", rowText(list, 1, R.id.unixtimestamp));
		assertSame(Pt_Uploaded_videos_custom.tf, ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.fb_user_pages_name)).getTypeface());

		download(tap(list, 1), "clip");
		DownloadManager.Request request = lastRequest(Pt_Uploaded_videos_custom.lastDownload);
		// The URI is the video's source on the Graph server; the file is the typed name plus
		// ".mp4" in OnlineDownloads.
		assertEquals(Uri.parse(graph.url() + "videos/5002.mp4"), shadowOf(request).getUri());
		assertEquals(Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory("OnlineDownloads"),
				"clip.mp4")), shadowOf(request).getDestination());
		// Two toasts are shown, with "Download start" last.
		assertTrue(ShadowToast.showedToast("Download is nowhere in sight"));
		assertEquals("Download start", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void downloadDialogBranches() throws Exception {
		signIn();
		ListView list = list(Pt_Uploaded_videos_custom.class, null, 2);
		// An empty name still downloads, to a file named only ".mp4".
		download(tap(list, 0), "");
		assertEquals(".mp4", shadowOf(lastRequest(Pt_Uploaded_videos_custom.lastDownload))
				.getDestination().getLastPathSegment());
		Dialog dialog = tap(list, 0);
		// Cancel only closes the dialog.
		dialog.findViewById(R.id.layout_cancel).performClick();
		assertFalse(dialog.isShowing());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		long before = Pt_Uploaded_videos_custom.lastDownload;
		download(tap(list, 0), "clip");
		assertTrue(ShadowToast.showedToast("Sorry,No Sdcard present"));
		// An unchanged lastDownload shows that no request was queued while storage was unmounted.
		assertEquals(before, Pt_Uploaded_videos_custom.lastDownload);

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		Dialog shown = ShadowDialog.getLatestDialog();
		shadowOf(list).performItemClick(1);
		// When offline, the tap shows no new dialog, only the connection toast.
		assertSame(shown, ShadowDialog.getLatestDialog());
		assertEquals("Please try again & check internet connection!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void taggedVideosAreListedOnceAndPlayed() throws Exception {
		signIn();
		ListView list = list(Pt_TaggedVideos.class, null, 2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2026-05-20T08:15:00+0000", rowText(list, 0, R.id.unixtimestamp));
		tap(list, 1).findViewById(R.id.layout_play).performClick();
		Intent play = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.parse(graph.url() + "videos/6002.mp4"), play.getData());
		assertEquals("video/*", play.getType());
	}

	@Test
	public void likedPagesAreListedOnceAndOpenTheirVideos() throws Exception {
		signIn();
		ListView list = list(Pt_page_videos_id.class, null, 2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Sample Hiking Club", rowText(list, 1, R.id.fb_user_pages_name));
		assertEquals("Sports", rowText(list, 1, R.id.fb_user_pages_category));
		assertEquals("2026-01-15T09:00:00+0000", rowText(list, 1, R.id.unixtimestamp));
		shadowOf(list).performItemClick(1);
		Intent videos = shadowOf((Activity) list.getContext()).getNextStartedActivity();
		assertEquals(Pt_page_videos_custom.class.getName(), videos.getComponent().getClassName());
		// The tapped page's id, "2002" for the second row, goes to the page-videos screen as the
		// "message" extra.
		assertEquals("2002", videos.getStringExtra("message"));
	}

	@Test
	public void aPagesVideosAreListedOnceAndDownloaded() throws Exception {
		signIn();
		// The page id comes in the "message" extra, as the liked-pages tap sends it.
		Intent page = new Intent(RuntimeEnvironment.getApplication(), Pt_page_videos_custom.class)
				.putExtra("message", "2002");
		ListView list = list(Pt_page_videos_custom.class, page, 2);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("2026-10-19T07:00:00+0000", rowText(list, 1, R.id.unixtimestamp));
		download(tap(list, 0), "ridge");
		assertEquals(Uri.parse(graph.url() + "videos/8001.mp4"),
				shadowOf(lastRequest(Pt_page_videos_custom.lastDownload)).getUri());
	}

	@Test
	public void aGraphErrorListsNothing() throws Exception {
		// The server answers this token with an error object, so after settling the list must
		// still have no adapter.
		AccessToken.setCurrentAccessToken(new AccessToken("refused-token", Pt_MainActivity.APP_ID,
				null, null, null, null, null, null));
		Pt_TaggedVideos tagged = Robolectric.buildActivity(Pt_TaggedVideos.class).setup().get();
		settle();
		assertNull(((ListView) tagged.findViewById(R.id.list_fb_user_videos)).getAdapter());
	}

	@Test
	public void anItemMissingAFieldEndsTheListThere() throws Exception {
		JSONObject data = new JSONObject(new String(Files.readAllBytes(
				new File("stubs/graph/sample-graph.json").toPath()), "UTF-8"));
		// Only the second uploaded item loses "source"; the changed copy is written to a temp file
		// and served instead of the sample data.
		data.getJSONObject("graph").getJSONArray("me/videos/uploaded").getJSONObject(1).remove("source");
		File file = File.createTempFile("graph", ".json");
		Files.write(file.toPath(), data.toString().getBytes("UTF-8"));
		// The sample server is stopped before the new one replaces it, since Host's @After stops
		// only the one serve started last.
		graph.stop();
		serve(file.getPath());

		signIn();
		// Only the item before the broken one is listed.
		assertEquals(1, list(Pt_Uploaded_videos_custom.class, null, 1).getAdapter().getCount());
	}
}
