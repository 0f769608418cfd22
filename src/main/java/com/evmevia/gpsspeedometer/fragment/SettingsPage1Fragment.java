/*
 * Builds a settings page that shows unit choices, on/off options, a volume slider and two
 * correction sliders, and keeps them in step with the app's default SharedPreferences.
 * onCreateView calls initLayout first, which inflates the layout, opens the preferences and wires
 * every button and seekbar, and then loadSettings, which highlights the stored choices. A button
 * press usually saves an int through saveSetting, re-highlights its group through the matching
 * set...SelectionButtonActive helper and, if a FragmentListener is attached, tells the host. The
 * two correction sliders convert progress to a signed value in static fields and hand it to the
 * listener when the thumb is released. Three buttons show or hide a panel by switching it between
 * GONE and VISIBLE.
 */
package com.evmevia.gpsspeedometer.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sollerel.librarymanager.location.LGMPrefStateVar;
import com.sollerel.librarymanager.location.LGMPrefVar;
import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.manager.DialogManager;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;

/**
 * Acts as the click listener for every button on the page, so one onClick tells them apart by
 * comparing view references.
 */
public class SettingsPage1Fragment extends Fragment implements View.OnClickListener {
	
	/**
	 * The host callback, assigned from the activity in onAttach and cleared in onDetach; every
	 * call site null-checks it because it can be null in either of those cases.
	 */
	public FragmentListener fragmentListener;
	
	public LinearLayout settings_page_1_fragment_layout;

	/**
	 * Assigned in initLayout; loadSettings reads from it and saveSetting writes through the single
	 * editor, so neither may run before initLayout.
	 */
	public SharedPreferences pref;
	public SharedPreferences.Editor editor;
	
	public RelativeLayout volume_rel_lay;
	public RelativeLayout altitude_correction_rel_lay;
	
	public Button kmph_button;
	public Button mph_button;
	public Button knots_button;
	public Button reset_avg_speed_button;
	
	public Button speed_precision_on_button;
	public Button speed_precision_off_button;
	
	public TextView odometer_text_tv;
	
	public Button odometer_mile_button;
	public Button odometer_km_button;
	public Button odometer_reset_button;
	public Button odometer_show_button;
	public Button odometer_hide_button;
	public Button speed_correction_button;
	public Button reset_max_speed_button;
	public Button metres_button;
	public Button altitude_correction_button;
	public Button feet_button;
	public Button vibrateon_button;
	public Button vibrateoff_button;
	public Button soundon_button;
	public Button soundoff_button;
	public Button volume_control_button;
	public Button addresson_button;
	public Button addressoff_button;
	public Button log_on_button;
	public Button log_off_button;
	
	public TextView speed_text_tv;
	public TextView altitude_text_tv;
	public TextView vibrate_text_tv;
	public TextView sound_text_tv;
	public TextView font_text_tv;
	public TextView addressinfo_text_tv;
	public TextView create_trip_logs_text_tv;
	public TextView volume_text_tv;
	public TextView volume_minus_text_tv;
	public TextView volume_plus_text_tv;
	public TextView altitude_correction_minus_text_tv;
	public TextView altitude_correction_plus_text_tv;
	public TextView altitude_correction_text_tv;
	
	public SeekBar altitude_correction_seekbar;
	/**
	 * Signed altitude correction last computed from the altitude seekbar (progress minus 200); it
	 * is static, so it is shared by all instances, and it is the value sent to the host when the
	 * thumb is released.
	 */
	public static int ALTITUDE_CORRECTION_TEMP_INT = 0;
	
	//SPEED-CORRECTION--------------------------------------------------- START
	public TextView speed_correction_minus_text_tv;
	public TextView speed_correction_plus_text_tv;
	public TextView speed_correction_text_tv;
	public RelativeLayout speed_correction_rel_lay;
	public SeekBar speed_correction_seekbar;
	/**
	 * Signed speed correction last computed from the speed seekbar (progress minus 10), kept and
	 * sent the same way as the altitude value.
	 */
	public static int SPEED_CORRECTION_TEMP_INT = 0;
	//SPEED-CORRECTION--------------------------------------------------- FINISH
	
