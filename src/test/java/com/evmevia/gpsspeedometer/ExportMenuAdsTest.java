/*
 * Exercises the running app beyond the dial. It exports a recorded trip to email or to storage and
 * reads back the written CSV, GPX, KML and TXT files. It also opens and closes live racing across
 * a recreate, fills and empties the ad slots with the lifecycle, and checks the options menu
 * intents and the back key. Each test starts from the activity that RunningAppTest launches, and
 * storage is marked mounted first so the export code can write files.
 */
package com.evmevia.gpsspeedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmevia.gpsspeedometer.fragment.NavigationMenuFragment;
import com.evmevia.gpsspeedometer.fragment.liveracing.LiveRacingFragment;
import com.evmevia.gpsspeedometer.manager.DialogManager;
import com.evmevia.gpsspeedometer.manager.FileManager;
import com.evmevia.gpsspeedometer.manager.TripManager;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.sollerel.librarymanager.CounterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Trip file export, live racing, the ad slots, the options menu and the back key of the running
 * MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class ExportMenuAdsTest extends RunningAppTest {

	@Before
	public void mountStorage() {
		// JUnit runs superclass @Before methods first, so this runs after the activity is already
		// up but before any export checks the storage state.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Polls up to 250 times, 20 ms apart, which is about five seconds. Sleeping gives time to work
	 * that runs outside the looper, and idling runs what it posts back to the main looper. The
	 * assertion fails if the condition is still false at the end.
	 */
	private void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			app.idle();
		}
		assertTrue(done.getAsBoolean());
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	/** Records a trip of two waypoints and opens the export dialog for it, as the pro build does. */
	private Dialog exportDialog(int type) {
		// Two fixes about 1 km apart going north, at 10 then 20 m/s and altitudes of 35 then 36 m,
		// give the trip two waypoints. The second waypoint supplies the values the assertions look
		// for.
		app.fix(48.0, 2.0, 10f, 35, 0);
		app.fix(48.009, 2.00001, 20f, 36, 0);
		// type picks the dialog's purpose, either attaching to email or exporting to storage.
		new DialogManager(app.activity).launchFileOptionMenu(type, app.activity, TripManager.currentUsedTripId);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void exportAttachesTheFourFilesOfTheTripToAnEmail() throws Exception {
		Dialog dialog = exportDialog(DialogManager.IS_EMAIL_ATTACH);
		dialog.findViewById(R.id.attach_files_to_email_button).performClick();
		// Waits until a started activity is recorded, which marks the end of the email export.
		waitFor(() -> shadowOf(app.activity).peekNextStartedActivity() != null);

		Intent chooser = shadowOf(app.activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// One file per format: CSV, GPX, KML and TXT.
		assertEquals(4, files.size());

		FileManager fileManager = new FileManager();
		fileManager.setTripId(TripManager.currentUsedTripId);
		String folder = fileManager.TEMP_FOLDER_PATH_NAME + "/";
		String csv = read(new File(folder + fileManager.getCsvFileName()));
		// Three lines: a header plus one line per waypoint.
		assertEquals(3, csv.split("\n").length);
		// 20 m/s is 44.74 mph, which the CSV writes rounded as 45, next to six-decimal
		// coordinates.
		assertTrue(csv.contains(",48.009000,2.000010,45,mph,"));
		assertTrue(read(new File(folder + fileManager.getGpxFileName())).contains("<trkpt lat=\"48.009000\" lon=\"2.000010\">\n<ele>36</ele>"));
		assertTrue(read(new File(folder + fileManager.getGpxFileName())).endsWith("</gpx>"));
		// KML lists longitude, latitude and altitude for each point, separated by spaces.
		assertTrue(read(new File(folder + fileManager.getKmlFileName())).contains("2.000000,48.000000,35 2.000010,48.009000,36 \n</coordinates>"));
		assertTrue(read(new File(folder + fileManager.getTxtFileName())).startsWith("WAYPOINT NO,"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void exportToTheCardLeavesOutAnUncheckedFormatAndReplacesAnEarlierExport() throws Exception {
		Dialog dialog = exportDialog(DialogManager.IS_SDCARD_EXPORT);
		// Unchecks KML, so only the other formats get written.
		dialog.findViewById(R.id.kml_checkbox).performClick();
		dialog.findViewById(R.id.attach_files_to_email_button).performClick();
		// Storage export ends with a message rather than a started activity, so the wait is for
		// that alert.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Files are created in"));

		FileManager fileManager = new FileManager();
		fileManager.setTripId(TripManager.currentUsedTripId);
		// Storage export writes to the base folder, not the temporary folder used for email.
		String folder = fileManager.BASE_FOLDER_PATH_NAME + "/";
		assertFalse(new File(folder + fileManager.getKmlFileName()).exists());
		assertTrue(new File(folder + fileManager.getGpxFileName()).exists());

		// the checkbox choice is kept; a second export writes the files anew
		new DialogManager(app.activity).launchFileOptionMenu(DialogManager.IS_SDCARD_EXPORT, app.activity, TripManager.currentUsedTripId);
		// Clears the first alert so that the wait below only sees the alert from the second
		// export.
		ShadowAlertDialog.reset();
		ShadowDialog.getLatestDialog().findViewById(R.id.attach_files_to_email_button).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		// KML stays unchecked on the reopened dialog. The CSV still has three lines, so the
		// earlier file was replaced and not appended to.
		assertFalse(new File(folder + fileManager.getKmlFileName()).exists());
		assertEquals(3, read(new File(folder + fileManager.getCsvFileName())).split("\n").length);
	}

	@Test
	public void liveRacingOpensFromTheMenuAndClosesAlsoWhenRestored() {
		app.activity.onOpenNavigationMenuPressed();
		app.idle();
		((NavigationMenuFragment) app.panel(FragmentVar.navigationMenuFragmentTag)).open_live_racing_button.performClick();
		app.idle();
		assertNotNull(app.panel(FragmentVar.liveRacingFragmentTag));
		// Recreating restores the live racing panel from saved state, and the close button of the
		// restored fragment must still remove it.
		app.recreate();
		LiveRacingFragment liveRacing = (LiveRacingFragment) app.panel(FragmentVar.liveRacingFragmentTag);
		liveRacing.close_live_racing_button.performClick();
		app.idle();
		assertNull(app.panel(FragmentVar.liveRacingFragmentTag));
	}

	@Test
	public void adSlotsHoldTheAdWhileResumed() {
		LinearLayout speedometerSlot = app.speedometer().ad_slot;
		assertEquals("Ad", ((TextView) speedometerSlot.getChildAt(0)).getText().toString());
		// The ad manager's slot is the speedometer's slot.
		assertEquals(speedometerSlot, app.activity.linxAdManager.adSlot);

		app.activity.onOpenNavigationMenuPressed();
		app.idle();
		LinearLayout menuSlot = ((NavigationMenuFragment) app.panel(FragmentVar.navigationMenuFragmentTag)).ad_slot;
		// Opening the menu also puts an ad into the menu's slot.
		assertEquals(1, menuSlot.getChildCount());

		app.controller.pause();
		// Pausing empties both slots. After resuming, only the speedometer slot is checked.
		assertEquals(0, speedometerSlot.getChildCount());
		assertEquals(0, menuSlot.getChildCount());
		app.controller.resume();
		assertEquals(1, speedometerSlot.getChildCount());
	}

	@Test
	public void optionsMenuStartsEachIntentAndExitFinishes() {
		// clickMenuItem takes the item id. Ids 2 to 5 each start an intent, which is read in turn
		// from the queue of started activities.
		shadowOf(app.activity).clickMenuItem(2);
		assertEquals("market://details?id=com.evmevia.gpsspeedometerpro", shadowOf(app.activity).getNextStartedActivity().getDataString());
		shadowOf(app.activity).clickMenuItem(3);
		assertEquals("market://details?id=com.evmevia.gpsspeedometer", shadowOf(app.activity).getNextStartedActivity().getDataString());
		shadowOf(app.activity).clickMenuItem(4);
		assertEquals("market://search?q=pub:evmevia", shadowOf(app.activity).getNextStartedActivity().getDataString());
		shadowOf(app.activity).clickMenuItem(5);
		// Share is wrapped in a chooser, so the ACTION_SEND intent is the chooser's EXTRA_INTENT.
		Intent share = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("com.evmevia.gpsspeedometer"));

		// Id 1 exits. The activity finishes, and destroying it raises the static counter by one.
		shadowOf(app.activity).clickMenuItem(1);
		assertTrue(app.activity.isFinishing());
		int counted = CounterManager.count;
		app.destroy();
		assertEquals(counted + 1, CounterManager.count);
	}

	@Test
	public void backClosesTheOpenPanelThenAsksToExit() {
		app.activity.onOpenNavigationMenuPressed();
		app.idle();
		// The first back press closes the open menu without finishing the activity.
		app.activity.onBackPressed();
		app.idle();
		assertNull(app.panel(FragmentVar.navigationMenuFragmentTag));
		assertFalse(app.activity.isFinishing());

		// With no panel open, back asks through an alert, and the positive answer finishes the
		// activity.
		app.activity.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit app?", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.idle();
		assertTrue(app.activity.isFinishing());
	}
}
