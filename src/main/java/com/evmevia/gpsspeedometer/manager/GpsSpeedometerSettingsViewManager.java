/*
 * Builds and drives a three-page settings panel. The constructor inflates the settings layout,
 * looks up its widgets, sends the clicks of the buttons it wires to the one listener the caller
 * passes in, and starts the volume seek bar at the music stream's level. The current page lives in
 * the static CURRENT_SETTINGS_PAGE. navigateSettingsLeft and navigateSettingsRight step it within
 * 1 to 3, show the matching inner layout with an animation and update both page-number labels;
 * setSettingsPage redisplays that page without animation. The set...ButtonActive methods turn a
 * stored option code into active or inactive styling across a button group, and the two correction
 * setters map a signed value onto a seek bar with a fixed offset.
 */
package com.evmevia.gpsspeedometer.manager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollerel.librarymanager.AnimationManager;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;

/**
 * Lint's API-level check is silenced for the whole class, so a call to a newer platform API added
 * anywhere here will not be flagged at build time.
 */
@SuppressLint("NewApi")
public class GpsSpeedometerSettingsViewManager {

	// UI OBJECTS
	public Activity activity;
	/**
	 * A fresh instance is made in the constructor, and the only thing read from it is the store
	 * flag that hides gopro_button.
	 */
	AppVar appVar;
	/**
	 * Plays the slide animations on the three inner page layouts; it is only used by
	 * showAnimatedSettingPage.
	 */
	public AnimationManager animationManager;
	/**
	 * Obtained in the constructor; its maximum and current music-stream volume set
	 * volume_seekbar's range and starting position.
	 */
	public AudioManager audioManager;

	/**
	 * One listener is shared by every button wired in the constructor, so it must tell buttons
	 * apart by the clicked view; this class adds no handling of its own.
	 */
	public View.OnClickListener buttonOnClickListener;
	public ArrayAdapter<String> arrayAdapter;
	/**
	 * Root returned by the inflate call below; every widget lookup searches under it, so a missing
	 * id gives null and the first call on that field throws.
	 */
	public View settings_view;
	// ************* LAYOUTS**************
	public LinearLayout settings_view_linear_layout, settings_inner_lay1, settings_inner_lay2,
			settings_inner_lay3;
	/**
	 * Looked up in the constructor and only held for callers; nothing here changes them.
	 */
	public RelativeLayout speed_correction_rel_lay, altitude_correction_rel_lay, volume_rel_lay;
	public RelativeLayout settings_navigation_buttons_portrait_relative_layout,
			settings_navigation_buttons_landscape_relative_layout;
	// ************* LAYOUTS**************

	// BUTTONS
	public Button kmph_button, mph_button, knots_button,
			settings_navigate_left_portrait_button, settings_navigate_right_portrait_button,
			settings_navigate_left_landscape_button, settings_navigate_right_landscape_button,
			speed_correction_button, altitude_correction_button, vibrateon_button,
			vibrateoff_button, metres_button, feet_button, soundon_button, soundoff_button,
			scale0to80_button, scale0to160_button, scale0to260_button, reset_max_speed_button,
			reset_avg_speed_button, close_button, gopro_button, log_on_button, log_off_button;
	public Button screen_orientation_portrait_button, screen_orientation_landscape_button,
			screen_orientation_auto_button, font_normal_button, font_digital_button,
			set_speedometer_theme_cyan_button, set_speedometer_theme_red_button,
			set_speedometer_hand_red_thick_button, set_speedometer_hand_red_thin_button,
			set_speedometer_hand_dark_button, set_speedometer_wheel_metallic_button,
			set_speedometer_wheel_dark_button, set_speedometer_wheel_small_button,
			odometer_mile_button, odometer_km_button, odometer_reset_button, odometer_show_button,
			odometer_hide_button, head_up_display_on_button, head_up_display_off_button;
	public Button volume_control_button, addresson_button, addressoff_button, list_trip_logs_button;

	// TEXT VIEWS
	public TextView scale_text_tv, speed_text_tv, odometer_text_tv, altitude_text_tv,
			vibrate_text_tv, sound_text_tv, font_text_tv, screen_orientation_text_tv,
			speed_correction_text_tv, altitude_correction_text_tv, volume_text_tv,
			addressinfo_text_tv, head_up_display_text_tv, speed_correction_minus_text_tv,
			speed_correction_plus_text_tv, altitude_correction_minus_text_tv,
			altitude_correction_plus_text_tv, speedometer_hand_text_tv, volume_minus_text_tv,
			volume_plus_text_tv, speedometer_wheel_text_tv, create_trip_logs_text_tv;
	/**
	 * One page-number label per orientation; both are always written together so the number
	 * matches whichever navigation bar is showing.
	 */
	public TextView settings_number_page_portrait_text_tv,
			settings_number_page_landscape_text_tv;

	// BUTTONS
	public Button settings_inner_portrait_button, gps_inner_portrait_button;

	// SEEKBARS
	public SeekBar altitude_correction_seekbar, volume_seekbar, speed_correction_seekbar;
	/**
	 * Direction codes compared in showAnimatedSettingPage: moving forward with the right button
	 * passes PushLeft, moving back with the left button passes PushRight.
	 */
	public int settingPageAnimationPushLeft = 1, settingPageAnimationPushRight = 2;

