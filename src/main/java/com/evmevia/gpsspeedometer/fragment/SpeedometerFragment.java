/*
 * Drives a GPS speedometer screen. It inflates a layout holding a SpeedometerView and an ad slot,
 * creates the trip, file, location and sound/vibration managers once, and applies stored
 * preferences to the view. LocationGpsManager callbacks copy that manager's static speed,
 * altitude, compass and distance values into the view's text fields and post a redraw; location
 * updates also drive trip recording and are forwarded to the hosting activity through
 * FragmentListener. Each settings setter writes a preference, mirrors it in a static state field,
 * changes the view and redraws. onActivityResumed, onActivityPaused and onActivityDestroyed start,
 * stop and tear down tracking; none of the fragment's own lifecycle methods call them.
 */
package com.evmevia.gpsspeedometer.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sollerel.librarymanager.L;
import com.sollerel.librarymanager.location.LGMPrefStateVar;
import com.sollerel.librarymanager.location.LGMPrefVar;
import com.sollerel.librarymanager.location.LocationGpsManager;
import com.sollerel.librarymanager.location.LocationGpsManagerListener;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.listener.SpeedometerViewListener;
import com.evmevia.gpsspeedometer.listener.TripManagerListener;
import com.evmevia.gpsspeedometer.manager.GpsSpeedometerFileManager;
import com.evmevia.gpsspeedometer.manager.SoundVibrateManager;
import com.evmevia.gpsspeedometer.manager.TripManager;
import com.evmevia.gpsspeedometer.var.ActivityVar;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;
import com.evmevia.gpsspeedometer.view.SpeedometerView;
import com.mini.media.MediaManager;

import java.io.File;

/**
 * The fragment implements the view, location and trip listener interfaces itself, so this one
 * instance is registered with SpeedometerView, LocationGpsManager and TripManager and receives all
 * of their callbacks.
 */
