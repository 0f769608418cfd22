/*
 * Builds the app's alert dialogs and drives trip export. launchFileOptionMenu shows a dialog whose
 * checkboxes choose CSV, GPX, KML and TXT output and save each choice to shared preferences. Its
 * action button calls exportToFile, which starts ExportToFileTask so GSContentProviderManager
 * writes those formats for one trip off the main thread. The manager reports back through the
 * listener callbacks here, which post UI work to handlerDialog and finally either open an email
 * chooser on the temp folder or show where files were written. The progress views and format flags
 * are fields set by launchFileOptionMenu, so it must run before any export.
 */
package com.evmevia.gpsspeedometer.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerel.librarymanager.intent.IntentManager;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderManager;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderManagerListener;
import com.evmevia.gpsspeedometer.var.PrefVar;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.RejectedExecutionException;

public class DialogManager implements GSContentProviderManagerListener {

	/**
	 * Values of fileOptionDialogType. They set the dialog title and button text and, after export,
	 * whether the email chooser or the location dialog follows.
	 */
	public static final int IS_EMAIL_ATTACH = 1;
	public static final int IS_SDCARD_EXPORT = 2;

	public Activity activity;

	public GSContentProviderManager gpsTravelerContentProviderManager;

	/**
	 * Bound to the thread that constructs DialogManager, so posted runnables run there. The
	 * callbacks below rely on that being the UI thread to touch views during an export.
	 */
	public Handler handlerDialog = new Handler();

	public Dialog fileOptionDialog;
	public int fileOptionDialogType = IS_EMAIL_ATTACH;
	/**
	 * Blocks a second export while one runs: it is cleared when a task starts and set again only
	 * in onPostExecute.
	 */
	public boolean canStartExportToFileTask = true;
	/**
	 * Format flags read by the background task. launchFileOptionMenu loads them from preferences,
	 * and the checkboxes update them.
	 */
	boolean canAddCsv = false;
	boolean canAddGpx = false;
	boolean canAddKml = false;
	boolean canAddTxt = false;

	/**
	 * Static, so one value is shared across every DialogManager instance.
	 */
	public static int dialogResetType = 0;
	public static final int isResetTotalDistance = 1;
	public static final int isResetTripDistance = 2;
	public static final int isResetTripCost = 3;
	public static final int isResetMaxSpeed = 4;

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	public ProgressBar file_creation_progress_bar;
	public TextView file_creation_progress_textview;

	public AppVar appVar = new AppVar();

	/**
	 * Registers this instance as the content provider manager's listener so export progress and
	 * completion come back here.
	 */
	public DialogManager(final Activity activity) {
		this.activity = activity;

		gpsTravelerContentProviderManager = new GSContentProviderManager(
				activity);
		gpsTravelerContentProviderManager
				.setGpsTravelerContentProviderManagerListener(this);

	}

