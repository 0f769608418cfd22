/*
 * Shows the stored trips as a list and passes the user's choices to the hosting activity through
 * FragmentListener. onCreateView inflates and wires the views, creates the
 * GSContentProviderManager, writes the current unit settings to the conversion table, and then
 * queries the trips table through the content provider into a SimpleCursorAdapter, newest first.
 * Tapping a row opens an options dialog for that row's id, and deleting a trip goes through a
 * confirmation dialog and the manager. Deleting all unused trips is confirmed here but carried out
 * by the activity. The adapter holds the open cursor, which is released when the list is reloaded
 * and when the fragment is destroyed.
 */
package com.evmevia.gpsspeedometer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sollerel.librarymanager.AnimationManager;
import com.sollerel.librarymanager.L;
import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProvider;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderManager;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderManagerListener;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderVar;
import com.evmevia.gpsspeedometer.database.TripsTable;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.manager.DialogManager;
import com.evmevia.gpsspeedometer.manager.TripManager;

public class TripLogsFragment extends Fragment implements  View.OnClickListener,GSContentProviderManagerListener,View.OnLongClickListener {

	/**
	 * Created in initManagersOnce. onClick and setMeasureSettings use it without a null check, so
	 * initManagersOnce must run before they do.
	 */
	public GSContentProviderManager gsContentProviderManager;
	/**
	 * Read only for its isSlideMeAppStore flag, which hides the send button in the trip options
	 * dialog.
	 */
	AppVar appVar = new AppVar();

	/**
	 * Set in onAttach and cleared in onDetach; it stays null if the activity does not implement
	 * the interface, which is why every call site checks it first.
	 */
	public FragmentListener fragmentListener;

	public LayoutInflater layoutInflater;
	public LinearLayout trip_logs_fragment_layout;

	public ImageButton new_trip_button,delete_all_trips_button,close_trip_logs_button;
	public LinearLayout delete_all_trips_button_background_linear_layout;

	public ListView tripListView;
	public CursorAdapter tripListViewCursorAdapter;

	public TextView no_trip_warning_text_view;

	/**
	 * Prefix shared by dialog titles, messages and toasts; for trip id 7 the options title becomes
	 * "Trip Log 7 Options".
	 */
	public String tripLogString = "Trip Log ";

	public ProgressDialog progressDialog;