@SuppressLint("NewApi")
public class SpeedometerFragment extends Fragment implements
		View.OnClickListener, SpeedometerViewListener, LocationGpsManagerListener,
		TripManagerListener {

	public static final String TAG = "SpeedometerFragment";

	/**
	 * Static, so it switches logging for every instance at once; it is passed to each L.log call.
	 */
	public static boolean LOG_ENABLED = false;

	/**
	 * Set in onCreateView; it is emptied in onPause and refilled through FragmentListener in
	 * onResume.
	 */
	public LinearLayout ad_slot = null;

	public AppVar appVar = new AppVar();

	public static String classname = "GpsSpeedometerProActivity";



	public WindowManager wm;

	public Display d;

	public MediaManager mM;

	public TripManager tripManager;

	public LocationGpsManager locationGpsManager;

	public GpsSpeedometerFileManager gpsSpeedometerFileManager;



	public LinearLayout speedometer_view_fragment_layout;

	/**
	 * The no-argument Handler constructor binds to the Looper of the thread that builds the
	 * fragment, so blink messages run there and touch the GPS button drawable from that thread.
	 */
	public MainHandler mainHandler = new MainHandler();

	// Blinks the GPS button by toggling its alpha every 300 ms
	public class MainHandler extends Handler {

		/**
		 * Each case sets the alpha and then queues the opposite message 300 ms later, so a single
		 * starting message becomes a 255/127 cycle with a 600 ms period. The cycle only ends when
		 * both message codes are removed from the queue.
		 */
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case GPS_BUTTON_ALPHA_FULL_MSG:

				if (speedometerView != null && speedometerView.getIm().gpsButtonImg.getDrawable() != null) {
					if (speedometerView.getIm().gpsButtonImg.getDrawable() != null) {
						speedometerView.getIm().gpsButtonImg.getDrawable().setAlpha(255);
					}
				}

				this.sendEmptyMessageDelayed(GPS_BUTTON_ALPHA_HALF_MSG, 300);

				break;

			case GPS_BUTTON_ALPHA_HALF_MSG:

				if (speedometerView != null && speedometerView.getIm().gpsButtonImg.getDrawable() != null) {
					if (speedometerView.getIm().gpsButtonImg.getDrawable() != null) {
						speedometerView.getIm().gpsButtonImg.getDrawable().setAlpha(127);
					}
				}

				this.sendEmptyMessageDelayed(GPS_BUTTON_ALPHA_FULL_MSG, 300);

				break;

			default:
				break;
			}

		}
	}

	/**
	 * These are the message codes the blink cycle alternates between; start and stop remove both
	 * so that no stray message keeps the loop alive.
	 */
	public static final int GPS_BUTTON_ALPHA_FULL_MSG = 1;
	public static final int GPS_BUTTON_ALPHA_HALF_MSG = 2;

	/**
	 * These are paired guards, so repeated start or stop calls from the GPS timer callbacks act
	 * once per transition. Both begin true, so the first stop call runs even if no blink was
	 * started, which just sets the alpha to 255.
	 */
	public boolean CAN_START_GPS_BUTTON_ANIMATION = true;
	public boolean CAN_STOP_GPS_BUTTON_ANIMATION = true;

	/**
	 * Both redraw methods post to this handler, so invalidate() runs on a later pass of the
	 * constructing thread's loop rather than inside the caller.
	 */
	public Handler updateHandler = new Handler();

	public Handler addressHandler = new Handler();

	public SharedPreferences pref;

	public SharedPreferences.Editor editor;

	public SoundVibrateManager soundVibrateManager;

	public SpeedometerView speedometerView;

	/**
	 * These defaults hold only until onCreateView replaces them with the dimension resources,
	 * which getDimension returns in pixels.
	 */
	public float reducedFontSizeForAddressInfoTextView = 12;
	public float normalFontSizeForAdddressInfoTextView = 14;

	/**
	 * This is the hosting activity if it implements FragmentListener, otherwise null; every use
	 * checks for null first.
	 */
	public FragmentListener fragmentListener;

	@Override
	public void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
		// Adds a marker entry so that onCreate can log whether the bundle it receives came from
		// this save.
		outstate.putBoolean("test", true);

		L.log(TAG, LOG_ENABLED,
				"-ON-SAVED-INSTANCE-STATE " + outstate.size());
	}

	@Override
	public void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Options menu participation is also requested again in onCreateView.
		setHasOptionsMenu(true);


		if (savedState == null) {
			L.log(TAG, LOG_ENABLED,
					"ON CREATE BUNDLE NULL ");
		} else {

			L.log(TAG, LOG_ENABLED,
					"ON CREATE BUNDLE NOT NULL  bundle.getboolean(test) :"
							+ savedState.getBoolean("test"));



			L.log(TAG, LOG_ENABLED,
					"ON CREATE BUNDLE NOT NULL  bundle.size :"
							+ savedState.size());
		}

	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing the listener on detach stops callbacks from reaching an activity the fragment
		// no longer belongs to.
		fragmentListener = null;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// If the activity does not implement FragmentListener, the ClassCastException is
			// caught and the listener stays null, which silently turns off ad, menu, trip and
			// location forwarding.
			fragmentListener = (FragmentListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onViewStateRestored(Bundle savedState) {
		super.onViewStateRestored(savedState);

		L.log(TAG, LOG_ENABLED,
				"ON-VIEW-STATE-RESTORED");

	}

	@Override
	public void onStart() {
		super.onStart();

		L.log(TAG, LOG_ENABLED,
				"ON-START");

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		L.log(TAG, LOG_ENABLED,
				"onConfigurationChanged");

		// The orientation state is recomputed first, so that the text refresh and redraw that
		// follow see the new screen shape.
		setCurrentScreenOrientationState(newConfig.orientation);

		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();

	}

	@Override
	public void onResume() {
		super.onResume();


		// Refreshes the text fields from LocationGpsManager's static values, which may have
		// changed while the fragment was not visible.
		setGpsSpeedometerViewText();

		L.log(TAG, LOG_ENABLED,
				"ON-RESUME");

		if(ad_slot!=null){
			// The slot is emptied before the listener adds an ad view, so repeated resumes do not
			// stack several ads.
			ad_slot.removeAllViews();

			if(fragmentListener!=null){
				fragmentListener.onAddAdView(FragmentVar.speedometerFragmentTag, ad_slot);
			}
		}

	}

	@Override
	public void onPause() {
		L.log(TAG, LOG_ENABLED,
				"ON-PAUSE");

		// Removing the ad view on pause pairs with the re-add in onResume.
		if(ad_slot!=null){
			ad_slot.removeAllViews();
		}

		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();

		L.log(TAG, LOG_ENABLED,
				"ON-STOP");

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		L.log(TAG, LOG_ENABLED,
				"ON-DESTROY-VIEW");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		L.log(TAG, LOG_ENABLED,
				"ON-DESTROY");

	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);

		L.log(TAG, LOG_ENABLED,
				"ON-ACTIVITY-CREATED");

	}



	/**
	 * Tears down tracking: it ends the trip, clears speed statistics and timers, stops location
	 * updates, cancels vibration and ends the blink. Each manager is null-checked, so it can run
	 * before onCreateView has created them.
	 */
	public void onActivityDestroyed() {


		if (tripManager != null) {
			// The trip is ended before all trips are marked unused, so the current trip is closed
			// under its normal state first.
			tripManager.endTrip();
			if (tripManager.gpsTravelerContentProviderManager != null) {
				tripManager.gpsTravelerContentProviderManager
						.setAllTripsUnused();
			}
		}

		if (locationGpsManager != null) {

			locationGpsManager.resetMaxSpeed();
			locationGpsManager.resetAverageSpeed();
			locationGpsManager.resetGpsRawValues();
			// The trip time count is paused before its counts are reset; in this class it is
			// resumed only in onGpsStatusFirstFixReceived.
			locationGpsManager.pauseTripTimeCount();
			locationGpsManager.resetTripTimeCounts();
			locationGpsManager.stopLocationGpsManager();
			locationGpsManager.resetChronometerTime();
		}

		if (soundVibrateManager != null) {
			soundVibrateManager.vibratorCancel();
		}

		// Ends the GPS button blink, whose messages would otherwise keep re-posting themselves.
		if (mainHandler != null) {
			mainHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Restarts location updates on a manager created by initManagersOnce; it does nothing if the
	 * view was never built.
	 */
	public void onActivityResumed() {

		if (locationGpsManager != null) {
			locationGpsManager.startLocationGpsManager();
		}
	}

	/**
	 * Stops location updates and clears the raw GPS readings, but keeps max speed, average speed
	 * and chronometer, unlike onActivityDestroyed.
	 */
	public void onActivityPaused() {

		if (locationGpsManager != null) {
			locationGpsManager.resetGpsRawValues();
			locationGpsManager.stopLocationGpsManager();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		super.onCreateView(inflater, container, savedState);

		setHasOptionsMenu(true);



		// A single editor is kept and reused by every setter; each setter commits its own change
		// synchronously.
		pref = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		editor = pref.edit();




		// The orientation state is set before inflation, so anything that reads
		// ActivityVar.SCREEN_ORIENTATION_STATE during layout sees the current shape.
		setCurrentScreenOrientationState(this
				.getResources().getConfiguration().orientation);




		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		speedometer_view_fragment_layout = (LinearLayout) inflater.inflate(
				R.layout.speedometer_fragment_layout, container, false);


		ad_slot = (LinearLayout) speedometer_view_fragment_layout
				.findViewById(R.id.ad_slot);



		speedometerView = (SpeedometerView) speedometer_view_fragment_layout
				.findViewById(R.id.speedometerView);

		// The view reports its button presses, such as the gear, GPS and chronometer reset, back
		// to this fragment.
		speedometerView.setSpeedometerViewListener(this);
		speedometerView.hideSpeedLimiter();

		reducedFontSizeForAddressInfoTextView = this
				.getResources()
				.getDimension(
						R.dimen.text_size_for_reduced_address_info_text_view);
		normalFontSizeForAdddressInfoTextView = this.getResources()
				.getDimension(R.dimen.text_size_for_address_info_text_view);

		// Managers must exist before loadSettings, because the scale setters forward the scale to
		// locationGpsManager.
		initManagersOnce();

		// Loading settings needs pref, editor and speedometerView, all of which were assigned
		// above.
		loadSettings();


		L.log(TAG, LOG_ENABLED,
				"ON-CREATE-VIEW");

		return speedometer_view_fragment_layout;
	}


	/**
	 * Each manager is created only when its field is null, so a fragment whose view is rebuilt
	 * keeps its existing trip, file, location and sound managers and their state.
	 */
	public void initManagersOnce() {

		if (tripManager == null) {
			tripManager = new TripManager(getActivity());
			tripManager.setListener(this);



			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT-if(tripManager==null)");

		} else {


			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT-else(tripManager!=null)");

		}

		if (gpsSpeedometerFileManager == null) {
			gpsSpeedometerFileManager = new GpsSpeedometerFileManager(
					getActivity());



			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT - if(gpsSpeedometerFileManager==null)");

		} else {


			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT - else(gpsSpeedometerFileManager!=null)");

		}

		if (locationGpsManager == null) {
			// The listener is registered right after construction so that location callbacks reach
			// this fragment.
			locationGpsManager = new LocationGpsManager(getActivity(), null, null, 0);
			locationGpsManager.setLocationGpsManagerListener(this);
			// enableSatelliteInfo is a static field, so this turns satellite info off for every
			// LocationGpsManager, not just this one.
			LocationGpsManager.enableSatelliteInfo = false;



			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT - if(locationGpsManager==null)");

		} else {


			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT - else(locationGpsManager!=null)");

		}

		if (soundVibrateManager == null) {
			soundVibrateManager = new SoundVibrateManager(getActivity());

			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT - if(soundVibrateManager==null)");

		} else {


			L.log(TAG, LOG_ENABLED,
					"SPEEDOMETER-FRAGMENT - else(soundVibrateManager!=null)");

		}

		L.log(TAG, LOG_ENABLED,
				"SPEEDOMETER-FRAGMENT-initManagersOnce()");

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Sets ActivityVar.SCREEN_ORIENTATION_STATE, a static shared with other classes, to portrait
	 * or landscape from the given configuration orientation and the display size.
	 */
	public void setCurrentScreenOrientationState(int getOrientation) {

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float screenWidth = metrics.widthPixels;
		float screenHeight = metrics.heightPixels;


		L.log(TAG, LOG_ENABLED,
				"SpeedometerFragment-setCurrentScreenOrientationState()-screenWidth:"
						+ screenWidth);

		L.log(TAG, LOG_ENABLED,
				"SpeedometerFragment-setCurrentScreenOrientationState()-screenHeight:"
						+ screenHeight);

		// Any other value falls back to portrait.
		if (getOrientation == Configuration.ORIENTATION_PORTRAIT) {
			ActivityVar.SCREEN_ORIENTATION_STATE = ActivityVar.SCREEN_ORIENTATION_PORTRAIT;
		} else if (getOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			ActivityVar.SCREEN_ORIENTATION_STATE = ActivityVar.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			ActivityVar.SCREEN_ORIENTATION_STATE = ActivityVar.SCREEN_ORIENTATION_PORTRAIT;
		}

		L.log(TAG, LOG_ENABLED,
				"SpeedometerFragment-setCurrentScreenOrientationState()-orientationBySystem:"
						+ ActivityVar.SCREEN_ORIENTATION_STATE);

		// This second test overwrites the first, so the stored state follows the pixel dimensions
		// and the system orientation only shows up in the log. For example, 1080x1920 gives
		// portrait, 1920x1080 gives landscape, and a square 1000x1000 gives portrait.
		if (screenHeight > screenWidth) {
			ActivityVar.SCREEN_ORIENTATION_STATE = ActivityVar.SCREEN_ORIENTATION_PORTRAIT;
		} else if (screenWidth > screenHeight) {
			ActivityVar.SCREEN_ORIENTATION_STATE = ActivityVar.SCREEN_ORIENTATION_LANDSCAPE;
		} else {
			ActivityVar.SCREEN_ORIENTATION_STATE = ActivityVar.SCREEN_ORIENTATION_PORTRAIT;
		}

		L.log(TAG, LOG_ENABLED,
				"SpeedometerFragment-setCurrentScreenOrientationState()-orientationByScreenSize:"
						+ ActivityVar.SCREEN_ORIENTATION_STATE);

	}

	/**
	 * Reads each stored preference and calls the matching setter. The setters write their values
	 * back and commit, so loading also stores defaults for keys that were missing, except where a
	 * switch case does nothing.
	 */
	public void loadSettings() {

		// With nothing stored, the fallback 4 selects the 0-80 scale, which is then written back.
		// Stored values other than 4, 5 and 6 change nothing.
		switch (pref.getInt(LGMPrefVar.SPEEDOMETER_SCALE, 4)) {
		case 4: {
			setSpeedometerScale0to80(true);
			break;
		}
		case 5: {
			setSpeedometerScale0to160(true);
			break;
		}
		case 6: {
			setSpeedometerScale0to260(true);
			break;
		}
		default:
			break;
		}

		switch (pref.getInt(PrefVar.FONT, PrefStateVar.FONT_DEFAULT)) {
		case PrefStateVar.FONT_NORMAL: {
			setFontNormal();
			break;
		}
		case PrefStateVar.FONT_DIGITAL: {
			setFontDigital();
			break;
		}
		default:
			setFontNormal();
			break;
		}

		switch (pref.getInt(PrefVar.ODOMETER_VISIBILITY, PrefStateVar.ODOMETER_VISIBILITY_DEFAULT)) {
		case PrefStateVar.ODOMETER_VISIBILITY_ON: {
			setOdometerNumberVisible();
			break;
		}
		case PrefStateVar.ODOMETER_VISIBILITY_OFF: {
			setOdometerNumberInvisible();
			break;
		}
		default:
			setOdometerNumberVisible();
			break;
		}

		switch (pref.getInt(PrefVar.VIBRATION, PrefStateVar.VIBRATE_DEFAULT)) {
		case PrefStateVar.VIBRATE_ON: {
			setVibrateOn();
			break;
		}
		case PrefStateVar.VIBRATE_OFF: {
			setVibrateOff();
			break;
		}
		default:
			setVibrateOff();
			break;
		}

		switch (pref.getInt(PrefVar.SOUND, PrefStateVar.SOUND_DEFAULT)) {
		case PrefStateVar.SOUND_ON: {
			setSoundOn();
			break;
		}
		case PrefStateVar.SOUND_OFF: {
			setSoundOff();
			break;
		}
		default:
			setSoundOff();
			break;
		}

		switch (pref.getInt(PrefVar.LOG, PrefStateVar.LOG_DEFAULT)) {
		case PrefStateVar.LOG_ON: {
			setLogOn();
			break;
		}
		case PrefStateVar.LOG_OFF: {
			setLogOff();
			break;
		}
		default:
			setLogOn();
			break;
		}

		// Only the classic and zoom values apply a style; any other stored value leaves the
		// current style and state untouched.
		switch (pref.getInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_CLASSIC)) {
		case PrefStateVar.SPEEDOMETER_STYLE_CLASSIC: {
			setSpeedometerStyleClassic();
			break;
		}
		case PrefStateVar.SPEEDOMETER_STYLE_ZOOM: {
			setSpeedometerStyleZoom();
			break;
		}
		default:
			break;
		}

		// The petrol and grass head themes are applied with false. Mad orange, red fix and blue
		// boi leave the theme as it is during loading, while unknown values fall back to petrol
		// and overwrite the stored value.
		switch (pref.getInt(PrefVar.THEME, PrefStateVar.THEME_DEFAULT)) {
		case PrefStateVar.THEME_PETROL: {
			setSpeedometerThemePetrol(false);
			break;
		}
		case PrefStateVar.THEME_GRASS_HEAD: {
			setSpeedometerThemeGrassHead(false);
			break;
		}
		case PrefStateVar.THEME_MAD_ORANGE: {
			break;
		}
		case PrefStateVar.THEME_RED_FIX: {
			break;
		}
		case PrefStateVar.THEME_BLUE_BOI: {
			break;
		}
		default: {
			setSpeedometerThemePetrol(false);
			break;
		}
		}

		// Only 2 and 3 apply a hand while loading, and 1 to 3 apply a center circle. The other
		// stored values leave the drawable the view already has.
		switch (pref.getInt(PrefVar.HAND, PrefStateVar.HAND_DEFAULT)) {
		case PrefStateVar.HAND_THICK_RED: {
			setHandThickRed();
			break;
		}
		case PrefStateVar.HAND_THIN_RED: {
			setHandThinRed();
			break;
		}
		default: {
			break;
		}
		}

		switch (pref.getInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_DEFAULT)) {
		case PrefStateVar.CENTER_CIRCLE_LOOP: {
			setCenterCircleLoop();
			break;
		}
		case PrefStateVar.CENTER_CIRCLE_METALLIC: {
			setCenterCircleMetallic();
			break;
		}
		case PrefStateVar.CENTER_CIRCLE_LARGE: {
			setCenterCircleLarge();
			break;
		}
		default: {
			break;
		}
		}

		// A final redraw after all setters, each of which has also posted its own.
		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Persists the classic style and mirrors it in the static state that other code can read
	 * without going through preferences.
	 */
	public void setSpeedometerStyleClassic() {
		editor.putInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_CLASSIC);
		editor.commit();
		PrefStateVar.SPEEDOMETER_STYLE_STATE = PrefStateVar.SPEEDOMETER_STYLE_CLASSIC;

		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setSpeedometerStyleZoom() {
		editor.putInt(PrefVar.SPEEDOMETER_STYLE, PrefStateVar.SPEEDOMETER_STYLE_ZOOM);
		editor.commit();
		PrefStateVar.SPEEDOMETER_STYLE_STATE = PrefStateVar.SPEEDOMETER_STYLE_ZOOM;

		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * When fromSettingsLoad is true, the scale code 4 is stored in the static state and in
	 * preferences. When false, as for auto-scale callbacks, only the manager and dial change, so
	 * an automatic switch to 0-160 leaves a stored 4 and the next load starts again at 0-80.
	 */
	public void setSpeedometerScale0to80(boolean fromSettingsLoad) {

		if (fromSettingsLoad) {
			LGMPrefStateVar.SPEEDOMETER_SCALE_STATE = 4;
			editor.putInt(LGMPrefVar.SPEEDOMETER_SCALE,
					LGMPrefStateVar.SPEEDOMETER_SCALE_STATE);
			editor.commit();
		}

		if (locationGpsManager != null) {
			locationGpsManager.setScaleTo0to80();
		}
		// The number passed here is the same code that is stored in preferences, 4, 5 or 6, which
		// keeps the dial labels matched with the saved scale.
		speedometerView.getIm().setSpeedometerScaleNumbers(4);

		// Scale changes redraw through the same posted invalidate as the other setters.
		updateGpsSpeedometerViewWithHandler();
	}

	public void setSpeedometerScale0to160(boolean fromSettingsLoad) {

		if (fromSettingsLoad) {
			LGMPrefStateVar.SPEEDOMETER_SCALE_STATE = 5;
			editor.putInt(LGMPrefVar.SPEEDOMETER_SCALE,
					LGMPrefStateVar.SPEEDOMETER_SCALE_STATE);
			editor.commit();
		}

		if (locationGpsManager != null) {
			locationGpsManager.setScaleTo0to160();
		}
		speedometerView.getIm().setSpeedometerScaleNumbers(5);

		updateGpsSpeedometerViewWithHandler();
	}

	public void setSpeedometerScale0to260(boolean fromSettingsLoad) {

		if (fromSettingsLoad) {
			LGMPrefStateVar.SPEEDOMETER_SCALE_STATE = 6;
			editor.putInt(LGMPrefVar.SPEEDOMETER_SCALE,
					LGMPrefStateVar.SPEEDOMETER_SCALE_STATE);
			editor.commit();
		}

		if (locationGpsManager != null) {
			locationGpsManager.setScaleTo0to260();
		}
		speedometerView.getIm().setSpeedometerScaleNumbers(6);

		updateGpsSpeedometerViewWithHandler();
	}

	/**
	 * Turning the odometer on also refreshes its text from the current total distance, so it does
	 * not show a stale value.
	 */
	public void setOdometerNumberVisible() {
		editor.putInt(PrefVar.ODOMETER_VISIBILITY, PrefStateVar.ODOMETER_VISIBILITY_ON);
		editor.commit();
		PrefStateVar.ODOMETER_VISIBILITY_STATE = PrefStateVar.ODOMETER_VISIBILITY_ON;
		setOdometerNumber();
		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Only the preference and static state change here; the odometer text is left as it was.
	 */
	public void setOdometerNumberInvisible() {
		editor.putInt(PrefVar.ODOMETER_VISIBILITY, PrefStateVar.ODOMETER_VISIBILITY_OFF);
		editor.commit();
		PrefStateVar.ODOMETER_VISIBILITY_STATE = PrefStateVar.ODOMETER_VISIBILITY_OFF;
		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Unlike the scale setters, this does not null-check locationGpsManager, so it requires
	 * initManagersOnce to have run.
	 */
	public void setMtAltitude() {
		locationGpsManager.setAltitudeMetre();
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setFeetAltitude() {
		locationGpsManager.setAltitudeFeet();
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setVibrateOn() {
		PrefStateVar.VIBRATE_STATE = PrefStateVar.VIBRATE_ON;
		editor.putInt(PrefVar.VIBRATION, PrefStateVar.VIBRATE_ON);
		editor.commit();

	}

	/**
	 * Turning vibration off also cancels any vibration already running; turning it on starts
	 * nothing by itself.
	 */
	public void setVibrateOff() {
		editor.putInt(PrefVar.VIBRATION, PrefStateVar.VIBRATE_OFF);
		editor.commit();
		PrefStateVar.VIBRATE_STATE = PrefStateVar.VIBRATE_OFF;
		if (soundVibrateManager != null) {
			soundVibrateManager.vibratorCancel();
		}

	}

	public void setSoundOn() {
		PrefStateVar.SOUND_STATE = PrefStateVar.SOUND_ON;
		editor.putInt(PrefVar.SOUND, PrefStateVar.SOUND_ON);
		editor.commit();

	}

	public void setSoundOff() {
		PrefStateVar.SOUND_STATE = PrefStateVar.SOUND_OFF;
		editor.putInt(PrefVar.SOUND, PrefStateVar.SOUND_OFF);
		editor.commit();

	}


	/**
	 * Long and normal presses on the gear button both open the navigation menu through the
	 * activity.
	 */
	public void onSettingsGearButtonLongPressed() {

		if(fragmentListener!=null){
			fragmentListener.onOpenNavigationMenuPressed();
		}

	}

	public void onSettingsGearButtonNormalPressed() {

		if(fragmentListener!=null){
			fragmentListener.onOpenNavigationMenuPressed();
		}

	}

	/**
	 * Starts the blink only when the guard allows it, then arms the stop guard, so repeated no-fix
	 * timer ticks do not restart the cycle.
	 */
	public void startGpsButtonAnimationOnce() {

		if (CAN_START_GPS_BUTTON_ANIMATION) {
			startGpsButtonAnimationTimer();
			CAN_START_GPS_BUTTON_ANIMATION = false;
			CAN_STOP_GPS_BUTTON_ANIMATION = true;
		}

	}

	public void stopGpsButtonAnimationOnce() {

		if (CAN_STOP_GPS_BUTTON_ANIMATION) {
			stopGpsButtonAnimationTimer();
			CAN_START_GPS_BUTTON_ANIMATION = true;
			CAN_STOP_GPS_BUTTON_ANIMATION = false;
		}

	}

	/**
	 * Both pending codes are removed before the first message is queued, so two interleaved cycles
	 * can never flicker the button at once.
	 */
	public void startGpsButtonAnimationTimer() {
		if (mainHandler != null) {
			mainHandler.removeMessages(GPS_BUTTON_ALPHA_FULL_MSG);
			mainHandler.removeMessages(GPS_BUTTON_ALPHA_HALF_MSG);
			mainHandler.sendEmptyMessageDelayed(GPS_BUTTON_ALPHA_FULL_MSG, 300);
		}
	}

	/**
	 * After the cycle is cancelled, the alpha is restored to 255 so the button is not left half
	 * transparent.
	 */
	public void stopGpsButtonAnimationTimer() {
		if (mainHandler != null) {
			mainHandler.removeMessages(GPS_BUTTON_ALPHA_FULL_MSG);
			mainHandler.removeMessages(GPS_BUTTON_ALPHA_HALF_MSG);
		}

		if (speedometerView.im.gpsButtonImg.getDrawable() != null) {
			speedometerView.im.gpsButtonImg.getDrawable().setAlpha(255);
		}

	}

	/**
	 * The scale is reread with 5 as the fallback. When this runs from loadSettings, the scale key
	 * has already been written unless the stored value was outside 4 to 6.
	 */
	public void setFontNormal() {
		PrefStateVar.FONT_STATE = PrefStateVar.FONT_NORMAL;
		editor.putInt(PrefVar.FONT, PrefStateVar.FONT_NORMAL);
		editor.commit();

		speedometerView.getIm().setSpeedometerScaleNumbers(pref.getInt(
				LGMPrefVar.SPEEDOMETER_SCALE, 5));
		// The speed type image and the scale numbers are reapplied together with the font.
		speedometerView.getIm().setSpeedTypeThemeImage();

		speedometerView.getTm().setFontTypeNormal();

		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setFontDigital() {
		PrefStateVar.FONT_STATE = PrefStateVar.FONT_DIGITAL;
		editor.putInt(PrefVar.FONT, PrefStateVar.FONT_DIGITAL);
		editor.commit();

		speedometerView.getIm().setSpeedometerScaleNumbers(pref.getInt(
				LGMPrefVar.SPEEDOMETER_SCALE, 5));
		speedometerView.getIm().setSpeedTypeThemeImage();

		speedometerView.getTm().setFontTypeDigital();

		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Stores the theme code in the static state before the view applies it; loadAllSettings is
	 * passed through to the view unchanged.
	 */
	public void setSpeedometerThemePetrol(boolean loadAllSettings) {

		PrefStateVar.THEME_STATE = PrefStateVar.THEME_PETROL;
		editor.putInt(PrefVar.THEME, PrefStateVar.THEME_PETROL);
		editor.commit();

		speedometerView.setSpeedometerTheme(loadAllSettings);

		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setSpeedometerThemeGrassHead(boolean loadAllSettings) {

		PrefStateVar.THEME_STATE = PrefStateVar.THEME_GRASS_HEAD;
		editor.putInt(PrefVar.THEME, PrefStateVar.THEME_GRASS_HEAD);
		editor.commit();

		speedometerView.setSpeedometerTheme(loadAllSettings);

		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setSpeedometerThemeMadOrange(boolean loadAllSettings) {

		PrefStateVar.THEME_STATE = PrefStateVar.THEME_MAD_ORANGE;
		editor.putInt(PrefVar.THEME, PrefStateVar.THEME_MAD_ORANGE);
		editor.commit();

		speedometerView.setSpeedometerTheme(loadAllSettings);

		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setSpeedometerThemeRedFix(boolean loadAllSettings) {

		PrefStateVar.THEME_STATE = PrefStateVar.THEME_RED_FIX;
		editor.putInt(PrefVar.THEME, PrefStateVar.THEME_RED_FIX);
		editor.commit();

		speedometerView.setSpeedometerTheme(loadAllSettings);

		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setSpeedometerThemeBlueBoi(boolean loadAllSettings) {

		PrefStateVar.THEME_STATE = PrefStateVar.THEME_BLUE_BOI;
		editor.putInt(PrefVar.THEME, PrefStateVar.THEME_BLUE_BOI);
		editor.commit();

		speedometerView.setSpeedometerTheme(loadAllSettings);

		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Each hand setter stores its code and swaps the hand drawable; only the thick and thin
	 * variants are applied by loadSettings.
	 */
	public void setHandThickRed() {
		editor.putInt(PrefVar.HAND, PrefStateVar.HAND_THICK_RED);
		editor.commit();
		PrefStateVar.HAND_STATE = PrefStateVar.HAND_THICK_RED;

		speedometerView.getIm().handImg.setDrawable(getResources()
				.getDrawable(R.drawable.hand_large));
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setHandThinRed() {
		editor.putInt(PrefVar.HAND, PrefStateVar.HAND_THIN_RED);
		editor.commit();
		PrefStateVar.HAND_STATE = PrefStateVar.HAND_THIN_RED;

		speedometerView.getIm().handImg.setDrawable(getResources()
				.getDrawable(R.drawable.hand_thin));
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setHandDarkLight() {
		editor.putInt(PrefVar.HAND, PrefStateVar.HAND_DARK_LIGHT);
		editor.commit();
		PrefStateVar.HAND_STATE = PrefStateVar.HAND_DARK_LIGHT;

		speedometerView.getIm().handImg.setDrawable(getResources()
				.getDrawable(R.drawable.hand_dark));
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setHandMediumRed() {
		editor.putInt(PrefVar.HAND, PrefStateVar.HAND_MEDIUM_RED);
		editor.commit();
		PrefStateVar.HAND_STATE = PrefStateVar.HAND_MEDIUM_RED;

		speedometerView.getIm().handImg.setDrawable(getResources()
				.getDrawable(R.drawable.hand_standard));
		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Metallic and loop hide the plain base image; loop also shows its own loop base, while
	 * metallic hides both.
	 */
	public void setCenterCircleMetallic() {
		editor.putInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_METALLIC);
		editor.commit();
		PrefStateVar.CENTER_CIRCLE_STATE = PrefStateVar.CENTER_CIRCLE_METALLIC;

		speedometerView.getIm().centerCircleImg.setDrawable(getResources()
				.getDrawable(R.drawable.center_circle_metallic));
		speedometerView.getIm().setCenterCircleLoopTheme();
		speedometerView.getIm().centerCircleBaseImg.setInvisible();
		speedometerView.getIm().centerCircleLoopBaseImg.setInvisible();
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setCenterCircleLoop() {
		editor.putInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_LOOP);
		editor.commit();
		PrefStateVar.CENTER_CIRCLE_STATE = PrefStateVar.CENTER_CIRCLE_LOOP;

		speedometerView.getIm().centerCircleImg.setDrawable(getResources()
				.getDrawable(R.drawable.center_circle_loop));
		speedometerView.getIm().setCenterCircleLoopTheme();
		speedometerView.getIm().centerCircleBaseImg.setInvisible();
		speedometerView.getIm().centerCircleLoopBaseImg.setVisible();
		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Large and small set a matching base drawable and show it, while hiding the loop base.
	 */
	public void setCenterCircleLarge() {
		editor.putInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_LARGE);
		editor.commit();
		PrefStateVar.CENTER_CIRCLE_STATE = PrefStateVar.CENTER_CIRCLE_LARGE;

		speedometerView.getIm().centerCircleImg.setDrawable(getResources()
				.getDrawable(R.drawable.center_circle_large));
		speedometerView.getIm().centerCircleBaseImg.setDrawable(getResources()
				.getDrawable(R.drawable.center_circle_large_base));
		speedometerView.getIm().setCenterCircleLoopTheme();
		speedometerView.getIm().centerCircleBaseImg.setVisible();
		speedometerView.getIm().centerCircleLoopBaseImg.setInvisible();
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setCenterCircleSmall() {
		editor.putInt(PrefVar.CENTER_CIRCLE, PrefStateVar.CENTER_CIRCLE_SMALL);
		editor.commit();
		PrefStateVar.CENTER_CIRCLE_STATE = PrefStateVar.CENTER_CIRCLE_SMALL;

		speedometerView.getIm().centerCircleImg.setDrawable(getResources()
				.getDrawable(R.drawable.center_circle_small));
		speedometerView.getIm().centerCircleBaseImg.setDrawable(getResources()
				.getDrawable(R.drawable.center_circle_small_base));
		speedometerView.getIm().setCenterCircleLoopTheme();
		speedometerView.getIm().centerCircleBaseImg.setVisible();
		speedometerView.getIm().centerCircleLoopBaseImg.setInvisible();
		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * Only the stored log preference and its static state change here; the class's LOG_ENABLED
	 * flag is left alone.
	 */
	public void setLogOn() {
		PrefStateVar.LOG_STATE = PrefStateVar.LOG_ON;
		editor.putInt(PrefVar.LOG, PrefStateVar.LOG_ON);
		editor.commit();
	}

	public void setLogOff() {
		PrefStateVar.LOG_STATE = PrefStateVar.LOG_OFF;
		editor.putInt(PrefVar.LOG, PrefStateVar.LOG_OFF);
		editor.commit();
	}

	/**
	 * The odometer text is built by concatenation, for example a distance of 12.5 followed by the
	 * unit string from distanceType.
	 */
	public void setOdometerNumber() {
		speedometerView.tm.odometerText.text = LocationGpsManager.getConvertedTotalDistance()
				+ LocationGpsManager.distanceType;
	}

	/**
	 * Precision changes the manager's output, so the text is rebuilt before redrawing; the manager
	 * must already exist.
	 */
	public void setSpeedPrecisionEnabled() {
		locationGpsManager.setSpeedPrecisionOn();
		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void setSpeedPrecisionDisabled() {
		locationGpsManager.setSpeedPrecisionOff();
		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();
	}

	/**
	 * This posts the same invalidate runnable as updateGpsSpeedometerViewWithoutHandler. The null
	 * check covers a view that has not been created yet.
	 */
	public void updateGpsSpeedometerViewWithHandler() {

		updateHandler.post(new Runnable() {
			public void run() {
				if (speedometerView != null) {
					speedometerView.invalidate();
				}
			}
		});

	}

	public void updateGpsSpeedometerViewWithoutHandler() {

		updateHandler.post(new Runnable() {
			public void run() {
				if (speedometerView != null) {
					speedometerView.invalidate();
				}
			}
		});

	}

	/**
	 * Copies LocationGpsManager's static display values into the view's text fields; nothing is
	 * computed here, so it must run after the manager has updated them.
	 */
	public void setGpsSpeedometerViewText() {

		boolean showFractionPart = false;

		// A precision state of 0 shows the fractional part; any other value hides it.
		if (LGMPrefStateVar.SPEED_PRECISION_STATE == 0) {
			showFractionPart = true;
		} else {
			showFractionPart = false;
		}

		speedometerView.tm.speedZoomText.text = ""
				+ LocationGpsManager.convertedSpeed;
		speedometerView.tm.speedText.text = ""
				+ LocationGpsManager.convertedSpeed;
		// When hidden, three spaces replace the fraction, which keeps a fixed-width placeholder
		// instead of an empty string.
		speedometerView.tm.speedFractionText.text = ""
				+ ((showFractionPart) ? LocationGpsManager.convertedSpeedFractionPartText : "   ");

		speedometerView.tm.altitudeText.text = ""
				+ LocationGpsManager.convertedAltitude;

		speedometerView.tm.compassDegreeText.text = ""
				+ LocationGpsManager.compassDegree;
		speedometerView.tm.compassDirectionText.text = LocationGpsManager.compassDirection;

		speedometerView.tm.avgSpeedText.text = ""
				+ LocationGpsManager.convertedAverageSpeed;

		speedometerView.tm.maxSpeedText.text = ""
				+ LocationGpsManager.convertedMaxSpeed;

		speedometerView.tm.odometerText.text = LocationGpsManager.getConvertedTotalDistance()
				+ LocationGpsManager.distanceType;

	}

	/**
	 * Text is refreshed first, then a trip is created automatically if needed and the point
	 * recorded, then the activity is told, and finally the view redraws.
	 */
	public void onLocationChanged() {

		setGpsSpeedometerViewText();

		if(tripManager!=null){
			tripManager.createTripByAuto();
			tripManager.recordTrip();
		}

		if(fragmentListener!=null){
			fragmentListener.onLocationChanged();
		}

		updateGpsSpeedometerViewWithoutHandler();


	}

	/**
	 * The sound and vibration checks run on a separate update from the main location change.
	 */
	public void onLocationChangedSecondaryUpdate() {

		if (soundVibrateManager != null) {
			soundVibrateManager.vibrateCheck();
			soundVibrateManager.soundCheck();
		}

	}

	public void onProviderDisabled() {
	}

	public void onProviderEnabled() {

	}

	public void onStatusChanged() {
	}

	/**
	 * Each timer tick copies the chronometer string into the view and redraws, even when no fix
	 * has arrived.
	 */
	public void onGpsTimerTick() {

		speedometerView.tm.chronometerText.text = LocationGpsManager.getChronometerTime();
		updateGpsSpeedometerViewWithHandler();

	}

	/**
	 * The first fix ends the searching blink and resumes the trip time count that
	 * onActivityDestroyed paused.
	 */
	public void onGpsStatusFirstFixReceived() {
		stopGpsButtonAnimationOnce();

		if (locationGpsManager != null) {
			locationGpsManager.resumeTripTimeCount();
		}
	}

	public void onGpsStatusGpsEventStopped() {
	}

	public void onGpsStatusGpsEventStarted() {
	}

	public void onGpsStatusListenerStatusChanged() {
	}

	/**
	 * While no fix has ever arrived, the text is kept current and the blink is started once.
	 */
	public void gpsTimerOnUpdatingNoFirstFixReceived() {
		setGpsSpeedometerViewText();
		startGpsButtonAnimationOnce();
	}

	/**
	 * A fix in progress stops the blink; losing it later restarts it through
	 * gpsTimerOnUpdatingNoFixIsBeingReceived.
	 */
	public void gpsTimerOnUpdatingReceivingFix() {
		stopGpsButtonAnimationOnce();
	}

	public void gpsTimerOnUpdatingNoFixIsBeingReceived() {
		startGpsButtonAnimationOnce();
	}

	public void onDecreasingNormalSpeed() {

		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithHandler();

	}

	public void onLoadingSettingsCompletedOnStart() {

		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();

	}

	public void onSpeedTypeSettingUpdated() {

		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();

	}

	/**
	 * The odometer text depends on the distance unit, so it is rebuilt before the full text
	 * refresh.
	 */
	public void onDistanceTypeSettingUpdated() {

		setOdometerNumber();

		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();

	}

	public void onAltitudeTypeSettingUpdated() {

		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();

	}

	public void onAddressInfoSettingUpdated() {

	}

	public void onSpeedPrecisionSettingUpdated() {

		setGpsSpeedometerViewText();
		updateGpsSpeedometerViewWithoutHandler();
	}

	public void onCostPerDistanceSettingUpdated() {

	}

	public void onRequestAdressInfoCompleted() {

	}

	/**
	 * Shows a dialog that can share, delete or close the given GPX file. The name is stored in the
	 * file manager, and the button listeners read it from there when clicked, not when the dialog
	 * is built.
	 */
	public void launchListOptionsDialog(String tempFileName) {

		gpsSpeedometerFileManager.getFileName = tempFileName;

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		// Because the dialog is not cancelable, only its three buttons dismiss it.
		builder.setMessage("Choose Option")
				.setCancelable(false)
				.setPositiveButton("Send Email",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Mail Activity
								Intent sendmail = new Intent(
										Intent.ACTION_SEND);
								sendmail.setType("image/png");
								sendmail.putExtra(
										android.content.Intent.EXTRA_STREAM,
										Uri.parse("file://"
												+ gpsSpeedometerFileManager.gpxfilewith_subfolder
												+ "/"
												+ gpsSpeedometerFileManager.getFileName));
								// Any failure to launch the chooser is swallowed, so the dialog
								// simply closes without feedback.
								try {
									startActivity(Intent.createChooser(
											sendmail, "Email:"));
								} catch (Exception e) {
								}

							}
						})
				.setNegativeButton("Delete",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								// Delete Gpx File
								boolean deleted = false;
								try {
									// delete() returns false when the file was not removed, and an
									// exception leaves deleted false too, so the toast reports
									// either case as not deleted.
									deleted = new File(
											gpsSpeedometerFileManager.gpxfilewith_subfolder
													+ "/"
													+ gpsSpeedometerFileManager.getFileName)
											.delete();
								} catch (Exception e) {
								}
								Toast.makeText(getActivity(), deleted ? "File Deleted" : "File Not Deleted",
										Toast.LENGTH_LONG).show();

								// The file manager's GPX list is refreshed after a delete attempt,
								// whether it succeeded or not.
								gpsSpeedometerFileManager.getGpxFiles();

								dialog.cancel();

							}
						})
				.setNeutralButton("Close",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {

								dialog.cancel();

							}
						});

		AlertDialog alert = builder.create();
		alert.show();

	}

	public void onGpsButtonPressed() {

		try {
			// Opens the system location settings with request code 0. A device without that screen
			// gets a toast instead of a crash.
			startActivityForResult(new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
		} catch (ActivityNotFoundException ex) {
			Toast.makeText(getActivity(),
					"Could not start device Gps Settings.", Toast.LENGTH_LONG)
					.show();
		}

	}

	public void onResetChronometerButtonPressed() {

		Toast.makeText(getActivity(), "Chronometer reset.", Toast.LENGTH_LONG)
				.show();

		if (locationGpsManager != null) {
			// After the manager's chronometer is reset, its string is copied to the view at once
			// rather than waiting for the next timer tick.
			locationGpsManager.resetChronometerTime();
		}

		speedometerView.tm.chronometerText.text = LocationGpsManager.getChronometerTime();
		updateGpsSpeedometerViewWithoutHandler();

	}

	/**
	 * Trip events from TripManager are only forwarded to the activity, if one is attached.
	 */
	public void onNewTripCreated() {

		if(fragmentListener!=null){
			fragmentListener.onNewTripCreated();
		}

	}

	public void onTripEnded() {

		if(fragmentListener!=null){
			fragmentListener.onTripEnded();
		}

	}

	/**
	 * The 0-10, 0-20 and 0-40 auto-scale callbacks change nothing on the dial.
	 */
	public void onAutoScaleChangedTo0to10() {

	}

	public void onAutoScaleChangedTo0to20() {

	}

	public void onAutoScaleChangedTo0to40() {

	}

	public void onAutoScaleChangedTo0to80() {
		// false keeps the automatic switch out of the stored scale preference, as described at
		// setSpeedometerScale0to80.
		setSpeedometerScale0to80(false);

		L.log(TAG, LOG_ENABLED,
				"SpeedometerFragment-onAutoScaleChangedTo0to80()");

	}

	public void onAutoScaleChangedTo0to160() {
		setSpeedometerScale0to160(false);

		L.log(TAG, LOG_ENABLED,
				"SpeedometerFragment-onAutoScaleChangedTo0to160()");

	}

	public void onAutoScaleChangedTo0to260() {
		setSpeedometerScale0to260(false);

		L.log(TAG, LOG_ENABLED,
				"SpeedometerFragment-onAutoScaleChangedTo0to260()");

	}


}