	/**
	 * Static, so it needs no DialogManager. Because the dialog is not cancelable, back and outside
	 * touches do nothing and only Close dismisses it.
	 */
	public static void launchSamsungDialog(final Activity activity,
			String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(title)
				.setCancelable(false)
				.setPositiveButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});

		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * An empty title keeps the default message; title must not be null, since equals is called on
	 * it.
	 */
	public void launchGoProDialog(String title) {
		String message = "You and Gps Speedometer were made for each other.";
		if (!title.equals(""))
			message = title;

		// When appVar's store flag is set, shows a fixed notice with only Close and ignores
		// message. Otherwise it offers Yes, which starts the upgrade intent for
		// appVar.appPackageGoProName and shows a toast.
		if (appVar.isSamsungAppStore) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage("Full features are available only in PRO version")
					.setCancelable(false)
					.setNegativeButton("Close",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(message + " Do you want to Go Pro today?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									IntentManager.startGoProIntent(activity,
											appVar.appPackageGoProName);
									Toast.makeText(activity, "GOING TO MARKET...",
											Toast.LENGTH_SHORT).show();
									dialog.cancel();
								}
							})
					.setNegativeButton("Maybe Later",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		}

	}

	public void launchSdcardFileLocationInfoDialog() {

		FileManager fm = new FileManager();
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(
				"Files are created in " + fm.BASE_FOLDER_PATH_NAME
						+ fm.FOLDER_SEPERATOR + " folder")
				.setCancelable(false)
				.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * selectedOption is expected to be IS_EMAIL_ATTACH or IS_SDCARD_EXPORT. Any other value leaves
	 * the title and button text unset but is still stored and passed on to the export.
	 */
	public void launchFileOptionMenu(int selectedOption,
			final Activity activity, final int tripId) {
		fileOptionDialogType = selectedOption;
		fileOptionDialog = new Dialog(activity);
		fileOptionDialog.setContentView(R.layout.file_options_dialog);

		if (fileOptionDialogType == IS_EMAIL_ATTACH) {
			fileOptionDialog.setTitle("Attach Selected Files To An Email");
		} else if (fileOptionDialogType == IS_SDCARD_EXPORT) {
			fileOptionDialog.setTitle("Export Selected Files On Your SDcard");
		}
		fileOptionDialog.setCancelable(true);

		fileOptionDialogType = selectedOption;

		// Kept in fields so the checkbox listeners below can commit changes after this method
		// returns.
		pref = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = pref.edit();

		file_creation_progress_bar = (ProgressBar) fileOptionDialog
				.findViewById(R.id.file_creation_progress_bar);
		file_creation_progress_textview = (TextView) fileOptionDialog
				.findViewById(R.id.file_creation_progress_textview);
		CheckBox csv_checkbox = (CheckBox) fileOptionDialog
				.findViewById(R.id.csv_checkbox);
		CheckBox gpx_checkbox = (CheckBox) fileOptionDialog
				.findViewById(R.id.gpx_checkbox);
		CheckBox kml_checkbox = (CheckBox) fileOptionDialog
				.findViewById(R.id.kml_checkbox);
		CheckBox txt_checkbox = (CheckBox) fileOptionDialog
				.findViewById(R.id.txt_checkbox);

		// Each format defaults to enabled when no preference is stored, so a first run checks all
		// four boxes.
		csv_checkbox.setChecked(pref.getBoolean(
				PrefVar.FILE_OPTION_CSV_ENABLED, true));
		gpx_checkbox.setChecked(pref.getBoolean(
				PrefVar.FILE_OPTION_GPX_ENABLED, true));
		kml_checkbox.setChecked(pref.getBoolean(
				PrefVar.FILE_OPTION_KML_ENABLED, true));
		txt_checkbox.setChecked(pref.getBoolean(
				PrefVar.FILE_OPTION_TXT_ENABLED, true));

		// Read with the same keys and defaults as the checkboxes, so the flags start out matching
		// what the user sees.
		canAddCsv = pref.getBoolean(PrefVar.FILE_OPTION_CSV_ENABLED, true);
		canAddGpx = pref.getBoolean(PrefVar.FILE_OPTION_GPX_ENABLED, true);
		canAddTxt = pref.getBoolean(PrefVar.FILE_OPTION_TXT_ENABLED, true);
		canAddKml = pref.getBoolean(PrefVar.FILE_OPTION_KML_ENABLED, true);

		csv_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The box has already toggled when the click listener fires, so this reads the new
				// state. It is saved at once with commit, so the choice persists even if the
				// dialog is cancelled.
				if (((CheckBox) v).isChecked()) {
					canAddCsv = true;
				} else {
					canAddCsv = false;
				}
				editor.putBoolean(PrefVar.FILE_OPTION_CSV_ENABLED, canAddCsv);
				editor.commit();
			}
		});

		gpx_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					canAddGpx = true;
				} else {
					canAddGpx = false;
				}
				editor.putBoolean(PrefVar.FILE_OPTION_GPX_ENABLED, canAddGpx);
				editor.commit();
			}
		});

		kml_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					canAddKml = true;
				} else {
					canAddKml = false;
				}
				editor.putBoolean(PrefVar.FILE_OPTION_KML_ENABLED, canAddKml);
				editor.commit();
			}
		});

		txt_checkbox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (((CheckBox) v).isChecked()) {
					canAddTxt = true;
				} else {
					canAddTxt = false;
				}
				editor.putBoolean(PrefVar.FILE_OPTION_TXT_ENABLED, canAddTxt);
				editor.commit();
			}
		});

		Button attach_files_to_email_button = (Button) fileOptionDialog
				.findViewById(R.id.attach_files_to_email_button);
		if (fileOptionDialogType == IS_EMAIL_ATTACH) {
			attach_files_to_email_button.setText("Attach Email");
		} else if (fileOptionDialogType == IS_SDCARD_EXPORT) {
			attach_files_to_email_button.setText("Export SDcard");
		}
		attach_files_to_email_button
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// tripId is captured from launchFileOptionMenu; presses made while an
						// export runs are ignored by exportToFile.
						exportToFile(tripId);
					}
				});

		Button close_trip_option_dialog = (Button) fileOptionDialog
				.findViewById(R.id.close_file_option_dialog);
		close_trip_option_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fileOptionDialog.dismiss();
			}
		});

		fileOptionDialog.show();
	}

	/**
	 * Starts at most one export at a time. If the executor rejects the task, execute throws before
	 * the flag is cleared, so the flag stays true and a later press can retry.
	 */
	public void exportToFile(int tripId) {
		try {
			if (canStartExportToFileTask) {
				new ExportToFileTask().execute(tripId);
				canStartExportToFileTask = false;
			}
		} catch (RejectedExecutionException e) {
			e.printStackTrace();
		}
	}

	/**
	 * An inner (non-static) class, so it reads and writes DialogManager's fields directly.
	 * onPreExecute and onPostExecute run on the UI thread, while doInBackground runs on a worker.
	 */
	public class ExportToFileTask extends AsyncTask<Integer, Integer, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			file_creation_progress_bar.setVisibility(View.VISIBLE);
			file_creation_progress_textview.setVisibility(View.VISIBLE);
			// This text is replaced by onLoadingWaypointTripDetailProgress as loading proceeds.
			file_creation_progress_textview.setText("Found "
					+ gpsTravelerContentProviderManager.totalWaypoints);
		}

		@Override
		protected Void doInBackground(Integer... tripId) {
			// Runs on a worker with the dialog type and format flags as they are at this moment;
			// only tripId[0] is used.
			gpsTravelerContentProviderManager.exportFromDatabaseToFile(
					fileOptionDialogType, canAddCsv, canAddGpx, canAddKml,
					canAddTxt, tripId[0]);
			return null;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
			Log.i("async task progress", "===============");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			file_creation_progress_bar.setVisibility(View.GONE);
			file_creation_progress_textview.setVisibility(View.GONE);

			// Re-enabled only after the progress views are hidden, so each press leads to at most
			// one running task.
			canStartExportToFileTask = true;
		}
	}

	/**
	 * Attaches every file in the temp folder prepared by createFolderPath(IS_EMAIL_ATTACH). list()
	 * returns bare names, so each is rejoined with the SD card path, app folder and temp folder
	 * names and turned into a file Uri.
	 */
	public void launchEmailClientAndAttachFiles() {

		FileManager fm = new FileManager();
		fm.createFolderPath(IS_EMAIL_ATTACH);

		Intent sendmail = new Intent(android.content.Intent.ACTION_SEND_MULTIPLE);
		sendmail.setType("text/plain");

		String[] folderList = fm.folderPath.list();

		ArrayList<Uri> uris = new ArrayList<Uri>();
		for (String file : folderList) {
			File fileIn = new File(fm.SDCARD_PATH + fm.FOLDER_SEPERATOR
					+ fm.APP_FOLDER + fm.FOLDER_SEPERATOR + fm.TEMP_FOLDER
					+ fm.FOLDER_SEPERATOR + file);
			Uri u = Uri.fromFile(fileIn);
			uris.add(u);
		}
		sendmail.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
		// Any exception from starting the chooser is printed and otherwise ignored.
		try {
			activity.startActivity(Intent.createChooser(sendmail, "Email:"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static. Yes finishes the given activity, while No, back or an outside touch just closes the
	 * dialog.
	 */
	public static void launchExitAppDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Do you want to exit app?")
				.setCancelable(true)
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								activity.finish();
								dialog.cancel();
							}
						})
				.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Posts to handlerDialog so the text view is updated on the handler's thread whichever thread
	 * reports progress. Both counts are read when the runnable runs, not when it is queued.
	 */
	@Override
	public void onLoadingWaypointTripDetailProgress() {
		handlerDialog.post(new Runnable() {
			@Override
			public void run() {
				file_creation_progress_textview
						.setText("Found "
								+ gpsTravelerContentProviderManager.totalWaypoints
								+ " Waypoints\nLoading "
								+ gpsTravelerContentProviderManager.waypointCount
								+ " Waypoints");
			}
		});

	}

	/**
	 * The parameter shadows the field, so the type reported by the manager chooses between the
	 * email chooser and the location dialog, each posted to handlerDialog. Any other value posts
	 * nothing but still dismisses the dialog.
	 */
	@Override
	public void onCreatingFilesCompleted(final int fileOptionDialogType) {
		if (fileOptionDialogType == IS_EMAIL_ATTACH) {
			handlerDialog.post(new Runnable() {
				@Override
				public void run() {
					launchEmailClientAndAttachFiles();
				}
			});
		} else if (fileOptionDialogType == IS_SDCARD_EXPORT) {
			handlerDialog.post(new Runnable() {
				@Override
				public void run() {
					launchSdcardFileLocationInfoDialog();
				}
			});
		}
		fileOptionDialog.dismiss();
	}

}
