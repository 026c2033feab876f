package com.velsavel.fbvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velsavel.fbvideos.downloader.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * A fresh folder for each test, deleted after it, holds the chooser's files.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * A small screen, 320 by 240 dp, leaves the scroller less height than its text, so the
	 * buttons' scrolls take effect.
	 */
	@Test
	@Config(qualifiers = "w320dp-h240dp")
	public void helpShowsTheUsageAndScrolls() {
		Pt_Help help = Robolectric.buildActivity(Pt_Help.class).setup().get();
		ScrollView scroller = (ScrollView) help.findViewById(R.id.dialog_usage_scroller);
		assertEquals(help.getString(R.string.usage_text), ((TextView) scroller.getChildAt(0)).getText().toString());
		// The row after the scroller holds three buttons: child 1 scrolls down by a third of the
		// scroller's height (a 600-pixel scroller goes to 200), child 0 goes back to the top, and
		// child 2 closes the screen.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) scroller.getParent()).getChildAt(1);
		buttons.getChildAt(1).performClick();
		assertEquals(scroller.getHeight() / 3, scroller.getScrollY());
		buttons.getChildAt(0).performClick();
		assertEquals(0, scroller.getScrollY());
		buttons.getChildAt(2).performClick();
		assertTrue(help.isFinishing());
	}

	/**
	 * Clicks every row whose Preference key matches; a key that matches no row clicks nothing and
	 * fails no assertion.
	 */
	private static void clickPreference(Pt_PrefActivity settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
				shadowOf(list).performItemClick(i);
			}
		}
	}

	@Test
	public void settingsStoreTheLanguageRateAndPickTheFolder() {
		Pt_PrefActivity settings = Robolectric.buildActivity(Pt_PrefActivity.class).setup().get();
		// Picking language item 2 must store "fr" under "language" in the "pref" preferences.
		// Settings must then finish and start itself again.
		clickPreference(settings, "language");
		AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(languages).clickOnItem(2);
		// the item's own dismiss waits for a window that Robolectric never attaches
		languages.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fr", settings.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("language", null));
		assertTrue(settings.isFinishing());
		ShadowActivity shadow = shadowOf(settings);
		assertEquals(Pt_PrefActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// The Rate row opens the app's page through a market: address.
		clickPreference(settings, "Rate");
		assertEquals(Uri.parse("market://details?id=com.velsavel.fbvideos.downloader"),
				shadow.getNextStartedActivity().getData());

		// The path row opens Pt_FileChooser for a result. Only the picked name, "Movies", is
		// stored under "path", while the summary must end with "/Movies".
		clickPreference(settings, "path");
		Intent chooser = shadow.getNextStartedActivityForResult().intent;
		assertEquals(Pt_FileChooser.class.getName(), chooser.getComponent().getClassName());
		shadow.receiveResult(chooser, Activity.RESULT_OK,
				new Intent().putExtra("GetPath", "/storage").putExtra("GetFileName", "Movies"));
		assertEquals("Movies", settings.getSharedPreferences("pref", Context.MODE_PRIVATE).getString("path", null));
		assertTrue(settings.findPreference("path").getSummary().toString().endsWith("/Movies"));
	}

	/**
	 * Row names in adapter order, which is the order the chooser shows.
	 */
	private static List<String> names(Pt_FileChooser chooser) {
		ListAdapter adapter = chooser.getListView().getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((Pt_Item) adapter.getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Clicks the row with that name.
	 */
	private static void open(Pt_FileChooser chooser, String name) {
		shadowOf(chooser.getListView()).performItemClick(names(chooser).indexOf(name));
	}

	@Test
	public void fileChooserWalksToAFolderAndReturnsAFile() throws Exception {
		// b.mp4 is made before a.mp4, so the listed order must come from the chooser's sorting.
		File dir = folder.newFolder("videos");
		new File(dir, "b.mp4").createNewFile();
		new File(dir, "a.mp4").createNewFile();
		File sub = new File(dir, "sub");
		sub.mkdir();
		Pt_FileChooser chooser = Robolectric.buildActivity(Pt_FileChooser.class).setup().get();
		// After "..", the walk goes down one part at a time from the root, so this step must bring
		// the chooser to "/". For example, /tmp/junit1/videos opens tmp, then junit1, then videos.
		open(chooser, "..");
		for (String part : dir.getAbsolutePath().substring(1).split("/")) {
			open(chooser, part);
		}
		// ".." comes first, then the folder, then the files by name.
		assertEquals(Arrays.asList("..", "sub", "a.mp4", "b.mp4"), names(chooser));

		open(chooser, "sub");
		// An empty folder lists only "..".
		assertEquals(Arrays.asList(".."), names(chooser));
		open(chooser, "..");
		// a folder gone, or not readable, lists only ".."
		sub.delete();
		open(chooser, "sub");
		assertEquals(Arrays.asList(".."), names(chooser));
		open(chooser, "..");
		// Picking a file must return its folder as "GetPath" and its name as "GetFileName", and
		// must close the chooser.
		open(chooser, "b.mp4");

		Intent picked = shadowOf(chooser).getResultIntent();
		assertEquals(dir.getAbsolutePath(), picked.getStringExtra("GetPath"));
		assertEquals("b.mp4", picked.getStringExtra("GetFileName"));
		assertTrue(chooser.isFinishing());
	}

	@Test
	public void itemsSortByNameIgnoringCaseAndNeedAName() {
		// The first argument is the name that sorting and getName use; "file_icon" fills the image
		// argument, the name of a drawable.
		List<Pt_Item> items = new ArrayList<Pt_Item>();
		items.add(new Pt_Item("b", "", "", "", "file_icon"));
		items.add(new Pt_Item("A", "", "", "", "file_icon"));
		// Collections.sort uses Pt_Item's compareTo, which must put "A" before "b".
		Collections.sort(items);
		assertEquals("A", items.get(0).getName());

		Pt_Item noName = new Pt_Item(null, "", "", "", "file_icon");
		// The cast sends the call to the compareTo that takes an Object; with a null name it must
		// throw IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> noName.compareTo((Object) items.get(0)));
	}
}