	public SeekBar volume_seekbar;
	/**
	 * Gives access to the music stream; initLayout reads its maximum and current volume, and the
	 * volume seekbar writes to it on every progress change.
	 */
	public AudioManager audioManager;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	Log.i("SETTINGS-FRAGMENT-ON-CREATE", "====================");
		
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.i("SETTINGS-FRAGMENT-ON-ACTIVITY-CREATED", "====================");
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		// Only logs; no views are rebuilt here, so the page keeps its current state through the
		// configuration change.
		Log.i("SpeedometerViewFragment-onConfigurationChanged", "==========");
		
	}
	
	/**
	 * Lets the host set the listener directly; onAttach and onDetach also write this field, so a
	 * value set here is replaced at those points.
	 */
	public void setFragmentListener(FragmentListener fragmentListener) {
    	this.fragmentListener = fragmentListener;
    }
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
    
	@Override
	public void onStart() {
		super.onStart();
	}
    
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so that callbacks arriving after detachment find null and skip the host.
		fragmentListener = null;
	}
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If the activity does not implement FragmentListener the cast throws ClassCastException,
		// which is only printed; the field then keeps whatever it held before, and with null every
		// listener call is skipped.
		try {
			fragmentListener = (FragmentListener) activity;
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The order matters: loadSettings reads pref and styles buttons and seekbars that
		// initLayout assigns, so calling it first would throw NullPointerException.
		initLayout(inflater, container, savedInstanceState);
		loadSettings();
		
		Log.i("SETTINGS-FRAGMENT-ON-CREATE-VIEW", "====================");
		
		// Returns the root inflated with attachToRoot false, leaving the framework to add it to
		// the container.
		return settings_page_1_fragment_layout;
	}
	
	public void initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching to the container; the cast needs the layout's root to be a
		// LinearLayout, or it throws ClassCastException.
		settings_page_1_fragment_layout = (LinearLayout) inflater.inflate(R.layout.settings_page_1_fragmen_layout, container, false);
    	//Shared Pref
		pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		editor = pref.edit();
		
		volume_rel_lay = (RelativeLayout) settings_page_1_fragment_layout.findViewById(R.id.volume_rel_lay);
		altitude_correction_rel_lay = (RelativeLayout) settings_page_1_fragment_layout.findViewById(R.id.altitude_correction_rel_lay);
		
		kmph_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.kmph_button);
		mph_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.mph_button);
		knots_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.knots_button);
		reset_avg_speed_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.reset_avg_speed_button);
		
		speed_precision_on_button= (Button) settings_page_1_fragment_layout.findViewById(R.id.speed_precision_on_button);
		speed_precision_off_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.speed_precision_off_button);
		
		odometer_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.odometer_text_tv);
		
		odometer_mile_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.odometer_mile_button);
		odometer_km_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.odometer_km_button);
		odometer_reset_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.odometer_reset_button);
		odometer_show_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.odometer_show_button);
		odometer_hide_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.odometer_hide_button);
		
		//SPEED-CORRECTION--------------------------------------------------- START
		speed_correction_rel_lay = (RelativeLayout) settings_page_1_fragment_layout.findViewById(R.id.speed_correction_rel_lay);
		speed_correction_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.speed_correction_button);
		speed_correction_minus_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.speed_correction_minus_text_tv);
		speed_correction_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.speed_correction_text_tv);
		speed_correction_plus_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.speed_correction_plus_text_tv);
		speed_correction_seekbar = (SeekBar) settings_page_1_fragment_layout.findViewById(R.id.speed_correction_seekbar);
		//SPEED-CORRECTION--------------------------------------------------- FINISH
		
		reset_max_speed_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.reset_max_speed_button);
		
		metres_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.metres_button);
		altitude_correction_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.altitude_correction_button);
		feet_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.feet_button);
		
		altitude_correction_seekbar = (SeekBar) settings_page_1_fragment_layout.findViewById(R.id.altitude_correction_seekbar);
		
		vibrateon_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.vibrateon_button);
		vibrateoff_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.vibrateoff_button);
		soundon_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.soundon_button);
		soundoff_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.soundoff_button);
		volume_control_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.volume_control_button);
		
    	volume_seekbar = (SeekBar) settings_page_1_fragment_layout.findViewById(R.id.volume_seekbar);
		
		addresson_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.addresson_button);
		addressoff_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.addressoff_button);
		
		log_on_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.log_on_button);
		log_off_button = (Button) settings_page_1_fragment_layout.findViewById(R.id.log_off_button);
		
		// Every button sends its clicks to this fragment's onClick, which picks the branch by view
		// identity.
		kmph_button.setOnClickListener(this);
		mph_button.setOnClickListener(this);
		knots_button.setOnClickListener(this);
		
		reset_avg_speed_button.setOnClickListener(this);
		
		//SPEED-CORRECTION--------------------------------------------------- START
		speed_correction_button.setOnClickListener(this);
		//SPEED-CORRECTION--------------------------------------------------- FINISH
		
		reset_max_speed_button.setOnClickListener(this);
    	
		speed_precision_on_button.setOnClickListener(this);
		speed_precision_off_button.setOnClickListener(this);
		
		odometer_mile_button.setOnClickListener(this);
		odometer_km_button.setOnClickListener(this);
		odometer_reset_button.setOnClickListener(this);
		odometer_show_button.setOnClickListener(this);
		odometer_hide_button.setOnClickListener(this);
		
		metres_button.setOnClickListener(this);
		altitude_correction_button.setOnClickListener(this);
		feet_button.setOnClickListener(this);
		
		vibrateon_button.setOnClickListener(this);
		vibrateoff_button.setOnClickListener(this);
		soundon_button.setOnClickListener(this);
		soundoff_button.setOnClickListener(this);
		volume_control_button.setOnClickListener(this);
		
		addresson_button.setOnClickListener(this);
		addressoff_button.setOnClickListener(this);
		
		log_on_button.setOnClickListener(this);
		log_off_button.setOnClickListener(this);
		
		speed_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.speed_text_tv);
		altitude_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.altitude_text_tv);
		vibrate_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.vibrate_text_tv);
		
		altitude_correction_minus_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.altitude_correction_minus_text_tv);
		altitude_correction_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.altitude_correction_text_tv);
		altitude_correction_plus_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.altitude_correction_plus_text_tv);
		
		sound_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.sound_text_tv);
		volume_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.volume_text_tv);
		volume_minus_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.volume_minus_text_tv);
		volume_plus_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.volume_plus_text_tv);
		
		font_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.font_text_tv);
		addressinfo_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.addressinfo_text_tv);
		create_trip_logs_text_tv = (TextView) settings_page_1_fragment_layout.findViewById(R.id.create_trip_logs_text_tv);
		
		
    	// The seekbar's maximum is set before its progress because SeekBar clamps progress to its
    	// current maximum, so the stream's volume range is in place before the current level is
    	// shown.
    	audioManager = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE); 
    	volume_seekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
    	volume_seekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    	
    	// Shows the current music volume as a plain number, the same value the seekbar now
    	// displays.
    	volume_text_tv.setText(""+audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    	
    	// Attached after the initial setProgress, so that first assignment does not go through
    	// onProgressChanged or change the volume.
    	volume_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	// Releasing the thumb only notifies the host; the volume itself is already applied
            	// step by step in onProgressChanged.
            	if(fragmentListener!=null){
					fragmentListener.onVolumeSeekbarStopTrackingTouch();
				}
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Runs for user drags and for any later programmatic progress change, setting the
                // music stream volume with flags 0 (no system volume UI or sound), then updating
                // the label to match.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 
                        progress, 0);
                
                volume_text_tv.setText(""+progress);
            }
        });
    	
    	// The seekbar's midpoint of 200 stands for no correction, so the thumb covers negative and
    	// positive values; the seekbar's maximum comes from the layout.
    	altitude_correction_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    		
    		@Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	// Sends the last value computed in onProgressChanged; nothing is saved to
            	// preferences here, so storing it is left to the host.
            	if(fragmentListener!=null){
					fragmentListener.onAltitudeCorrectionSeekbarStopTrackingTouch(ALTITUDE_CORRECTION_TEMP_INT);
				}
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	
            	// All three branches give progress minus 200 (200 gives 0 either way); for example
            	// progress 150 gives -50 and 260 gives 60. Because loadSettings runs after this
            	// listener is attached, its setProgress also refreshes the static value and the
            	// label whenever the progress actually changes.
            	if(progress==200){
            		ALTITUDE_CORRECTION_TEMP_INT = 0;
                    altitude_correction_text_tv.setText(""+ALTITUDE_CORRECTION_TEMP_INT);
            	}else if (progress<200) {
            		ALTITUDE_CORRECTION_TEMP_INT = progress-200;
                    altitude_correction_text_tv.setText(""+ALTITUDE_CORRECTION_TEMP_INT);
				}else if(progress>200) {
					ALTITUDE_CORRECTION_TEMP_INT = progress-200;
                    altitude_correction_text_tv.setText(""+ALTITUDE_CORRECTION_TEMP_INT);
				}
            	
                
            }
        });
    	
    	//SPEED-CORRECTION--------------------------------------------------- START
    	speed_correction_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
    		
    		@Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            	// Sends the last computed speed correction to the host on release; as with
            	// altitude, this fragment does not save it.
            	if(fragmentListener!=null){
					fragmentListener.onSpeedCorrectionSeekbarStopTrackingTouch(SPEED_CORRECTION_TEMP_INT);
				}
            }
            
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
               
            }
            
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            	
            	// Progress 10 is the zero point: progress 4 gives -6, 10 gives 0 and 15 gives 5;
            	// each branch stores the result in the static field and shows it in the label.
            	if(progress==10){
            		SPEED_CORRECTION_TEMP_INT = 0;
            		speed_correction_text_tv.setText(""+SPEED_CORRECTION_TEMP_INT);
            	}else if (progress<10) {
            		SPEED_CORRECTION_TEMP_INT = progress-10;
            		speed_correction_text_tv.setText(""+SPEED_CORRECTION_TEMP_INT);
				}else if(progress>10) {
					SPEED_CORRECTION_TEMP_INT = progress-10;
					speed_correction_text_tv.setText(""+SPEED_CORRECTION_TEMP_INT);
				}
            	
                
            }
        });
    	//SPEED-CORRECTION--------------------------------------------------- FINISH
	}
	
	/**
	 * Reads each stored int with a default and applies it to its button group; keys are a mix of
	 * string literals and constants, and each literal must match the key onClick saves under for
	 * the highlight to survive a restart.
	 */
	public void loadSettings(){
		// The default of mph is used until a speed-type button has been pressed and saved.
		setSpeedTypeSelectionButtonActive(pref.getInt("SPEED_TYPE", LGMPrefVar.SPEED_TYPE_MPH));
		setOdometerTypeSelectionButtonActive(pref.getInt("DISTANCE_TYPE", LGMPrefVar.DISTANCE_TYPE_MILE));
		setOdometerVisibilitySelectionButtonActive(pref.getInt(PrefVar.ODOMETER_VISIBILITY, PrefStateVar.ODOMETER_VISIBILITY_DEFAULT));
		setAltitudeTypeSelectionButtonActive(pref.getInt("ALTITUDE_TYPE", LGMPrefVar.ALTITUDE_TYPE_FEET));
		
		setVibrationSelectionButtonActive(pref.getInt(PrefVar.VIBRATION, PrefStateVar.VIBRATE_DEFAULT));
		setSoundSelectionButtonActive(pref.getInt(PrefVar.SOUND, PrefStateVar.SOUND_DEFAULT));
		// Address info is read with a default of 1; onClick never saves this key.
		setAddressInfoSelectionButtonActive(pref.getInt("ADDRESS_INFO", 1));
		
		setLogSelectionButtonActive(pref.getInt(PrefVar.LOG, PrefStateVar.LOG_DEFAULT));
		
		// A default of 1 highlights the off button, since setSpeedPrecisionSelectionButtonActive
		// maps 0 to on and 1 to off.
		setSpeedPrecisionSelectionButtonActive(pref.getInt(LGMPrefVar.SPEED_PRECISION, 1));
		
		// The corrections come from static fields of LocationGpsManager rather than from
		// preferences; the setters convert them back into seekbar progress.
		setAltitudeCorrectionValue(LocationGpsManager.altitudeCorrection);
		setSpeedCorrectionValue(LocationGpsManager.speedCorrection);
	}

	/**
	 * Checks the clicked view against each button in turn; the first match runs, and a view
	 * matching none does nothing.
	 */
	@Override
	public void onClick(View v) {
		
		if(v==kmph_button)
		{
			// The pattern for each option button: save the preference, record the state,
			// re-highlight the group, then notify the host; the highlight call passes the literal
			// 1, which setSpeedTypeSelectionButtonActive compares against the LGMPrefVar speed
			// constants.
			saveSetting("SPEED_TYPE",LGMPrefVar.SPEED_TYPE_KMPH);
			setPrefState(LGMPrefStateVar.SPEED_TYPE_STATE, 1);
			setSpeedTypeSelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onKmphButtonPressed();
			}
			
		}else if(v==mph_button)
		{
			saveSetting("SPEED_TYPE",LGMPrefVar.SPEED_TYPE_MPH);
			setPrefState(LGMPrefStateVar.SPEED_TYPE_STATE, 0);
			setSpeedTypeSelectionButtonActive(0);
			if(fragmentListener!=null){
				fragmentListener.onMphButtonPressed();
			}
			
		}else if(v==knots_button)
		{
			// The knots button only opens a DialogManager dialog; it saves no preference and
			// leaves the highlight unchanged.
			new DialogManager(getActivity()).launchGoProDialog("");
		}else if(v==reset_avg_speed_button)
		{
			if(fragmentListener!=null){
				fragmentListener.onResetAvgSpeedButtonPressed();
			}
			
		}
		
		//SPEED-CORRECTION--------------------------------------------------- START
		else if(v==speed_correction_button)
		{
			// Toggles the speed correction panel together with the button's pressed look; if the
			// panel is INVISIBLE rather than GONE or VISIBLE, neither branch runs and a click has
			// no effect.
			if(speed_correction_rel_lay.getVisibility()==View.GONE){
				
				speed_correction_button.setTextColor(getResources().getColor(R.color.button_pressed_text_neon_color));
				speed_correction_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pressed));
				
				speed_correction_rel_lay.setVisibility(View.VISIBLE);
			}
			else if(speed_correction_rel_lay.getVisibility()==View.VISIBLE){
				
				speed_correction_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
				speed_correction_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_not_pressed));
				
				speed_correction_rel_lay.setVisibility(View.GONE);
			}
			
		}
		//SPEED-CORRECTION--------------------------------------------------- FINISH
		
		else if(v==speed_precision_on_button)
		{
			// The on button stores 0 and the off button stores 1, matching the helper's mapping
			// where 0 highlights on.
			saveSetting(LGMPrefVar.SPEED_PRECISION,0);
			setPrefState(LGMPrefStateVar.SPEED_PRECISION_STATE, 0);
			setSpeedPrecisionSelectionButtonActive(0);
			if(fragmentListener!=null){
				fragmentListener.onSpeedPrecisionOnButtonPressed();
			}
			
		}else if(v==speed_precision_off_button)
		{
			saveSetting(LGMPrefVar.SPEED_PRECISION,1);
			setPrefState(LGMPrefStateVar.SPEED_PRECISION_STATE, 1);
			setSpeedPrecisionSelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onSpeedPrecisionOffButtonPressed();
			}
			
		}else if(v==odometer_mile_button)
		{
			// Odometer units store the LGMPrefVar distance constant but pass the literals 0 for
			// mile and 1 for km to the state and highlight calls.
			saveSetting("DISTANCE_TYPE",LGMPrefVar.DISTANCE_TYPE_MILE);
			setPrefState(LGMPrefStateVar.DISTANCE_TYPE_STATE, 0);
			setOdometerTypeSelectionButtonActive(0);
			if(fragmentListener!=null){
				fragmentListener.onOdometerMileButtonPressed();
			}
			
		}else if(v==odometer_km_button)
		{
			saveSetting("DISTANCE_TYPE",LGMPrefVar.DISTANCE_TYPE_KM);
			setPrefState(LGMPrefStateVar.DISTANCE_TYPE_STATE, 1);
			setOdometerTypeSelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onOdometerKmButtonPressed();
			}
			
		}else if(v==odometer_reset_button)
		{
			// Resetting the odometer asks for confirmation first; the dialog cannot be cancelled
			// with back or an outside touch, so the user must choose Yes or No.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

			builder.setMessage(
					"Do you want to reset Odometer?")
					.setCancelable(false)
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Only the Yes button reaches the host; No simply dismisses
									// and leaves the odometer untouched.
									if(fragmentListener!=null){
										fragmentListener.onOdometerResetButtonPressed();
									}
									dialog.dismiss();
								}
							})

					.setNegativeButton(
							"No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
			AlertDialog alert = builder.create();

			alert.show();
			
		}else if(v==odometer_show_button)
		{
			// Visibility uses the PrefStateVar on/off constants for storage and the values 1 and 2
			// for state and highlight.
			saveSetting(PrefVar.ODOMETER_VISIBILITY,PrefStateVar.ODOMETER_VISIBILITY_ON);
			setPrefState(PrefStateVar.ODOMETER_VISIBILITY_STATE, 1);
			setOdometerVisibilitySelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onOdometerShowButtonPressed();
			}
			
		}else if(v==odometer_hide_button)
		{
			saveSetting(PrefVar.ODOMETER_VISIBILITY,PrefStateVar.ODOMETER_VISIBILITY_OFF);
			setPrefState(PrefStateVar.ODOMETER_VISIBILITY_STATE, 2);
			setOdometerVisibilitySelectionButtonActive(2);
			if(fragmentListener!=null){
				fragmentListener.onOdometerHideButtonPressed();
			}
			
		}else if(v==reset_max_speed_button)
		{
			if(fragmentListener!=null){
				fragmentListener.onResetMaxSpeedButtonPressed();
			}
			
		}
		else if(v==metres_button)
		{
			// Metres store ALTITUDE_TYPE_METRE, while the highlight passes 1, which the helper
			// compares against the LGMPrefVar altitude constants.
			saveSetting("ALTITUDE_TYPE",LGMPrefVar.ALTITUDE_TYPE_METRE);
			setPrefState(LGMPrefStateVar.ALTITUDE_TYPE_STATE, 1);
			setAltitudeTypeSelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onMetresButtonPressed();
			}
			
		}
		else if(v==altitude_correction_button)
		{
			// Same GONE/VISIBLE toggle as the speed correction panel, here for the altitude
			// correction panel and its button style.
			if(altitude_correction_rel_lay.getVisibility()==View.GONE){
				
				altitude_correction_button.setTextColor(getResources().getColor(R.color.button_pressed_text_neon_color));
				altitude_correction_rel_lay.setVisibility(View.VISIBLE);
				
				altitude_correction_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pressed));
			}
			else if(altitude_correction_rel_lay.getVisibility()==View.VISIBLE){
				altitude_correction_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
				altitude_correction_rel_lay.setVisibility(View.GONE);
				
				altitude_correction_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_not_pressed));
			}
		}else if(v==feet_button)
		{
			saveSetting("ALTITUDE_TYPE",LGMPrefVar.ALTITUDE_TYPE_FEET);
			setPrefState(LGMPrefStateVar.ALTITUDE_TYPE_STATE, 0);
			setAltitudeTypeSelectionButtonActive(0);
			if(fragmentListener!=null){
				fragmentListener.onFeetButtonPressed();
			}
			
		}
		else if(v==vibrateon_button)
		{
			// Vibration, sound and log all follow one scheme: PrefStateVar on/off constants are
			// saved, and 1 for on or 2 for off is passed to the state and highlight calls.
			saveSetting(PrefVar.VIBRATION,PrefStateVar.VIBRATE_ON);
			setPrefState(PrefStateVar.VIBRATE_STATE, 1);
			setVibrationSelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onVibrateOnButtonPressed();
			}
			
		}else if(v==vibrateoff_button)
		{
			saveSetting(PrefVar.VIBRATION,PrefStateVar.VIBRATE_OFF);
			setPrefState(PrefStateVar.VIBRATE_STATE, 2);
			setVibrationSelectionButtonActive(2);
			if(fragmentListener!=null){
				fragmentListener.onVibrateOffButtonPressed();
			}
			
		}else if(v==soundon_button)
		{
			saveSetting(PrefVar.SOUND,PrefStateVar.SOUND_ON);
			setPrefState(PrefStateVar.SOUND_STATE, 1);
			setSoundSelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onSoundonButtonPressed();
			}
			
		}else if(v==soundoff_button)
		{
			saveSetting(PrefVar.SOUND,PrefStateVar.SOUND_OFF);
			setPrefState(PrefStateVar.SOUND_STATE, 2);
			setSoundSelectionButtonActive(2);
			if(fragmentListener!=null){
				fragmentListener.onSoundoffButtonPressed();
			}
			
		}else if(v==volume_control_button){
			// Shows or hides the volume panel with the same two-state toggle; the volume seekbar
			// inside it works whether or not the panel is visible.
			if(volume_rel_lay.getVisibility()==View.GONE){
				
				volume_control_button.setTextColor(getResources().getColor(R.color.button_pressed_text_neon_color));
				volume_rel_lay.setVisibility(View.VISIBLE);
				
				volume_control_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_pressed));
			}
			else if(volume_rel_lay.getVisibility()==View.VISIBLE){
				volume_control_button.setTextColor(getResources().getColor(R.color.button_not_pressed_text_gray_color));
				volume_rel_lay.setVisibility(View.GONE);
				
				volume_control_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.button_not_pressed));
			}
			
		}else if(v==addresson_button)
		{
			// Neither address button saves a preference or notifies the host; each reapplies the
			// highlight for option 1 and then opens the DialogManager dialog.
			setAddressInfoSelectionButtonActive(1);
			
			new DialogManager(getActivity()).launchGoProDialog("");
			
		}else if(v==addressoff_button)
		{
			setAddressInfoSelectionButtonActive(1);
			
			new DialogManager(getActivity()).launchGoProDialog("");
			
		}else if(v==log_on_button)
		{
			// Trip log on/off is saved under PrefVar.LOG before the host is told, so the host can
			// read the new value from preferences.
			saveSetting(PrefVar.LOG,PrefStateVar.LOG_ON);
			setPrefState(PrefStateVar.LOG_STATE, 1);
			setLogSelectionButtonActive(1);
			if(fragmentListener!=null){
				fragmentListener.onLogOnButtonPressed();
			}
			
		}else if(v==log_off_button)
		{
			saveSetting(PrefVar.LOG,PrefStateVar.LOG_OFF);
			setPrefState(PrefStateVar.LOG_STATE, 2);
			setLogSelectionButtonActive(2);
			if(fragmentListener!=null){
				fragmentListener.onLogOffButtonPressed();
			}
			
		}
		
	}
	
	/**
	 * commit writes synchronously on the calling thread, here the UI thread, and its boolean
	 * result is ignored.
	 */
	public void saveSetting(String settingName,int settingValue){
		editor.putInt(settingName, settingValue);
		editor.commit();
	}
	
	public void setPrefState(int prefState,int stateValue){
	}
	
	/**
	 * Highlights exactly one of the three speed buttons for a matching constant; a value matching
	 * none leaves all three as they were.
	 */
	public void setSpeedTypeSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==LGMPrefVar.SPEED_TYPE_KMPH) {
			setSettingButtonActive(kmph_button);
			setSettingButtonInActive(mph_button);
			setSettingButtonInActive(knots_button);
		} else if (getSelectedOption ==LGMPrefVar.SPEED_TYPE_MPH) {
			setSettingButtonInActive(kmph_button);
			setSettingButtonActive(mph_button);
			setSettingButtonInActive(knots_button);
		} else if (getSelectedOption ==LGMPrefVar.SPEED_TYPE_KNOT) {
			setSettingButtonInActive(kmph_button);
			setSettingButtonInActive(mph_button);
			setSettingButtonActive(knots_button);
		}
	}
	
	/**
	 * 0 highlights the on button and 1 the off button; any other value changes neither.
	 */
	public void setSpeedPrecisionSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==0) {
			setSettingButtonActive(speed_precision_on_button);
			setSettingButtonInActive(speed_precision_off_button);
		} else if (getSelectedOption ==1) {
			setSettingButtonInActive(speed_precision_on_button);
			setSettingButtonActive(speed_precision_off_button);
		}
	}
	
	/**
	 * Only the mile and km constants are recognised; any other stored value leaves both buttons
	 * with their layout styling.
	 */
	public void setOdometerTypeSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==LGMPrefVar.DISTANCE_TYPE_MILE) {
			setSettingButtonActive(odometer_mile_button);
			setSettingButtonInActive(odometer_km_button);
		} else if (getSelectedOption ==LGMPrefVar.DISTANCE_TYPE_KM) {
			setSettingButtonInActive(odometer_mile_button);
			setSettingButtonActive(odometer_km_button);
		}
	}
	
	/**
	 * The show and hide buttons are always set as a pair, so one appears pressed and the other not
	 * whenever the value is recognised.
	 */
	public void setOdometerVisibilitySelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==PrefStateVar.ODOMETER_VISIBILITY_ON) {
			setSettingButtonActive(odometer_show_button);
			setSettingButtonInActive(odometer_hide_button);
		} else if (getSelectedOption ==PrefStateVar.ODOMETER_VISIBILITY_OFF) {
			setSettingButtonActive(odometer_hide_button);
			setSettingButtonInActive(odometer_show_button);
		}
	}
	
	/**
	 * Feet and metres are exclusive; an unknown altitude type leaves both buttons unchanged.
	 */
	public void setAltitudeTypeSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==LGMPrefVar.ALTITUDE_TYPE_FEET) {
			setSettingButtonActive(feet_button);
			setSettingButtonInActive(metres_button);
		} else if (getSelectedOption ==LGMPrefVar.ALTITUDE_TYPE_METRE) {
			setSettingButtonInActive(feet_button);
			setSettingButtonActive(metres_button);
		}
	}
	
	public void setVibrationSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==PrefStateVar.VIBRATE_ON) {
			setSettingButtonActive(vibrateon_button);
			setSettingButtonInActive(vibrateoff_button);
		} else if (getSelectedOption ==PrefStateVar.VIBRATE_OFF) {
			setSettingButtonInActive(vibrateon_button);
			setSettingButtonActive(vibrateoff_button);
		}
	}
	
	public void setSoundSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==PrefStateVar.SOUND_ON) {
			setSettingButtonActive(soundon_button);
			setSettingButtonInActive(soundoff_button);
		} else if (getSelectedOption ==PrefStateVar.SOUND_OFF) {
			setSettingButtonInActive(soundon_button);
			setSettingButtonActive(soundoff_button);
		}
	}
	
	public void setAddressInfoSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==0) {
			setSettingButtonInActive(addresson_button);
			setSettingButtonActive(addressoff_button);
		} else if (getSelectedOption==1) {
			setSettingButtonInActive(addresson_button);
			setSettingButtonActive(addressoff_button);
		}
	}
	
	/**
	 * LOG_ON and LOG_OFF select the pressed button; other values leave both as they are.
	 */
	public void setLogSelectionButtonActive(int getSelectedOption)
	{
		if (getSelectedOption ==PrefStateVar.LOG_ON) {
			setSettingButtonActive(log_on_button);
			setSettingButtonInActive(log_off_button);
		} else if (getSelectedOption ==PrefStateVar.LOG_OFF) {
			setSettingButtonActive(log_off_button);
			setSettingButtonInActive(log_on_button);
		}
	}
	
	/**
	 * Gives a button the pressed background and neon text; it needs the fragment attached, because
	 * getActivity() returns null otherwise.
	 */
	public void setSettingButtonActive(Button button)
	{
		button.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_pressed));
		button.setTextColor(getActivity().getResources().getColor(R.color.button_pressed_text_neon_color));
	}
	
	/**
	 * Restores the not-pressed background and grey text, the counterpart used to dim the other
	 * buttons in each group.
	 */
	public void setSettingButtonInActive(Button button)
	{
		button.setBackgroundDrawable(getActivity().getResources().getDrawable(R.drawable.button_not_pressed));
		button.setTextColor(getActivity().getResources().getColor(R.color.button_not_pressed_text_gray_color));
	}
	
	/**
	 * Reverses the seekbar mapping, progress = correction + 200: -30 gives 170, 0 gives 200, 45
	 * gives 245; when setProgress changes the progress, the listener also refreshes the static
	 * value and the label, and values below -200 are clamped to progress 0, so the label ends up
	 * showing -200.
	 */
	public void setAltitudeCorrectionValue(int correction)
    {
    	altitude_correction_text_tv.setText(""+correction);
    	
    	if (correction == 0) {
			altitude_correction_seekbar.setProgress(200);
			
		} else if (correction < 0) {
			altitude_correction_seekbar.setProgress(correction+200);
			
		}else if (correction > 0) {
			altitude_correction_seekbar.setProgress(correction+200);
			
		}
    }
	
	/**
	 * Reverses the speed mapping, progress = correction + 10: -3 gives 7, 0 gives 10, 4 gives 14;
	 * below -10 the seekbar clamps to 0, and the listener then sets the label to -10.
	 */
	public void setSpeedCorrectionValue(int correction)
    {
    	speed_correction_text_tv.setText(""+correction);
    	
    	if (correction == 0) {
			speed_correction_seekbar.setProgress(10);
			
		} else if (correction < 0) {
			speed_correction_seekbar.setProgress(correction+10);
			
		}else if (correction > 0) {
			speed_correction_seekbar.setProgress(correction+10);
			
		}
    }

}