	// OTHER VARIABLES
	public SharedPreferences pref;
	/**
	 * Created once from pref; this class never writes through it, so putting values and committing
	 * or applying them is up to the callers.
	 */
	public SharedPreferences.Editor editor;
	/**
	 * Static, so the page number is shared by every instance and outlives any single manager.
	 * Valid pages are 1 to 3; any other value makes both navigation methods and setSettingsPage do
	 * nothing.
	 */
	public static int CURRENT_SETTINGS_PAGE = 1;
	/**
	 * These are loaded on every construction. The same Drawable instance is set as background on
	 * both the portrait and the landscape button of each direction.
	 */
	public Drawable settings_navigate_left_icon;
	public Drawable settings_navigate_right_icon;
	/**
	 * Both load inside one try block in the constructor, so if the first asset fails the second is
	 * never attempted and both stay null. Only clockopia_typeface is applied here, to the
	 * page-number labels.
	 */
	public Typeface lcd_typeface, clockopia_typeface;
	public LayoutInflater layoutInflater;

	/**
	 * Order matters: the layout must be inflated before any lookup, and the lookups must finish
	 * before listeners, backgrounds, typefaces and sizes are applied to those fields. It also
	 * reads activity.findViewById, so the activity's content view should already be set.
	 */
	public GpsSpeedometerSettingsViewManager(Activity activity,
			View.OnClickListener buttonOnClickListener) {

		this.activity = activity;

		this.buttonOnClickListener = buttonOnClickListener;

		appVar = new AppVar();

		animationManager = new AnimationManager(this.activity);

		// Default shared preferences of the activity; this class only keeps them for callers,
		// which read the stored option codes passed to the set...ButtonActive methods.
		pref = PreferenceManager.getDefaultSharedPreferences(this.activity);
		editor = pref.edit();

		settings_navigate_left_icon = this.activity.getResources().getDrawable(
				R.drawable.settings_navigate_left_icon);
		settings_navigate_right_icon = this.activity.getResources().getDrawable(
				R.drawable.settings_navigate_right_icon);

		// ********* INFLATE LAYOUTS *************

		layoutInflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the new layout to that root and returns the root
		// itself. When the activity has no view with this id, root is null and the detached
		// inflated layout is returned instead.
		settings_view = layoutInflater.inflate(R.layout.settings_view_layout,(ViewGroup)this.activity.findViewById(R.id.settings_view_linear_layout));
		
		// findViewById checks the view itself before its children, so if settings_view is the
		// activity's existing container this returns that same container; otherwise it finds the
		// element with this id inside the new layout.
		settings_view_linear_layout = (LinearLayout) settings_view
				.findViewById(R.id.settings_view_linear_layout);
		// The three page containers; showSettingsPage1 to 3 toggle them so exactly one is visible.
		settings_inner_lay1 = (LinearLayout) settings_view.findViewById(R.id.settings_inner_lay1);
		settings_inner_lay2 = (LinearLayout) settings_view.findViewById(R.id.settings_inner_lay2);
		settings_inner_lay3 = (LinearLayout) settings_view.findViewById(R.id.settings_inner_lay3);
		speed_correction_rel_lay = (RelativeLayout) settings_view
				.findViewById(R.id.speed_correction_rel_lay);
		volume_rel_lay = (RelativeLayout) settings_view.findViewById(R.id.volume_rel_lay);
		altitude_correction_rel_lay = (RelativeLayout) settings_view
				.findViewById(R.id.altitude_correction_rel_lay);

		// The navigation widgets exist twice, once for the portrait and once for the landscape
		// bar, and each pair gets the same icons, listener and page text.
		settings_navigation_buttons_portrait_relative_layout = (RelativeLayout) settings_view
				.findViewById(R.id.settings_navigation_buttons_portrait_relative_layout);
		settings_navigate_left_portrait_button = (Button) settings_view
				.findViewById(R.id.settings_navigate_left_portrait_button);
		settings_number_page_portrait_text_tv = (TextView) settings_view
				.findViewById(R.id.settings_number_page_portrait_text_tv);
		settings_navigate_right_portrait_button = (Button) settings_view
				.findViewById(R.id.settings_navigate_right_portrait_button);
		settings_inner_portrait_button = (Button) settings_view
				.findViewById(R.id.settings_inner_portrait_button);
		gps_inner_portrait_button = (Button) settings_view.findViewById(R.id.gps_inner_portrait_button);

		settings_navigation_buttons_landscape_relative_layout = (RelativeLayout) settings_view
				.findViewById(R.id.settings_navigation_buttons_landscape_relative_layout);
		settings_navigate_left_landscape_button = (Button) settings_view
				.findViewById(R.id.settings_navigate_left_landscape_button);
		settings_number_page_landscape_text_tv = (TextView) settings_view
				.findViewById(R.id.settings_number_page_landscape_text_tv);
		settings_navigate_right_landscape_button = (Button) settings_view
				.findViewById(R.id.settings_navigate_right_landscape_button);

		// ************* BUTTONS *************
		screen_orientation_text_tv = (TextView) settings_view
				.findViewById(R.id.screen_orientation_text_tv);
		screen_orientation_portrait_button = (Button) settings_view
				.findViewById(R.id.screen_orientation_portrait_button);
		screen_orientation_landscape_button = (Button) settings_view
				.findViewById(R.id.screen_orientation_landscape_button);
		screen_orientation_auto_button = (Button) settings_view
				.findViewById(R.id.screen_orientation_auto_button);

		head_up_display_text_tv = (TextView) settings_view
				.findViewById(R.id.head_up_display_text_tv);
		head_up_display_on_button = (Button) settings_view
				.findViewById(R.id.head_up_display_on_button);
		head_up_display_off_button = (Button) settings_view
				.findViewById(R.id.head_up_display_off_button);

		scale0to80_button = (Button) settings_view.findViewById(R.id.scale0to80_button);
		scale0to160_button = (Button) settings_view.findViewById(R.id.scale0to160_button);
		scale0to260_button = (Button) settings_view.findViewById(R.id.scale0to260_button);

		kmph_button = (Button) settings_view.findViewById(R.id.kmph_button);
		mph_button = (Button) settings_view.findViewById(R.id.mph_button);
		knots_button = (Button) settings_view.findViewById(R.id.knots_button);
		reset_avg_speed_button = (Button) settings_view.findViewById(R.id.reset_avg_speed_button);
		odometer_text_tv = (TextView) settings_view.findViewById(R.id.odometer_text_tv);
		odometer_mile_button = (Button) settings_view.findViewById(R.id.odometer_mile_button);
		odometer_km_button = (Button) settings_view.findViewById(R.id.odometer_km_button);
		odometer_reset_button = (Button) settings_view.findViewById(R.id.odometer_reset_button);
		odometer_show_button = (Button) settings_view.findViewById(R.id.odometer_show_button);
		odometer_hide_button = (Button) settings_view.findViewById(R.id.odometer_hide_button);

		speed_correction_button = (Button) settings_view.findViewById(R.id.speed_correction_button);
		speed_correction_minus_text_tv = (TextView) settings_view
				.findViewById(R.id.speed_correction_minus_text_tv);
		speed_correction_text_tv = (TextView) settings_view
				.findViewById(R.id.speed_correction_text_tv);
		speed_correction_plus_text_tv = (TextView) settings_view
				.findViewById(R.id.speed_correction_plus_text_tv);
		speed_correction_seekbar = (SeekBar) settings_view
				.findViewById(R.id.speed_correction_seekbar);

		reset_max_speed_button = (Button) settings_view.findViewById(R.id.reset_max_speed_button);
		metres_button = (Button) settings_view.findViewById(R.id.metres_button);
		altitude_correction_button = (Button) settings_view
				.findViewById(R.id.altitude_correction_button);
		feet_button = (Button) settings_view.findViewById(R.id.feet_button);
		altitude_correction_seekbar = (SeekBar) settings_view
				.findViewById(R.id.altitude_correction_seekbar);

		vibrateon_button = (Button) settings_view.findViewById(R.id.vibrateon_button);
		vibrateoff_button = (Button) settings_view.findViewById(R.id.vibrateoff_button);
		soundon_button = (Button) settings_view.findViewById(R.id.soundon_button);
		soundoff_button = (Button) settings_view.findViewById(R.id.soundoff_button);
		volume_control_button = (Button) settings_view.findViewById(R.id.volume_control_button);
		volume_seekbar = (SeekBar) settings_view.findViewById(R.id.volume_seekbar);

		font_normal_button = (Button) settings_view.findViewById(R.id.font_normal_button);
		font_digital_button = (Button) settings_view.findViewById(R.id.font_digital_button);

		addresson_button = (Button) settings_view.findViewById(R.id.addresson_button);
		addressoff_button = (Button) settings_view.findViewById(R.id.addressoff_button);

		log_on_button = (Button) settings_view.findViewById(R.id.log_on_button);
		log_off_button = (Button) settings_view.findViewById(R.id.log_off_button);

		list_trip_logs_button = (Button) settings_view.findViewById(R.id.list_trip_logs_button);

		set_speedometer_theme_cyan_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_theme_cyan_button);
		set_speedometer_theme_red_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_theme_red_button);

		set_speedometer_hand_red_thick_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_hand_red_thick_button);
		set_speedometer_hand_red_thin_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_hand_red_thin_button);
		set_speedometer_hand_dark_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_hand_dark_button);

		set_speedometer_wheel_metallic_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_wheel_metallic_button);
		set_speedometer_wheel_dark_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_wheel_dark_button);

		set_speedometer_wheel_small_button = (Button) settings_view
				.findViewById(R.id.set_speedometer_wheel_small_button);

		// SET BACKGROUND DRAW FOR SETTINGS NAVIGATION BUTTONS
		settings_navigate_left_portrait_button.setBackgroundDrawable(settings_navigate_left_icon);
		settings_navigate_right_portrait_button.setBackgroundDrawable(settings_navigate_right_icon);

		settings_navigate_left_landscape_button.setBackgroundDrawable(settings_navigate_left_icon);
		settings_navigate_right_landscape_button.setBackgroundDrawable(settings_navigate_right_icon);

		// Must be looked up before the store check and before its listener is set below, or both
		// calls would act on null.
		gopro_button = (Button) settings_view.findViewById(R.id.gopro_button);

		// IF SAMSUNG APP STORE HIDE GO PRO BUTTON FROM SETTINGS.
		if (appVar.isSamsungAppStore) {
			// GONE also removes the button from layout so its neighbours close up the space; the
			// listener is still attached further down but cannot be reached.
			gopro_button.setVisibility(View.GONE);
		}

		// ADD LISTENERS TO BUTTONS
		settings_inner_portrait_button.setOnClickListener(buttonOnClickListener);

		// Each wired button reports to the same buttonOnClickListener. A button left out of this
		// list still shows but does nothing when pressed.
		gps_inner_portrait_button.setOnClickListener(buttonOnClickListener);

		settings_navigate_left_portrait_button.setOnClickListener(buttonOnClickListener);
		settings_navigate_right_portrait_button.setOnClickListener(buttonOnClickListener);

		settings_navigate_left_landscape_button.setOnClickListener(buttonOnClickListener);
		settings_navigate_right_landscape_button.setOnClickListener(buttonOnClickListener);

		screen_orientation_portrait_button.setOnClickListener(buttonOnClickListener);
		screen_orientation_landscape_button.setOnClickListener(buttonOnClickListener);
		screen_orientation_auto_button.setOnClickListener(buttonOnClickListener);

		head_up_display_on_button.setOnClickListener(buttonOnClickListener);
		head_up_display_off_button.setOnClickListener(buttonOnClickListener);

		scale0to80_button.setOnClickListener(buttonOnClickListener);
		scale0to160_button.setOnClickListener(buttonOnClickListener);
		scale0to260_button.setOnClickListener(buttonOnClickListener);

		kmph_button.setOnClickListener(buttonOnClickListener);
		mph_button.setOnClickListener(buttonOnClickListener);
		knots_button.setOnClickListener(buttonOnClickListener);
		reset_avg_speed_button.setOnClickListener(buttonOnClickListener);
		speed_correction_button.setOnClickListener(buttonOnClickListener);

		reset_max_speed_button.setOnClickListener(buttonOnClickListener);

		odometer_mile_button.setOnClickListener(buttonOnClickListener);
		odometer_km_button.setOnClickListener(buttonOnClickListener);
		odometer_reset_button.setOnClickListener(buttonOnClickListener);
		odometer_show_button.setOnClickListener(buttonOnClickListener);
		odometer_hide_button.setOnClickListener(buttonOnClickListener);

		metres_button.setOnClickListener(buttonOnClickListener);
		altitude_correction_button.setOnClickListener(buttonOnClickListener);
		feet_button.setOnClickListener(buttonOnClickListener);

		vibrateon_button.setOnClickListener(buttonOnClickListener);
		vibrateoff_button.setOnClickListener(buttonOnClickListener);

		soundon_button.setOnClickListener(buttonOnClickListener);
		soundoff_button.setOnClickListener(buttonOnClickListener);
		volume_control_button.setOnClickListener(buttonOnClickListener);

		font_normal_button.setOnClickListener(buttonOnClickListener);
		font_digital_button.setOnClickListener(buttonOnClickListener);

		addresson_button.setOnClickListener(buttonOnClickListener);
		addressoff_button.setOnClickListener(buttonOnClickListener);

		log_on_button.setOnClickListener(buttonOnClickListener);
		log_off_button.setOnClickListener(buttonOnClickListener);

		list_trip_logs_button.setOnClickListener(buttonOnClickListener);

		gopro_button.setOnClickListener(buttonOnClickListener);

		set_speedometer_theme_cyan_button.setOnClickListener(buttonOnClickListener);
		set_speedometer_theme_red_button.setOnClickListener(buttonOnClickListener);

		set_speedometer_hand_red_thick_button.setOnClickListener(buttonOnClickListener);
		set_speedometer_hand_red_thin_button.setOnClickListener(buttonOnClickListener);
		set_speedometer_hand_dark_button.setOnClickListener(buttonOnClickListener);

		set_speedometer_wheel_metallic_button.setOnClickListener(buttonOnClickListener);
		set_speedometer_wheel_dark_button.setOnClickListener(buttonOnClickListener);
		set_speedometer_wheel_small_button.setOnClickListener(buttonOnClickListener);

		// TEXT VIEWS
		scale_text_tv = (TextView) settings_view.findViewById(R.id.scale_text_tv);
		// These labels are only styled below (typeface here, sizes in adjustTextSizeToLarge720),
		// so their lookups must stay ahead of the typeface calls.
		speed_text_tv = (TextView) settings_view.findViewById(R.id.speed_text_tv);

		altitude_text_tv = (TextView) settings_view.findViewById(R.id.altitude_text_tv);

		vibrate_text_tv = (TextView) settings_view.findViewById(R.id.vibrate_text_tv);

		altitude_correction_minus_text_tv = (TextView) settings_view
				.findViewById(R.id.altitude_correction_minus_text_tv);
		altitude_correction_text_tv = (TextView) settings_view
				.findViewById(R.id.altitude_correction_text_tv);
		altitude_correction_plus_text_tv = (TextView) settings_view
				.findViewById(R.id.altitude_correction_plus_text_tv);

		sound_text_tv = (TextView) settings_view.findViewById(R.id.sound_text_tv);

		volume_text_tv = (TextView) settings_view.findViewById(R.id.volume_text_tv);
		volume_minus_text_tv = (TextView) settings_view.findViewById(R.id.volume_minus_text_tv);
		volume_plus_text_tv = (TextView) settings_view.findViewById(R.id.volume_plus_text_tv);

		font_text_tv = (TextView) settings_view.findViewById(R.id.font_text_tv);

		addressinfo_text_tv = (TextView) settings_view.findViewById(R.id.addressinfo_text_tv);

		create_trip_logs_text_tv = (TextView) settings_view
				.findViewById(R.id.create_trip_logs_text_tv);

		speedometer_hand_text_tv = (TextView) settings_view
				.findViewById(R.id.speedometer_hand_text_tv);
		speedometer_wheel_text_tv = (TextView) settings_view
				.findViewById(R.id.speedometer_wheel_text_tv);

		// INITIALIZE AUDIO MANAGER AND SETUP SEEK BAR PROGRESS
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
		// The seek bar's units become the stream's volume steps, so its range matches the device.
		// For example, a stream maximum of 15 and a current level of 7 gives a bar from 0 to 15
		// positioned at 7.
		volume_seekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volume_seekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

		// TEXT VIEW FONTS
		try {
			// createFromAsset throws a RuntimeException when the asset cannot be loaded; the catch
			// logs the trace and construction carries on with the typeface fields left null.
			lcd_typeface = Typeface.createFromAsset(this.activity.getAssets(),
					"fonts/lcdbold.TTF");
			clockopia_typeface = Typeface.createFromAsset(this.activity.getAssets(),
					"fonts/clockopia.ttf");
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Without this check a failed load would pass null, and the labels would keep their layout
		// font.
		if (clockopia_typeface != null) {
			settings_number_page_landscape_text_tv.setTypeface(clockopia_typeface);
			settings_number_page_portrait_text_tv.setTypeface(clockopia_typeface);
		}

		// Forces the standard sans-serif face on the section labels, whatever font the layout
		// gives them.
		head_up_display_text_tv.setTypeface(Typeface.SANS_SERIF);

		screen_orientation_text_tv.setTypeface(Typeface.SANS_SERIF);
		scale_text_tv.setTypeface(Typeface.SANS_SERIF);
		speed_text_tv.setTypeface(Typeface.SANS_SERIF);
		speed_correction_minus_text_tv.setTypeface(Typeface.SANS_SERIF);
		speed_correction_text_tv.setTypeface(Typeface.SANS_SERIF);
		speed_correction_plus_text_tv.setTypeface(Typeface.SANS_SERIF);

		odometer_text_tv.setTypeface(Typeface.SANS_SERIF);

		altitude_text_tv.setTypeface(Typeface.SANS_SERIF);
		altitude_correction_minus_text_tv.setTypeface(Typeface.SANS_SERIF);
		altitude_correction_text_tv.setTypeface(Typeface.SANS_SERIF);
		altitude_correction_plus_text_tv.setTypeface(Typeface.SANS_SERIF);

		vibrate_text_tv.setTypeface(Typeface.SANS_SERIF);
		sound_text_tv.setTypeface(Typeface.SANS_SERIF);

		volume_text_tv.setTypeface(Typeface.SANS_SERIF);
		volume_minus_text_tv.setTypeface(Typeface.SANS_SERIF);
		volume_plus_text_tv.setTypeface(Typeface.SANS_SERIF);

		font_text_tv.setTypeface(Typeface.SANS_SERIF);

		addressinfo_text_tv.setTypeface(Typeface.SANS_SERIF);

		create_trip_logs_text_tv.setTypeface(Typeface.SANS_SERIF);

		speedometer_hand_text_tv.setTypeface(Typeface.SANS_SERIF);
		speedometer_wheel_text_tv.setTypeface(Typeface.SANS_SERIF);

		// The labels start at the static page, which may be 2 or 3 if an earlier instance
		// navigated. The inner layouts' visibility is not set here; setSettingsPage does that.
		settings_number_page_landscape_text_tv.setText(String
				.valueOf(GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE));
		settings_number_page_portrait_text_tv.setText(String
				.valueOf(GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE));

	}

	/**
	 * setTextSize(float) uses scaled pixels. Most buttons and labels go to 22, the minus and plus
	 * labels beside the seek bars to 20, and the page numbers to 80. Nothing in the constructor
	 * calls this method, so the caller decides when the larger sizes apply.
	 */
	public void adjustTextSizeToLarge720() {
		screen_orientation_portrait_button.setTextSize(22);
		screen_orientation_landscape_button.setTextSize(22);
		screen_orientation_auto_button.setTextSize(22);

		head_up_display_on_button.setTextSize(22);
		head_up_display_off_button.setTextSize(22);

		scale0to80_button.setTextSize(22);
		scale0to160_button.setTextSize(22);
		scale0to260_button.setTextSize(22);

		kmph_button.setTextSize(22);
		mph_button.setTextSize(22);
		knots_button.setTextSize(22);

		reset_avg_speed_button.setTextSize(22);
		speed_correction_button.setTextSize(22);

		reset_max_speed_button.setTextSize(22);

		odometer_text_tv.setTextSize(22);
		odometer_mile_button.setTextSize(22);
		odometer_km_button.setTextSize(22);
		odometer_reset_button.setTextSize(22);
		odometer_show_button.setTextSize(22);
		odometer_hide_button.setTextSize(22);

		metres_button.setTextSize(22);
		altitude_correction_button.setTextSize(22);
		feet_button.setTextSize(22);

		vibrateon_button.setTextSize(22);
		vibrateoff_button.setTextSize(22);

		volume_control_button.setTextSize(22);
		soundon_button.setTextSize(22);
		soundoff_button.setTextSize(22);

		font_normal_button.setTextSize(22);
		font_digital_button.setTextSize(22);

		addresson_button.setTextSize(22);
		addressoff_button.setTextSize(22);

		log_on_button.setTextSize(22);
		log_off_button.setTextSize(22);

		list_trip_logs_button.setTextSize(22);

		gopro_button.setTextSize(22);

		set_speedometer_theme_cyan_button.setTextSize(22);
		set_speedometer_theme_red_button.setTextSize(22);

		set_speedometer_hand_red_thick_button.setTextSize(22);
		set_speedometer_hand_red_thin_button.setTextSize(22);
		set_speedometer_hand_dark_button.setTextSize(22);

		set_speedometer_wheel_metallic_button.setTextSize(22);
		set_speedometer_wheel_dark_button.setTextSize(22);
		set_speedometer_wheel_small_button.setTextSize(22);

		screen_orientation_text_tv.setTextSize(22);
		head_up_display_text_tv.setTextSize(22);
		scale_text_tv.setTextSize(22);
		speed_text_tv.setTextSize(22);

		// The minus and plus labels around each seek bar are set two units smaller than their
		// section label.
		speed_correction_minus_text_tv.setTextSize(20);
		speed_correction_text_tv.setTextSize(22);
		speed_correction_plus_text_tv.setTextSize(20);

		altitude_text_tv.setTextSize(22);
		altitude_correction_minus_text_tv.setTextSize(20);
		altitude_correction_text_tv.setTextSize(22);
		altitude_correction_plus_text_tv.setTextSize(20);

		vibrate_text_tv.setTextSize(22);
		sound_text_tv.setTextSize(22);

		volume_text_tv.setTextSize(22);
		volume_minus_text_tv.setTextSize(20);
		volume_plus_text_tv.setTextSize(20);
		font_text_tv.setTextSize(22);

		addressinfo_text_tv.setTextSize(22);

		create_trip_logs_text_tv.setTextSize(22);

		// The page-number labels sit between the arrow buttons and are made much larger than the
		// rest.
		settings_number_page_landscape_text_tv.setTextSize(80);
		settings_number_page_portrait_text_tv.setTextSize(80);

		speedometer_hand_text_tv.setTextSize(22);
		speedometer_wheel_text_tv.setTextSize(22);
	}

	/**
	 * Moves back one page. Page 1 only logs. For pages 2 and 3 the counter is decremented first so
	 * the new page is the one shown; for example, page 3 becomes 2, showAnimatedSettingPage(2,
	 * PushRight) slides settings_inner_lay2 in, and both labels read 2.
	 */
	public void navigateSettingsLeft() {
		if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 1) {
			// Log.i takes the tag first, so the page value ends up in the log tag and the message
			// is the fixed bar of equals signs.
			Log.i("CURRENT_SETTINGS_PAGE :" + CURRENT_SETTINGS_PAGE, "============");
		} else if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 2) {
			CURRENT_SETTINGS_PAGE--;
			showAnimatedSettingPage(CURRENT_SETTINGS_PAGE, settingPageAnimationPushRight);

			setSettingsNumberPageTextView(CURRENT_SETTINGS_PAGE);

			setNavigationButtonIconFade(CURRENT_SETTINGS_PAGE);

			Log.i("CURRENT_SETTINGS_PAGE :" + CURRENT_SETTINGS_PAGE, "============");

		} else if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 3) {
			CURRENT_SETTINGS_PAGE--;
			showAnimatedSettingPage(CURRENT_SETTINGS_PAGE, settingPageAnimationPushRight);

			setSettingsNumberPageTextView(CURRENT_SETTINGS_PAGE);

			setNavigationButtonIconFade(CURRENT_SETTINGS_PAGE);

			Log.i("CURRENT_SETTINGS_PAGE :" + CURRENT_SETTINGS_PAGE, "============");

		}
	}

	/**
	 * Moves forward one page. Pages 1 and 2 increment and animate with PushLeft, and page 3 only
	 * logs. For example, page 1 becomes 2, settings_inner_lay2 is shown and slides in with
	 * push_left_from_out_of_screen_anim, and both labels read 2.
	 */
	public void navigateSettingsRight() {

		if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 1) {
			CURRENT_SETTINGS_PAGE++;
			showAnimatedSettingPage(CURRENT_SETTINGS_PAGE, settingPageAnimationPushLeft);

			setSettingsNumberPageTextView(CURRENT_SETTINGS_PAGE);

			setNavigationButtonIconFade(CURRENT_SETTINGS_PAGE);

			Log.i("CURRENT_SETTINGS_PAGE :" + CURRENT_SETTINGS_PAGE, "============");

		} else if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 2) {
			CURRENT_SETTINGS_PAGE++;
			showAnimatedSettingPage(CURRENT_SETTINGS_PAGE, settingPageAnimationPushLeft);

			setSettingsNumberPageTextView(CURRENT_SETTINGS_PAGE);

			setNavigationButtonIconFade(CURRENT_SETTINGS_PAGE);

			Log.i("CURRENT_SETTINGS_PAGE :" + CURRENT_SETTINGS_PAGE, "============");

		} else if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 3) {
			Log.i("CURRENT_SETTINGS_PAGE :" + CURRENT_SETTINGS_PAGE, "============");
		}

	}

	public void setNavigationButtonIconFade(int getPage) {
	}

	/**
	 * Writes the same number into both orientation labels so they never disagree.
	 */
	public void setSettingsNumberPageTextView(int getPageNmae) {
		settings_number_page_landscape_text_tv.setText(String.valueOf(getPageNmae));
		settings_number_page_portrait_text_tv.setText(String.valueOf(getPageNmae));
	}

	/**
	 * Redisplays the stored page without animation and refreshes the labels. Each branch assigns
	 * the value it just matched, so the counter is unchanged. An out-of-range value matches no
	 * branch and leaves the layouts and labels as they were.
	 */
	public void setSettingsPage() {
		if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 1) {
			CURRENT_SETTINGS_PAGE = 1;
			setSettingsNumberPageTextView(CURRENT_SETTINGS_PAGE);
			showSettingsPage1();
			setNavigationButtonIconFade(CURRENT_SETTINGS_PAGE);

		} else if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 2) {
			CURRENT_SETTINGS_PAGE = 2;
			setSettingsNumberPageTextView(CURRENT_SETTINGS_PAGE);
			showSettingsPage2();
			setNavigationButtonIconFade(CURRENT_SETTINGS_PAGE);

		} else if (GpsSpeedometerSettingsViewManager.CURRENT_SETTINGS_PAGE == 3) {
			CURRENT_SETTINGS_PAGE = 3;
			setSettingsNumberPageTextView(CURRENT_SETTINGS_PAGE);
			showSettingsPage3();
			setNavigationButtonIconFade(CURRENT_SETTINGS_PAGE);

		}
	}

	/**
	 * Makes the target page visible first and then animates its container, so the animation runs
	 * on a shown layout. A type code other than the two push codes shows the page without
	 * animation, and a page outside 1 to 3 does nothing.
	 */
	public void showAnimatedSettingPage(int getPage, int settingPageAnimationPushType) {

		if (getPage == 1) {
			showSettingsPage1();
			if (settingPageAnimationPushType == settingPageAnimationPushRight) {
				animationManager.animate(settings_inner_lay1,
						AnimationManager.push_right_from_out_of_screen_anim);
			} else if (settingPageAnimationPushType == settingPageAnimationPushLeft) {
				// Page 1 pairs PushLeft with the from-center animation, while pages 2 and 3 use
				// the out-of-screen one for both directions.
				animationManager.animate(settings_inner_lay1,
						AnimationManager.push_left_from_center_of_screen_anim);
			}
		} else if (getPage == 2) {
			showSettingsPage2();
			if (settingPageAnimationPushType == settingPageAnimationPushRight) {
				animationManager.animate(settings_inner_lay2,
						AnimationManager.push_right_from_out_of_screen_anim);
			} else if (settingPageAnimationPushType == settingPageAnimationPushLeft) {
				animationManager.animate(settings_inner_lay2,
						AnimationManager.push_left_from_out_of_screen_anim);
			}
		} else if (getPage == 3) {
			showSettingsPage3();
			if (settingPageAnimationPushType == settingPageAnimationPushRight) {
				animationManager.animate(settings_inner_lay3,
						AnimationManager.push_right_from_out_of_screen_anim);
			} else if (settingPageAnimationPushType == settingPageAnimationPushLeft) {
				animationManager.animate(settings_inner_lay3,
						AnimationManager.push_left_from_out_of_screen_anim);
			}
		}

	}

	/**
	 * Each of the three show methods hides the other two pages and shows one, so after any call
	 * exactly one inner layout is visible, whatever the state before.
	 */
	public void showSettingsPage1() {
		settings_inner_lay3.setVisibility(View.GONE);
		settings_inner_lay2.setVisibility(View.GONE);
		settings_inner_lay1.setVisibility(View.VISIBLE);
	}

	public void showSettingsPage2() {
		settings_inner_lay2.setVisibility(View.VISIBLE);
		settings_inner_lay3.setVisibility(View.GONE);
		settings_inner_lay1.setVisibility(View.GONE);
	}

	public void showSettingsPage3() {
		settings_inner_lay1.setVisibility(View.GONE);
		settings_inner_lay2.setVisibility(View.GONE);
		settings_inner_lay3.setVisibility(View.VISIBLE);
	}

	/**
	 * Active styling is the button_active drawable with neon text. Each call loads the drawable
	 * from resources again, so each button gets its own Drawable object.
	 */
	public void setSettingButtonActive(Button button) {
		button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_active));
		button.setTextColor(activity.getResources().getColor(R.color.neon));
	}

	/**
	 * Inactive styling is the button_inactive drawable with gray text. The group methods below
	 * pair one active call with inactive calls for the other buttons.
	 */
	public void setSettingButtonInActive(Button button) {
		button.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.button_inactive));
		button.setTextColor(activity.getResources().getColor(R.color.gray));
	}

	/**
	 * Codes: 1 portrait, 2 landscape, 3 auto. Any other code leaves the three buttons as they
	 * were.
	 */
	public void setScreenOrientationSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(screen_orientation_portrait_button);
			setSettingButtonInActive(screen_orientation_landscape_button);
			setSettingButtonInActive(screen_orientation_auto_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonInActive(screen_orientation_portrait_button);
			setSettingButtonActive(screen_orientation_landscape_button);
			setSettingButtonInActive(screen_orientation_auto_button);
		} else if (getSelectedOption == 3) {
			setSettingButtonInActive(screen_orientation_portrait_button);
			setSettingButtonInActive(screen_orientation_landscape_button);
			setSettingButtonActive(screen_orientation_auto_button);
		}

	}

	/**
	 * Highlights the on button and dims the off button; setHeadUpDisplayButtonOff does the
	 * reverse.
	 */
	public void setHeadUpDisplayButtonOn() {

		setSettingButtonActive(head_up_display_on_button);
		setSettingButtonInActive(head_up_display_off_button);

	}

	public void setHeadUpDisplayButtonOff() {

		setSettingButtonActive(head_up_display_off_button);
		setSettingButtonInActive(head_up_display_on_button);

	}

	/**
	 * Codes: 1 is the 0 to 80 scale, 2 is 0 to 160, 3 is 0 to 260. An unknown code changes
	 * nothing.
	 */
	public void setSpeedometerScaleSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(scale0to80_button);
			setSettingButtonInActive(scale0to160_button);
			setSettingButtonInActive(scale0to260_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonInActive(scale0to80_button);
			setSettingButtonActive(scale0to160_button);
			setSettingButtonInActive(scale0to260_button);
		} else if (getSelectedOption == 3) {
			setSettingButtonInActive(scale0to80_button);
			setSettingButtonInActive(scale0to160_button);
			setSettingButtonActive(scale0to260_button);
		}

	}

	/**
	 * The code order differs from the button order: 1 is km/h, 0 is mph and 2 is knots. Callers
	 * must pass the stored code, not a button index.
	 */
	public void setSpeedometerSpeedSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(kmph_button);
			setSettingButtonInActive(mph_button);
			setSettingButtonInActive(knots_button);
		} else if (getSelectedOption == 0) {
			setSettingButtonInActive(kmph_button);
			setSettingButtonActive(mph_button);
			setSettingButtonInActive(knots_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonInActive(kmph_button);
			setSettingButtonInActive(mph_button);
			setSettingButtonActive(knots_button);
		}

	}

	/**
	 * Codes: 0 highlights miles, 1 highlights kilometres; anything else leaves both buttons
	 * unchanged.
	 */
	public void setSpeedometerOdometerTypeSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 0) {
			setSettingButtonActive(odometer_mile_button);
			setSettingButtonInActive(odometer_km_button);
		} else if (getSelectedOption == 1) {
			setSettingButtonInActive(odometer_mile_button);
			setSettingButtonActive(odometer_km_button);
		}

	}

	/**
	 * Codes: 1 highlights show, 2 highlights hide. Unlike the odometer unit, this group starts at
	 * 1.
	 */
	public void setSpeedometerOdometerVisibilitySettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(odometer_show_button);
			setSettingButtonInActive(odometer_hide_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonActive(odometer_hide_button);
			setSettingButtonInActive(odometer_show_button);
		}

	}

	/**
	 * Codes: 0 highlights feet, 1 highlights metres. A value outside these leaves both buttons
	 * unchanged.
	 */
	public void setSpeedometerAltitudeSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 0) {
			setSettingButtonActive(feet_button);
			setSettingButtonInActive(metres_button);
		} else if (getSelectedOption == 1) {
			setSettingButtonInActive(feet_button);
			setSettingButtonActive(metres_button);
		}

	}

	/**
	 * Codes: 1 highlights vibrate on, 2 highlights vibrate off; other values change nothing.
	 */
	public void setSpeedometerVibrateSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(vibrateon_button);
			setSettingButtonInActive(vibrateoff_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonInActive(vibrateon_button);
			setSettingButtonActive(vibrateoff_button);
		}

	}

	/**
	 * Codes: 1 highlights sound on, 2 highlights sound off; other values change nothing.
	 */
	public void setSpeedometerSoundSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(soundon_button);
			setSettingButtonInActive(soundoff_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonInActive(soundon_button);
			setSettingButtonActive(soundoff_button);
		}

	}

	/**
	 * Codes: 1 highlights the normal font button, 2 the digital one.
	 */
	public void setSpeedometerFontSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(font_normal_button);
			setSettingButtonInActive(font_digital_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonInActive(font_normal_button);
			setSettingButtonActive(font_digital_button);
		}

	}

	/**
	 * Here 0 means on and 1 means off, the reverse of the 1-on / 2-off pattern used by vibrate,
	 * sound and log.
	 */
	public void setSpeedometerAddressSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 0) {
			setSettingButtonActive(addresson_button);
			setSettingButtonInActive(addressoff_button);
		} else if (getSelectedOption == 1) {
			setSettingButtonInActive(addresson_button);
			setSettingButtonActive(addressoff_button);
		}

	}

	/**
	 * Codes: 1 highlights the cyan theme button, 2 the red one.
	 */
	public void setSpeedometerThemeSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(set_speedometer_theme_cyan_button);
			setSettingButtonInActive(set_speedometer_theme_red_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonActive(set_speedometer_theme_red_button);
			setSettingButtonInActive(set_speedometer_theme_cyan_button);
		}

	}

	/**
	 * Codes: 1 red thick, 2 red thin, 3 dark. The branches are checked in the order 3, 1, 2, but
	 * each code maps to exactly one button.
	 */
	public void setSpeedometerHandSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 3) {
			setSettingButtonActive(set_speedometer_hand_dark_button);
			setSettingButtonInActive(set_speedometer_hand_red_thick_button);
			setSettingButtonInActive(set_speedometer_hand_red_thin_button);
		} else if (getSelectedOption == 1) {
			setSettingButtonActive(set_speedometer_hand_red_thick_button);
			setSettingButtonInActive(set_speedometer_hand_dark_button);
			setSettingButtonInActive(set_speedometer_hand_red_thin_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonActive(set_speedometer_hand_red_thin_button);
			setSettingButtonInActive(set_speedometer_hand_red_thick_button);
			setSettingButtonInActive(set_speedometer_hand_dark_button);
		}

	}

	/**
	 * Codes: 1 metallic, 2 dark, 3 small. The branches are checked in the order 2, 3, 1, and each
	 * code highlights one button and dims the other two.
	 */
	public void setSpeedometerWheelSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 2) {
			setSettingButtonActive(set_speedometer_wheel_dark_button);
			setSettingButtonInActive(set_speedometer_wheel_metallic_button);
			setSettingButtonInActive(set_speedometer_wheel_small_button);
		} else if (getSelectedOption == 3) {
			setSettingButtonActive(set_speedometer_wheel_small_button);
			setSettingButtonInActive(set_speedometer_wheel_dark_button);
			setSettingButtonInActive(set_speedometer_wheel_metallic_button);
		} else if (getSelectedOption == 1) {
			setSettingButtonActive(set_speedometer_wheel_metallic_button);
			setSettingButtonInActive(set_speedometer_wheel_small_button);
			setSettingButtonInActive(set_speedometer_wheel_dark_button);
		}

	}

	/**
	 * Codes: 1 highlights logging on, 2 logging off; other values change nothing.
	 */
	public void setLogSettingButtonActive(int getSelectedOption) {

		if (getSelectedOption == 1) {
			setSettingButtonActive(log_on_button);
			setSettingButtonInActive(log_off_button);
		} else if (getSelectedOption == 2) {
			setSettingButtonActive(log_off_button);
			setSettingButtonInActive(log_on_button);
		}

	}

	/**
	 * The label shows the raw value and the seek bar is offset by 200, so the bar's midpoint means
	 * zero. For example, -50 gives progress 150, 0 gives 200 and 30 gives 230. All three branches
	 * compute correction + 200. SeekBar clamps progress to its range, so a value below -200 puts
	 * the bar at 0 while the label still reads the true number.
	 */
	public void setAltitudeCorrectionValue(int correction) {
		altitude_correction_text_tv.setText("" + correction);

		if (correction == 0) {
			altitude_correction_seekbar.setProgress(200);
		} else if (correction < 0) {
			altitude_correction_seekbar.setProgress(correction + 200);
		} else if (correction > 0) {
			altitude_correction_seekbar.setProgress(correction + 200);
		}
	}

	/**
	 * Same scheme as the altitude setter but with an offset of 10: -3 gives progress 7, 0 gives 10
	 * and 4 gives 14. Values that fall outside the bar's range are clamped by SeekBar, while the
	 * label keeps the raw correction.
	 */
	public void setSpeedCorrectionValue(int correction) {
		speed_correction_text_tv.setText("" + correction);

		if (correction == 0) {
			speed_correction_seekbar.setProgress(10);
		} else if (correction < 0) {
			speed_correction_seekbar.setProgress(correction + 10);
		} else if (correction > 0) {
			speed_correction_seekbar.setProgress(correction + 10);
		}
	}

}
