/*
 * Shows one recorded trip: a summary of distance, speeds, waypoint total and usage state, above a
 * list of that trip's waypoint rows, all read through the app's content provider. The host
 * activity is stored as a FragmentListener in onAttach. onCreateView restores tripId, inflates the
 * views and builds the provider manager. onStart then picks the trip id and calls
 * loadTripDetailsList. That method needs both the views and the manager, so it only works after
 * onCreateView has run. The waypoint cursor belongs to the list adapter until it is swapped on the
 * next load or released in onDestroy.
 */
package com.evmevia.gpsspeedometer.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.sollerel.librarymanager.AnimationManager;
import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProvider;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderManager;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderManagerListener;
import com.evmevia.gpsspeedometer.contentprovider.GSContentProviderVar;
import com.evmevia.gpsspeedometer.database.TripDetailTable;
import com.evmevia.gpsspeedometer.database.TripsTable;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.manager.TripManager;
import com.evmevia.gpsspeedometer.var.ActivityVar;

/**
 * Handles clicks on its close button through View.OnClickListener. It also implements the provider
 * manager's listener so it can register itself, but leaves both of that listener's callbacks
 * empty.
 */
public class TripDetailsFragment extends Fragment implements View.OnClickListener,GSContentProviderManagerListener{

    /**
     * Root view inflated in initLayout and returned from onCreateView; every other view field is
     * looked up inside it.
     */
    public LinearLayout trip_details_fragment_layout;

    public ImageButton close_trip_log_details_button;

    public TextView trip_detials_trip_usage_state_text_view;
    public TextView trip_detail_average_speed_text_view;
    public TextView trip_detail_average_speed_type_text_view;
    public TextView trip_detail_trip_distance_text_view;
    public TextView trip_detail_trip_distance_type_text_view;
    public TextView trip_detail_waypoint_text_view;
    public TextView trip_detail_maximum_speed_text_view;
    public TextView trip_detail_maximum_speed_type_text_view;
    public TextView trip_log_name_text_view;

    /**
     * Bound in setTripDetailListAdapter to a new SimpleCursorAdapter on each load.
     */
    public ListView tripDetailsListView;

    //CursorAdapters
    public CursorAdapter tripDetailsListViewCursorAdapter;

    //Managers
    public GSContentProviderManager gpsTravelerContentProviderManager;
    public LocationGpsManager locationGpsManager;
    public TripManager tripManager;


    public LayoutInflater layoutInflater;

    /**
     * Holds the host activity only while attached: set in onAttach when the cast succeeds and
     * cleared in onDetach, so onClick's null check stops calls to a detached host.
     */
    public FragmentListener fragmentListener;

    //TripDetailsList
    public int tripId=-1;

    /**
     * Prefix for the title, so trip 7 is shown as "Trip Log 7".
     */
    public String tripLogString="Trip Log ";

    public ProgressDialog progressDialog;

    public AppVar appVar=new AppVar();

    public TripDetailsFragment(){

    }

    /**
     * Arguments win over any stored id, so a trip chosen by the host is reloaded each time the
     * fragment becomes visible. If the bundle lacks the key, Bundle.getInt returns 0 and trip 0 is
     * queried.
     */
    public void onStart(){
        super.onStart();

         // Get the selected trip from the fragment arguments
        Bundle bundle = getArguments();
         if (bundle!=null) {
            tripId = bundle.getInt(ActivityVar.selectedTripListRowNo);
            loadTripDetailsList(bundle.getInt(ActivityVar.selectedTripListRowNo));
         }else if(tripId!=-1){
                // Without arguments, the id restored in onCreateView is used; if it is still -1,
                // nothing is queried and the views keep their layout defaults.
                loadTripDetailsList(tripId);
           }

    }

    public void onDetach(){
            super.onDetach();
      // Cleared so a close click arriving after detach does not reach the old activity.
      fragmentListener=null;
    }

    /**
     * Closes the cursor of the last list.
     */
    public void onDestroy(){
            super.onDestroy();
      // changeCursor closes the adapter's current cursor, which releases the last list's query
      // results when the fragment is destroyed.
      if (tripDetailsListViewCursorAdapter != null) {
            tripDetailsListViewCursorAdapter.changeCursor(null);
      }
    }