	/**
	 * Gates only the L.log calls; the Log.i calls in this class always log.
	 */
	public static boolean LOG_ENABLED = false;
	public String TAG = "TripLogsFragment";

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the reference keeps the dialogs and buttons from calling back into an activity
		// the fragment has left.
		fragmentListener = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the cursor of the last list.
		if (tripListViewCursorAdapter != null) {
			tripListViewCursorAdapter.changeCursor(null);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// If the activity does not implement FragmentListener, the cast throws
			// ClassCastException, which is caught and printed; the listener stays null and the
			// close, new-trip and view actions do nothing.
			fragmentListener = (FragmentListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public TripLogsFragment() { }


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Order matters: the views must exist before the list and warning text are set, and the
		// manager must exist before loadTripLogsList, which dereferences it.
		initLayout(inflater, container, savedInstanceState);
		initManagersOnce();
		loadTripLogsList();
		showHideNoTripsRecordedMessage();
		return trip_logs_fragment_layout;
	}

	public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment returns this view and the framework attaches
		// it to the container.
		trip_logs_fragment_layout = (LinearLayout)inflater.inflate(R.layout.trip_logs_fragment_layout,container,false);

		close_trip_logs_button = (ImageButton)trip_logs_fragment_layout.findViewById(R.id.close_trip_logs_button);
		new_trip_button = (ImageButton)trip_logs_fragment_layout.findViewById(R.id.new_trip_button);
		delete_all_trips_button_background_linear_layout = (LinearLayout)trip_logs_fragment_layout.findViewById(R.id.delete_all_trips_button_background_linear_layout);
		delete_all_trips_button = (ImageButton)trip_logs_fragment_layout.findViewById(R.id.delete_all_trips_button);

		close_trip_logs_button.setOnClickListener(this);
		// Only the close button gets a long-press handler; the other buttons react to taps alone.
		close_trip_logs_button.setOnLongClickListener(this);
		new_trip_button.setOnClickListener(this);
		delete_all_trips_button.setOnClickListener(this);

		no_trip_warning_text_view = (TextView)trip_logs_fragment_layout.findViewById(R.id.no_trip_warning_text_view);

		tripListView = (ListView)trip_logs_fragment_layout.findViewById(R.id.trip_list_view);
		tripListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, final long id) {
				// The id is the row id that the cursor adapter takes from the "_id" column, so it
				// identifies the trip itself and not its position in the list.
				launchTripOptionMenu(getActivity(), (int) id);
			}
		});
	}

	public void initManagersOnce() {

		// Reused if the fragment instance outlives its view, so a recreated view does not build a
		// second manager; the listener is registered again each time either way.
		if(gsContentProviderManager == null) {
			gsContentProviderManager = new GSContentProviderManager(getActivity());
		}
		if(gsContentProviderManager!=null) {
			gsContentProviderManager.setGpsTravelerContentProviderManagerListener(this);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A configuration change is only logged; nothing is reloaded here.
		Log.i("TripLogsFragment-onConfigurationChanged", "==========");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	public void updateArticleView(int position) {

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onClick(View v) {

		// The fade runs on whichever view was clicked before the click is dispatched.
		AnimationManager.getInstance(getActivity()).animate(v, AnimationManager.quick_fade_anim);

		if(v == close_trip_logs_button) {
			if(fragmentListener!=null) {
				fragmentListener.onCloseTripLogsButtonPressed();
			}
		}
		else if(v == new_trip_button) {
			if(fragmentListener!=null) {
				fragmentListener.onNewTripCreateButtonPressed();
			}
		}
		else if(v == delete_all_trips_button) {

			// Needs more than one trip: with a count of 1 the user sees the "No unused trips"
			// toast instead of the dialog, and with 2 or more the confirmation opens.
			if(gsContentProviderManager.getNumberOfTripsInTripsTable() > 1) {
				launchDeleteAllTripsDialog(getActivity());
			}
			else {
				Toast.makeText(getActivity(), "No unused trips to delete.", Toast.LENGTH_SHORT).show();
			}

		}
	}

	public void showHideNoTripsRecordedMessage() {

		// Does nothing when the manager is null. Otherwise a fresh count is read on every call,
		// e.g. 3 trips hides the warning and 0 shows it.
		if (gsContentProviderManager != null) {
			if (gsContentProviderManager.getNumberOfTripsInTripsTable() > 0) {
				if (no_trip_warning_text_view != null) {
					no_trip_warning_text_view.setVisibility(View.GONE);
				}
				Log.i("TripLogsFragments-showHideNoTripsRecordedMessage()-trips>0","==============");

			} else {
				Log.i("TripLogsFragments-showHideNoTripsRecordedMessage()-trips=0","==============");
				if (no_trip_warning_text_view != null) {
					no_trip_warning_text_view.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * Conversion settings are written first, so the query that follows runs against the current
	 * units.
	 */
	public void loadTripLogsList() {
		setMeasureSettings();
		setTripsTableToListView();
    }

	public void setMeasureSettings() {
		// Copies the static unit factors and unit types held by LocationGpsManager into the
		// conversion table through the manager.
		gsContentProviderManager.insertAndUpdateValuesToConversionTable(
				LocationGpsManager.speedConversion,
				LocationGpsManager.speedType,
				LocationGpsManager.distanceConversion,
				LocationGpsManager.distanceType,
				LocationGpsManager.altitudeConversion,
				LocationGpsManager.altitudeType);
	}

	/**
	 * Uses the same more-than-one threshold as the delete-all tap, and hides both the button and
	 * its background layout together.
	 */
	public void setDeleteAllButtonVisibility11() {
		if(gsContentProviderManager.getNumberOfTripsInTripsTable() > 1) {
			delete_all_trips_button_background_linear_layout.setVisibility(View.VISIBLE);
			delete_all_trips_button.setVisibility(View.VISIBLE);
		}
		else {
			delete_all_trips_button_background_linear_layout.setVisibility(View.GONE);
			delete_all_trips_button.setVisibility(View.GONE);
		}
	}

	public void setTripsTableToListView() {

		// The projection has to carry the "_id" column that CursorAdapter needs. Only the columns
		// listed in uiBindFrom are shown; the end date, timestamps and trip id are fetched but not
		// bound to any view.
		String[] dbColumnToReturn = new	String[] {
				TripsTable.TRIP_ID,
				TripsTable.TRIP_NAME,
				TripsTable.TRIP_USAGE_STATE,
				TripsTable.TRIP_START_DATE,
				TripsTable.TRIP_END_DATE,
				TripsTable.TRIP_START_TIMESTAMP,
				TripsTable.TRIP_END_TIMESTAMP,
				TripsTable.TRIP_TIME,
				TripsTable.MOVING_TIME,
				TripsTable.WAITING_TIME,
				GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
                GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE,
		};

		//points the data to text boxes
		String[] uiBindFrom	= {
				TripsTable.TRIP_NAME,
				TripsTable.TRIP_USAGE_STATE,
				TripsTable.TRIP_START_DATE,
				TripsTable.TRIP_TIME,
				TripsTable.MOVING_TIME,
				TripsTable.WAITING_TIME,
                GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
                GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE
		};

		// No selection, so every trip row is returned, ordered by "_id" descending so the newest
		// trip is at the top.
		Cursor c = getActivity().getContentResolver().query(
				GSContentProvider.CONTENT_URI_TRIP_TABLE,
				dbColumnToReturn,
				null,
				null,
				"_id DESC");

		c.moveToFirst();

		// The list before this one gives up its cursor.
		if (tripListViewCursorAdapter != null) {
			// Releasing the old cursor before the field is overwritten matters, because once the
			// new adapter replaces the reference the old cursor could no longer be closed.
			tripListViewCursorAdapter.changeCursor(null);
		}
		// uiBindFrom and the view id array pair up by index and both hold eight entries, e.g.
		// TRIP_NAME fills trip_name_text_view and the distance type column fills
		// trip_distance_type_text_view; changing one array means changing the other in the same
		// place.
		tripListViewCursorAdapter = new SimpleCursorAdapter (
				getActivity().getApplicationContext(),
				R.layout.trip_logs_list_item,
				c,
				uiBindFrom,
				new int[]{
					R.id.trip_name_text_view,
					R.id.trip_usage_state_text_view,
					R.id.trip_start_date_text_view,
					R.id.trip_time_text_view,
					R.id.moving_time_text_view,
					R.id.waiting_time_text_view,
					R.id.trip_distance_text_view,
					R.id.trip_distance_type_text_view,
					});

		tripListView.setAdapter(tripListViewCursorAdapter);
	}

	public void insertToTripDetailTable(int getTripId) {

		// Inserts three fixed detail rows under the given trip id, each stamped with the current
		// time in milliseconds; what each argument means is decided by the manager's
		// insertToTripDetailTable.
		gsContentProviderManager.insertToTripDetailTable(
				getTripId,
				1,
				"22-Nov-2012 Sat 09:10:00",
				System.currentTimeMillis(),
				"22-Nov-2012-Sat-Z-09:10:00",
				"51.302494",
				"0.102494",
				1f,
				300,
				140,
				"340 NW",
				"12 maple road");


		gsContentProviderManager.insertToTripDetailTable(
				getTripId,
				1,
				"22-Nov-2012 Sat 09:12:00",
				System.currentTimeMillis(),
				"22-Nov-2012-Sat-Z-09:12:00",
				"52.302494",
				"0.102494",
				2f,
				600,
				240,
				"341 NW",
				"12 maple road");


		gsContentProviderManager.insertToTripDetailTable(
				getTripId,
				1,
				"22-Nov-2012 Sat 09:13:00",
				System.currentTimeMillis(),
				"22-Nov-2012-Sat-Z-09:13:00",
				"53.302494",
				"0.102494",
				3f,
				400,
				240,
				"342 NW",
				"12 maple road");

	}

	/**
	 * Puts one trips-table row with fixed name, dates, timestamps and durations through the
	 * content resolver; no "_id" is supplied, so the provider assigns it.
	 */
	private void insertTripTableData() {

		String[] dbColumnToReturnDummy = new String[] {
				TripsTable.TRIP_ID,
				TripsTable.TRIP_NAME,
				TripsTable.TRIP_USAGE_STATE,
				TripsTable.TRIP_START_DATE,
				TripsTable.TRIP_END_DATE,
				TripsTable.TRIP_START_TIMESTAMP,
				TripsTable.TRIP_END_TIMESTAMP,
				TripsTable.TRIP_TIME,
				TripsTable.MOVING_TIME,
				TripsTable.WAITING_TIME,
		};

		ContentValues values =new ContentValues();
		values.put(TripsTable.TRIP_NAME, "Trip1");
		values.put(TripsTable.TRIP_START_DATE, "22-03-2011");
		values.put(TripsTable.TRIP_END_DATE, "23-03-2011");
		values.put(TripsTable.TRIP_START_TIMESTAMP, 112383844);
		values.put(TripsTable.TRIP_END_TIMESTAMP,14499555);
		values.put(TripsTable.TRIP_TIME, "01:00");
		values.put(TripsTable.MOVING_TIME, "02:49");
		values.put(TripsTable.WAITING_TIME, "01:49");

		getActivity().getContentResolver().insert(GSContentProvider.CONTENT_URI_TRIP_TABLE, values);

	}

	public void launchTripOptionMenu(final Activity activity,final int getUserSelectedTripId) {

			// Every action button in this dialog dismisses it after acting, and it can also be
			// cancelled with back.
			final Dialog dialog = new Dialog(activity);
			dialog.setContentView(R.layout.trip_options_dialog_layout);
			dialog.setTitle(tripLogString + getUserSelectedTripId + " Options");
			dialog.setCancelable(true);

			Button view_trip_button = (Button)dialog.findViewById(R.id.view_trip_button);
			view_trip_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(fragmentListener!=null) {
						fragmentListener.onViewTripDetailsButtonPressed(getUserSelectedTripId);
					}
					dialog.dismiss();
				}
			});

            Button send_trip_buton = (Button)dialog.findViewById(R.id.send_trip_buton);
            // On that store build the send option is hidden, but its click handler is still
            // attached below.
            if(appVar.isSlideMeAppStore) {
                send_trip_buton.setVisibility(View.GONE);
            }
            send_trip_buton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Send and export do not act on the trip here; both only open the pro-version
                    // prompt with their own message.
                    new DialogManager(activity).launchGoProDialog("You can attach gpx,kml and text files to your email only in pro version.");
                    dialog.dismiss();
                }
            });
            Button export_trip_buton = (Button)dialog.findViewById(R.id.export_trip_buton);
            export_trip_buton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogManager(activity).launchGoProDialog("Exporting gpx,kml,csv and text files to SDcard feature is available only in pro version.");
                    dialog.dismiss();
                }
            });

			Button delete_trip_button = (Button)dialog.findViewById(R.id.delete_trip_button);
			delete_trip_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// A trip counts as in use when its id equals the static
					// TripManager.currentUsedTripId; this flag picks the confirmation wording and
					// decides whether the activity is told after deletion.
					boolean isTripInUse = getUserSelectedTripId == TripManager.currentUsedTripId;

					launchConfirmDeleteTripDialog(isTripInUse,activity,getUserSelectedTripId);
					dialog.dismiss();
				}
			});

            Button close_trip_option_dialog = (Button)dialog.findViewById(R.id.close_trip_option_dialog);
            close_trip_option_dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

			dialog.show();
	}

	public void launchConfirmDeleteTripDialog(final boolean isTripInUse, final Activity activity, final int getUserSelectedTripId) {

		// For id 5 the message is "Delete Trip Log 5?", or "Trip Log 5 is in use.Do you want to
		// delete it?" when the trip is in use.
		String dialogMessage = "Delete " + tripLogString + getUserSelectedTripId + "?";
		if(isTripInUse) {
			dialogMessage = tripLogString + getUserSelectedTripId + " is in use.Do you want to delete it?";
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Not cancellable, so back does not close it; the user has to choose Yes or No.
		builder.setMessage(dialogMessage)
				.setCancelable(false)
				.setPositiveButton("Yes,Delete", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

                        // Removes the trip row first and then its detail rows, both keyed by the
                        // same id.
                        gsContentProviderManager.deleteTripInTripsTable(getUserSelectedTripId);
                        gsContentProviderManager.deleteTripDetails(getUserSelectedTripId);

						// Only deleting the trip in use notifies the activity; deleting any other
						// trip just logs.
						if(isTripInUse) {
							if (fragmentListener != null) {
								fragmentListener.onSingleTripDeleteDialogConfirmButtonPressed();
							}
							L.log(TAG, LOG_ENABLED, "launchConfirmDeleteTripDialog()-IS TRIP IN USE");
						}
						else {
							L.log(TAG, LOG_ENABLED, "launchConfirmDeleteTripDialog()-IS NOT TRIP IN USE");
						}

						// Re-reads the trip count so the empty-list warning matches the table
						// after the deletion.
						showHideNoTripsRecordedMessage();

						Toast.makeText(activity, tripLogString + getUserSelectedTripId + " deleted", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	public void launchDeleteAllTripsDialog(final Activity activity) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("Do you want to delete unused trip logs?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

                        // The deletion itself is left to the activity; the warning refresh and
                        // toast run after the listener returns.
                        if(fragmentListener!=null) {
                            fragmentListener.onDeleteAllTripsDialogConfirmedButtonPressed();
                        }

						showHideNoTripsRecordedMessage();

						Toast.makeText(activity, "Unused tracks deleted", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The manager's listener callbacks have empty bodies here; this fragment only registers for
	 * them.
	 */
	@Override
	public void onCreatingFilesCompleted(int fileOptionDialogType) {

	}

	@Override
	public void onLoadingWaypointTripDetailProgress() {
	}

	@Override
	public boolean onLongClick(View v) {
		// The same fade as a tap is played before the long press is handled.
		AnimationManager.getInstance(getActivity()).animate(v, AnimationManager.quick_fade_anim);
		if(v == close_trip_logs_button) {
			if(fragmentListener!=null) {
				fragmentListener.onCloseTripLogsButtonLongPressed();
			}
		}
		// Returning false leaves the long press unconsumed, so lifting the finger can still
		// deliver onClick, which also sends the close-trip-logs callback.
		return false;
	}
}