    public void onAttach(Activity activity)
        {
           super.onAttach(activity);
            // A host that does not implement FragmentListener throws ClassCastException here; it
            // is caught, so the listener stays null and the close button only animates.
            try{
                fragmentListener = (FragmentListener)activity;
                }catch(Exception ex){
                   ex.printStackTrace();
            }
       }

    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
      // Recreated instances read the trip id from saved state; a missing key yields 0 from getInt.
      if (savedInstanceState!=null) {
              // Restore the trip id from the saved state
               tripId = savedInstanceState.getInt(ActivityVar.selectedTripListRowNo);
           }
       // Views must exist before the manager is set up and before onStart fills them; initLayout
       // returns nothing, so the root is read from the field it assigned.
       initLayout(inflater,container,savedInstanceState);
       initManagersOnce();
       return trip_details_fragment_layout;
    }

    public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        trip_details_fragment_layout= (LinearLayout)inflater.inflate(R.layout.trip_details_fragment_layout, container,false);
        close_trip_log_details_button=(ImageButton)trip_details_fragment_layout.findViewById(R.id.close_trip_log_details_button);
        // Routes the button's clicks to onClick below, which tells it apart from other views by
        // reference.
        close_trip_log_details_button.setOnClickListener(this);

        trip_log_name_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_log_name_text_view);

        trip_detials_trip_usage_state_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detials_trip_usage_state_text_view);
        trip_detail_waypoint_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detail_waypoint_text_view);
        trip_detail_trip_distance_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detail_trip_distance_text_view);
        trip_detail_trip_distance_type_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detail_trip_distance_type_text_view);
        trip_detail_maximum_speed_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detail_maximum_speed_text_view);
        trip_detail_maximum_speed_type_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detail_maximum_speed_type_text_view);
        trip_detail_average_speed_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detail_average_speed_text_view);
        trip_detail_average_speed_type_text_view=(TextView)trip_details_fragment_layout.findViewById(R.id.trip_detail_average_speed_type_text_view);
        tripDetailsListView=(ListView)trip_details_fragment_layout.findViewById(R.id.trip_details_list_view);

    }

    public void initManagersOnce(){
        // Built only on the first view creation, so a fragment whose view is recreated keeps the
        // same manager instance.
        if (gpsTravelerContentProviderManager==null){
         gpsTravelerContentProviderManager=new GSContentProviderManager(getActivity());
        }

        // The listener is registered again on every call, keeping this fragment as the manager's
        // listener after each view recreation.
        if (gpsTravelerContentProviderManager!=null){
          gpsTravelerContentProviderManager.setGpsTravelerContentProviderManagerListener(this);

            }

    }



    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
         Log.i("SpeedometerViewFragment-onConfigurationChanged","==========");
    }

    public void onClick(View v){
        // Compared by reference with the button from the latest initLayout.
        if(v==close_trip_log_details_button){

            // The fade starts before the host is notified, so the host receives the close event
            // right away and does not wait for the animation to end.
            AnimationManager.getInstance(getActivity()).animate(close_trip_log_details_button,AnimationManager.quick_fade_anim);
            if(fragmentListener!=null){
            fragmentListener.onCloseTripDetailsButtonPressed();
            }
        }


    }


    /**
     * Writes the speed, distance and altitude factors and unit labels from LocationGpsManager's
     * static fields through the provider manager. loadTripDetailsList calls it before any query,
     * so the conversion table holds the current settings when the converted columns are read. It
     * needs gpsTravelerContentProviderManager, which exists only after onCreateView.
     */
    public void setMeasureSettings(){
        gpsTravelerContentProviderManager.insertAndUpdateValuesToConversionTable(LocationGpsManager.speedConversion,
               LocationGpsManager.speedType,LocationGpsManager.distanceConversion,LocationGpsManager.distanceType,
               LocationGpsManager.altitudeConversion,LocationGpsManager.altitudeType);
     }


    /**
     * The order is settings first, then the waypoint list, then the summary, then the title. Both
     * queries come after setMeasureSettings.
     */
    public void loadTripDetailsList(int getTripId){
         setMeasureSettings();
         setTripDetailListAdapter(getTripId);
         setTripDetailsSummary(getTripId);

         trip_log_name_text_view.setText(tripLogString+getTripId);


    }


    /**
     * Fills the summary views from three queries. The first reads the trip row from the trips
     * table. The second reads the max, average and unit columns from the detail rows. The third
     * finds the highest waypoint number. Each cursor is closed before the next is opened.
     */
    public void setTripDetailsSummary(int tripId){

        String[] columnToReturn = new String[] {
                    TripsTable.TRIP_ID,
                    TripsTable.TRIP_NAME,
                    TripsTable.TRIP_USAGE_STATE,
                    GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE,
                    GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE
                };
                // The trips table is matched on _id, while the detail queries below match on
                // TRIP_ID. The id is passed as a bound argument rather than joined into the SQL.
                String whereColumn = "_id=?";
                String[] dbTripsTableWhereArg = new String[] {""+ tripId};

            Cursor cursor = getActivity().getContentResolver().query(
                      GSContentProvider.CONTENT_URI_TRIP_TABLE, // The content URI of the trip table
                      columnToReturn,             // The columns to return for each row
                      whereColumn,                    // Selection by trip id
                      dbTripsTableWhereArg,                       // The trip id to select
                      null                        // No sort order
                      );

             double distanceConvertedFromMeter=0;
             double tripDistance=0;
             String tripDistanceType="";
             String tripName="";
             String tripUsageState="";
            // Every matching row overwrites the locals, so the last row wins. With no match, the
            // view shows 0.0 for the distance and empty strings.
            if (cursor .moveToFirst()){
                do{


                      distanceConvertedFromMeter=cursor.getDouble(cursor.getColumnIndex(GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TOTAL_DISTANCE));
                      tripDistance=distanceConvertedFromMeter;
                      tripDistanceType=cursor.getString(cursor.getColumnIndex(GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE));
                      tripName=cursor.getString(cursor.getColumnIndex(TripsTable.TRIP_NAME));
                      tripUsageState=cursor.getString(cursor.getColumnIndex(TripsTable.TRIP_USAGE_STATE));

                }while (cursor.moveToNext());
            }
            // Closed right after reading, since the summary keeps only copied values and never
            // holds the cursor.
            cursor.close();


            // These names are read as result columns computed by the provider, not stored table
            // fields; the same keys are used with getColumnIndex below.
            String[] dbTripDetailTableColumnsToReturn=new String[]{
                    GSContentProviderVar.SELECT_MAX_SPEED,
                    GSContentProviderVar.SELECT_AVG_SPEED,
                    GSContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
            };
            String whereColumnTripDetail = "TRIP_ID=?";
            String[] dbTripDetailTableWhereArg=new String[]{""+ tripId};


             Cursor cursorTripDetail = getActivity().getContentResolver().query(
                      GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, // The content URI of the trip detail table
                      dbTripDetailTableColumnsToReturn,             // The columns to return for each row
                      whereColumnTripDetail,                    // Selection by trip id
                      dbTripDetailTableWhereArg,                       // The trip id to select
                      "_id DESC"                        // The sort order for the returned rows
                      );

            int  maxSpeed=0;
            int  avgSpeed=0;
            String speedType="";
            // With several rows the last one read wins, and the query sorts by descending _id.
            // getInt drops any fraction, so a computed 87.6 is shown as 87. No rows leaves 0 and
            // an empty unit.
            if (cursorTripDetail .moveToFirst()){

                do{
                      maxSpeed=cursorTripDetail.getInt(cursorTripDetail.getColumnIndex(GSContentProviderVar.SELECT_MAX_SPEED));
                      avgSpeed=cursorTripDetail.getInt(cursorTripDetail.getColumnIndex(GSContentProviderVar.SELECT_AVG_SPEED));
                      speedType=cursorTripDetail.getString(cursorTripDetail.getColumnIndex(GSContentProviderVar.SELECT_SPEED_CONVERSION_TYPE));

                }while (cursorTripDetail.moveToNext());
            }

             cursorTripDetail .close();


            String [] returnCountColumn=new String []{
               TripDetailTable.TRIP_DETAIL_WAYPOINT_NO
             };

             String whereColumnTripDetailTable = "TRIP_ID=?";
             String[] dbTripTableDetailWhereArg=new String[]{""+ tripId};

             // The LIMIT clause rides inside the sort-order string, so it takes effect only if the
             // provider places that string at the end of the SQL after ORDER BY. Then only the row
             // with the highest waypoint number comes back.
             Cursor cursorCount = getActivity().getContentResolver().query(
                            GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, // The content URI of the trip detail table
                            returnCountColumn,             // The columns to return for each row
                            whereColumnTripDetailTable,                    // Selection by trip id
                            dbTripTableDetailWhereArg,                       // The trip id to select
                            "TRIP_DETAIL_WAYPOINT_NO DESC LIMIT 1"                        // Only the highest waypoint number
                      );

            // The total is the highest waypoint number, not a row count: rows numbered 1, 2 and 5
            // give 5. No rows give 0.
            int totalWaypoint=0;
            if (cursorCount.moveToFirst()){
                do{
                    totalWaypoint=cursorCount.getInt(cursorCount.getColumnIndex(TripDetailTable.TRIP_DETAIL_WAYPOINT_NO));
                }while (cursorCount.moveToNext());
            }
            cursorCount .close();

            // Numbers are concatenated into strings first, because TextView.setText(int) would
            // treat an int as a string resource id.
            trip_detail_waypoint_text_view.setText(totalWaypoint+"");
            trip_detials_trip_usage_state_text_view.setText(tripUsageState);
            trip_detail_maximum_speed_text_view.setText(""+ maxSpeed+"");
            trip_detail_maximum_speed_type_text_view.setText(""+speedType+"");
            trip_detail_average_speed_text_view.setText(""+ avgSpeed+"");
            trip_detail_average_speed_type_text_view.setText(""+speedType+"");
            // The double is formatted by Java's default conversion, so 12.5 shows as "12.5" and 3
            // shows as "3.0".
            trip_detail_trip_distance_text_view.setText(""+tripDistance+"");
            trip_detail_trip_distance_type_text_view.setText(tripDistanceType);


    }


    /**
     * Queries all detail rows of the trip, newest _id first, and binds them to the list through a
     * new SimpleCursorAdapter. The old adapter's cursor is closed first.
     */
    public void setTripDetailListAdapter(int tripId){
                  String[] uiBindFrom = {
                               TripDetailTable.TRIP_DETAIL_WAYPOINT_NO,
                               TripDetailTable.TRIP_DETAIL_DATE,
                               TripDetailTable.TRIP_DETAIL_LATITUDE,
                               TripDetailTable.TRIP_DETAIL_LONGITUDE,
                               GSContentProviderVar.ROUND_SELECT_SPEED_CONVERSION_NUMBER_AND_TRIP_DETAIL_SPEED,
                               GSContentProviderVar.ROUND_SELECT_DISTANCE_CONVERSION_NUMBER_AND_TRIP_DETAIL_DISTANCE,
                               GSContentProviderVar.ROUND_SELECT_ALTITUDE_CONVERSION_NUMBER_AND_TRIP_DETAIL_ALTITUDE,
                               TripDetailTable.TRIP_DETAIL_DIRECTION,
                               TripDetailTable.TRIP_DETAIL_ADDRESS,
                               GSContentProviderVar.SELECT_ALTITUDE_CONVERSION_TYPE,
                               GSContentProviderVar.SELECT_SPEED_CONVERSION_TYPE,
                               GSContentProviderVar.SELECT_DISTANCE_CONVERSION_TYPE
                                };

                   String whereColumn = "TRIP_ID=?";
                   String[] dbTripDetailTableWhereArg=new String[]{""+ tripId};

            // The projection comes from GSContentProviderManager, not from uiBindFrom. Every name
            // in uiBindFrom must appear in it, or SimpleCursorAdapter fails looking up the column.
            // CursorAdapter also needs an _id column in the result.
            Cursor cursor = getActivity().getContentResolver().query(
                    GSContentProvider.CONTENT_URI_TRIP_DETAIL_TABLE, // The content URI of the trip detail table
                    GSContentProviderManager.dbTripDetailTableColumnsToReturnForListView,             // The columns to return for each row
                    whereColumn,                    // Selection by trip id
                    dbTripDetailTableWhereArg,                       // The trip id to select
                    "_id DESC"                        // The sort order for the returned rows
                    );

            cursor.moveToFirst();
           // The adapter takes ownership of the cursor. A new cursor and adapter replace the old
           // ones on every load, and the old cursor is closed.
           if (tripDetailsListViewCursorAdapter != null) {
                tripDetailsListViewCursorAdapter.changeCursor(null);
           }
           // uiBindFrom and the view id array are paired by position: waypoint number goes to
           // trip_detail_id_text_view, date to trip_detail_date_text_view, and so on for all
           // twelve entries. Reordering one array without the other shows values in the wrong
           // views.
           tripDetailsListViewCursorAdapter = new SimpleCursorAdapter(
                    getActivity().getApplicationContext() ,
                    R.layout.trip_details_list_item,
                    cursor,
                    uiBindFrom,
                    new int[]{
                            R.id.trip_detail_id_text_view,
                            R.id.trip_detail_date_text_view,
                            R.id.trip_detail_latitude_text_view,
                            R.id.trip_detail_longitude_text_view,
                            R.id.trip_detail_speed_text_view,
                            R.id.trip_detail_distance_text_view,
                            R.id.trip_detail_altitude_text_view,
                            R.id.trip_detail_direction_text_view,
                            R.id.trip_detail_address_text_view,
                            R.id.trip_detail_altitude_type_text_view,
                            R.id.trip_detail_speed_type_text_view,
                            R.id.trip_detail_distance_type_text_view,
                            });

            // Setting a new adapter replaces the previous one. The previous cursor was already
            // closed by changeCursor(null) above.
            tripDetailsListView.setAdapter(tripDetailsListViewCursorAdapter);
   }

   // Inserts sample waypoints, for testing only
    public void insertToTripDetailTable(int getTripId){
         // All three rows use the same trip id and waypoint numbers 1 to 3. The list query would
         // show them in descending _id order, and the summary's waypoint total would be 3.
         gpsTravelerContentProviderManager.insertToTripDetailTable(getTripId,1, "22-Nov-2012 Sat 09:10:00", System.currentTimeMillis(),
                "22-Nov-2012-Sat-Z-09:10:00", "51.302494", "0.102494",
                1, 300, 140, "340 NW","12 sample street");
        gpsTravelerContentProviderManager.insertToTripDetailTable(getTripId,1, "22-Nov-2012 Sat 09:12:00", System.currentTimeMillis(),
                "22-Nov-2012-Sat-Z-09:12:00", "52.302494", "0.102494",
                2, 600, 240, "341 NW","12 sample street");
        gpsTravelerContentProviderManager.insertToTripDetailTable(getTripId,1, "22-Nov-2012 Sat 09:13:00", System.currentTimeMillis(),
                "22-Nov-2012-Sat-Z-09:13:00", "53.302494", "0.102494",
                3, 400, 240, "342 NW","12 sample street");




    }
    /**
     * Inserts one trips row with fixed name, dates, timestamps and times through the content
     * resolver. No TRIP_ID is put into the values, and the column array built first is not passed
     * to insert.
     */
    private void insertTripTableData(){
        String[] dbTripTableColumnsToReturn=new String[]{
                           TripsTable.TRIP_ID,
                           TripsTable.TRIP_NAME,
                           TripsTable.TRIP_START_DATE,
                           TripsTable.TRIP_END_DATE,
                           TripsTable.TRIP_START_TIMESTAMP,
                           TripsTable.TRIP_END_TIMESTAMP,
                           TripsTable.TRIP_TIME,
                           TripsTable.MOVING_TIME,
                           TripsTable.WAITING_TIME
                           };

        ContentValues values = new ContentValues();
        values.put(TripsTable.TRIP_NAME,"Trip1" );
        values.put(TripsTable.TRIP_START_DATE,"22-03-2011");
        values.put(TripsTable.TRIP_END_DATE,"23-03-2011");
        values.put(TripsTable.TRIP_START_TIMESTAMP,112383844 );
        values.put(TripsTable.TRIP_END_TIMESTAMP,14499555 );
        values.put(TripsTable.TRIP_TIME,"01:00" );
        values.put(TripsTable.MOVING_TIME,"02:49" );
        values.put(TripsTable.WAITING_TIME,"01:49" );
        getActivity().getContentResolver().insert(
                GSContentProvider.CONTENT_URI_TRIP_TABLE, // The content URI of trip table
                values
        );
    }

    /**
     * Required by GSContentProviderManagerListener; this fragment takes no action when file
     * creation completes.
     */
    public void onCreatingFilesCompleted(int fileOptionDialogType){}

    /**
     * Also required by the listener interface; waypoint loading progress is ignored here, and
     * progressDialog is never shown by the shown code.
     */
    public void onLoadingWaypointTripDetailProgress(){}

}
