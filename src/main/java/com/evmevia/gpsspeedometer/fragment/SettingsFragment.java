/*
 * Hosts the settings panel, which shows two child settings pages in their own containers and
 * switches between them with arrow buttons and a two-dot page indicator. onAttach takes the host
 * activity as the FragmentListener. onCreateView inflates and wires the panel, then shows the
 * current page, which lazily creates that page's child fragment and commits it through the child
 * FragmentManager. The child pages receive this fragment as their listener, and most of their
 * settings events are passed up unchanged to the host, each only while fragmentListener is
 * non-null. onDetach drops the host reference and clears the support library's child fragment
 * manager field by reflection.
 */
package com.evmevia.gpsspeedometer.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sollerel.librarymanager.AnimationManager;
import com.sollerel.librarymanager.intent.IntentManager;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.FragmentListener;

import java.lang.reflect.Field;

/**
 * Acts as click and long-click handler for its own buttons and as the FragmentListener of both
 * child pages. Callbacks that concern other screens have empty bodies here, while settings
 * callbacks are forwarded to the host.
 */
public class SettingsFragment extends Fragment implements
		View.OnClickListener,View.OnLongClickListener, FragmentListener {
	/**
	 * Used as the log tag by the two add-page methods.
	 */
	public static String TAG = "SettingsFragment";
	
	/**
	 * Host activity, set in onAttach. It stays null if the activity does not implement
	 * FragmentListener and is reset to null in onDetach, so every forward checks it first.
	 */
	public FragmentListener fragmentListener;
	
	/**
	 * Default shared preferences of the activity, read in initLayout; saveSetting writes through
	 * editor, so it must not run before onCreateView.
	 */
	public SharedPreferences pref;
	/**
	 * Child page fragments are created on first show and then reused for every later switch to the
	 * same page.
	 */
	public SettingsPage1Fragment settingsPage1Fragment;
	public SettingsPage2Fragment settingsPage2Fragment;
	
	// reference for gui elements in settings fragment panel
	public LinearLayout settings_fragment_layout;
	public LinearLayout go_pro_banner_outer_linear_layout;
	public LinearLayout settings_page_1_container;
	public LinearLayout settings_page_2_container;
	public ImageButton close_settings_button;
	public ImageButton settings_navigate_left_button;
	public Button settings_number_page_button;
	public ImageButton settings_navigate_right_button; 
	public ImageButton gps_navigation_button;
	public ImageButton go_pro_button;
	
	//setting navigation page help vars
	public int settingPageAnimationPushRight = 2;
	public int settingPageAnimationPushLeft = 1;
	/**
	 * One-based index of the visible page; the navigate methods keep it between 1 and
	 * numberOfSettingPages.
	 */
	public int currentSettingPage = 1;
	/**
	 * The show methods handle only pages 1 and 2, so raising this alone would let navigation reach
	 * a page that nothing displays.
	 */
	public int numberOfSettingPages = 2;
	
	public static int ALTITUDE_CORRECTION_TEMP_INT = 0;
	public static int SPEED_CORRECTION_TEMP_INT = 0;
	
	/**
	 * Editor from pref, obtained once in initLayout and reused by saveSetting.
	 */
	public SharedPreferences.Editor editor;
	
	/**
	 * Arrow drawables whose alpha is lowered to dim the arrow that has no further page in its
	 * direction.
	 */
	public Drawable settings_navigate_left_icon;
	public Drawable settings_navigate_right_icon;

	/**
	 * Supplies the package name passed to the go-pro intent.
	 */
	private AppVar appVar = new AppVar();

	public SettingsFragment() {
		
	}
	
	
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
		Log.i("SpeedometerViewFragment-onConfigurationChanged", "==========");
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement FragmentListener throws ClassCastException here; it is
		// caught and printed, leaving fragmentListener null so all forwards are skipped.
		try {
			fragmentListener = (FragmentListener) activity;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	
	/**
	 * Clears the host reference so no child page event reaches a detached activity.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		fragmentListener = null;

        Field childFragmentManager;
        try {
            // Sets the support Fragment's private child fragment manager field to null, so the
            // manager bound to the departed activity is not kept for a later attach. If the field
            // name is absent in the support library in use, NoSuchFieldException becomes a
            // RuntimeException and detaching fails loudly.
            childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// initLayout must run first, since showCurrentSettingPage touches the page containers, the
		// arrow buttons and the page-number button it looks up.
		initLayout(inflater,container,savedInstanceState);
		
		showCurrentSettingPage();
		Log.i("SETTINGS-FRAGMENT-ON-CREATE-VIEW", "====================");
		return settings_fragment_layout;
	}

	/**
	 * Looks up every panel view, loads the arrow drawables and registers this fragment as click
	 * listener on all buttons, with a long-click listener on the close button only.
	 */
	public void initLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the view that onCreateView
		// returns.
		settings_fragment_layout = (LinearLayout)inflater.inflate(R.layout.settings_fragment_layout, container, false);
		
		close_settings_button = (ImageButton)settings_fragment_layout.findViewById(R.id.close_settings_button);
		close_settings_button.setOnClickListener(this);
		pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		editor = pref.edit();
		
		// The drawables are kept in fields so setNavigationButtonIconFade can change their alpha
		// and set them again.
		settings_navigate_left_icon = getActivity().getResources().getDrawable(R.drawable.settings_navigate_left_icon);
		settings_navigate_right_icon = getActivity().getResources().getDrawable(R.drawable.settings_navigate_right_icon);
		
		go_pro_banner_outer_linear_layout = (LinearLayout)settings_fragment_layout.findViewById(R.id.go_pro_banner_outer_linear_layout);
		settings_page_1_container = (LinearLayout)settings_fragment_layout.findViewById(R.id.settings_page_1_container);
		settings_page_2_container = (LinearLayout)settings_fragment_layout.findViewById(R.id.settings_page_2_container);
		
		close_settings_button = (ImageButton)settings_fragment_layout.findViewById(R.id.close_settings_button);
		settings_navigate_left_button = (ImageButton)settings_fragment_layout.findViewById(R.id.settings_navigate_left_button);
		settings_number_page_button = (Button)settings_fragment_layout.findViewById(R.id.settings_number_page_button);
		settings_navigate_right_button = (ImageButton)settings_fragment_layout.findViewById(R.id.settings_navigate_right_button);
		gps_navigation_button = (ImageButton)settings_fragment_layout.findViewById(R.id.gps_navigation_button);
		go_pro_button = (ImageButton)settings_fragment_layout.findViewById(R.id.go_pro_button);
		
		settings_navigate_left_button.setImageDrawable(settings_navigate_left_icon);
		settings_navigate_right_button.setImageDrawable(settings_navigate_right_icon);
		
		close_settings_button.setOnClickListener(this);
		close_settings_button.setOnLongClickListener(this);
		settings_number_page_button.setOnClickListener(this);
		settings_navigate_left_button.setOnClickListener(this);
		settings_navigate_right_button.setOnClickListener(this);
		gps_navigation_button.setOnClickListener(this);
		go_pro_button.setOnClickListener(this);
	}
	
	/**
	 * Lazily creates page 1 and re-registers this fragment as its listener on every call. An
	 * already added instance is replaced in its container under the same tag "t1"; otherwise it is
	 * added. commit only schedules the transaction, so isAdded can still be false right after this
	 * returns.
	 */
	public void addSettingsPage1Fragment() {
		if (settingsPage1Fragment == null) {
			settingsPage1Fragment = new SettingsPage1Fragment();
		}
		if(settingsPage1Fragment.isAdded()){
			Log.e(TAG, "-settingsPage1Fragment.isAdded() :"+settingsPage1Fragment.isAdded());
		}
		
		Log.e(TAG, "-settingsPage1Fragment.isAdded() :"+settingsPage1Fragment.isAdded());
		settingsPage1Fragment.setFragmentListener(this);
		// The child FragmentManager places the page inside this fragment's own container views, so
		// it follows this fragment's lifecycle.
		FragmentTransaction ft1 = getChildFragmentManager().beginTransaction();
		if (settingsPage1Fragment.isAdded()) {
			ft1.replace(R.id.settings_page_1_container, settingsPage1Fragment,"t1").commit();
		} else {
			ft1.add(R.id.settings_page_1_container, settingsPage1Fragment,"t1").commit();
		}
	}

	/**
	 * Same as addSettingsPage1Fragment for page 2, using its own container and the tag "t2".
	 */
	public void addSettingsPage2Fragment() {
		if (settingsPage2Fragment == null) {
			settingsPage2Fragment = new SettingsPage2Fragment();
		}
		if(settingsPage2Fragment.isAdded()){
			Log.e(TAG, "-settingsPage2Fragment.isAdded() :"+settingsPage2Fragment.isAdded());
		}
		
		Log.e(TAG, "-settingsPage2Fragment.isAdded() :"+settingsPage2Fragment.isAdded());
		settingsPage2Fragment.setFragmentListener(this);
		FragmentTransaction ft2 = getChildFragmentManager().beginTransaction();
		if (settingsPage2Fragment.isAdded()) {
			ft2.replace(R.id.settings_page_2_container, settingsPage2Fragment, "t2").commit();
		} else {
			ft2.add(R.id.settings_page_2_container, settingsPage2Fragment, "t2").commit();
		}
	}
	
	
	/**
	 * Picks the action by comparing the clicked view against the stored button references.
	 */
	@Override
	public void onClick(View v) {
		// Tells the host to close the panel, then plays a fade on the close button.
		if(v==close_settings_button){
			if(fragmentListener!=null){
				fragmentListener.onCloseSettingsButtonPressed();
			}
			AnimationManager.getInstance(getActivity()).animate(close_settings_button, AnimationManager.quick_fade_anim);
		
		} else if(v==settings_number_page_button){
			// The dot indicator toggles the page: on page 1 it moves right to page 2, on page 2 it
			// moves left to page 1.
			if(currentSettingPage==1){
				navigateSettingsRight();
			}else if(currentSettingPage==2){
				navigateSettingsLeft();
			}
			Log.i("SETTING-PAGE-BUTTON-PRESSED", "==============");
		} else if(v==settings_navigate_left_button){
			// The fade only plays when a move is possible; at the first page the call below does
			// nothing.
			if(currentSettingPage>1){
				AnimationManager.getInstance(getActivity()).animate(settings_navigate_left_button, AnimationManager.quick_fade_anim);
			}
			navigateSettingsLeft();	
			
		} else if(v==settings_navigate_right_button){
			// Same edge check as the left arrow, using numberOfSettingPages as the upper bound.
			if(currentSettingPage<numberOfSettingPages){
				AnimationManager.getInstance(getActivity()).animate(settings_navigate_right_button, AnimationManager.quick_fade_anim);
			}
			navigateSettingsRight();
			
		} else if(v==gps_navigation_button){
			AnimationManager.getInstance(getActivity()).animate(gps_navigation_button, AnimationManager.quick_fade_anim);
	        try{
	        	// Opens the system location source settings; when no activity can handle that
	        	// intent, ActivityNotFoundException is caught and a toast is shown instead.
	        	startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),0);
	        } catch (ActivityNotFoundException e )
	        {
	        	Toast.makeText(getActivity(), "Could not start device Gps Settings.", Toast.LENGTH_LONG ).show();
	        }
		} else if(v==go_pro_button){
			// Fades the banner layout rather than the pressed button, then starts the go-pro
			// intent for the package name from AppVar.
			AnimationManager.getInstance(getActivity()).animate(go_pro_banner_outer_linear_layout, AnimationManager.quick_fade_anim);
			IntentManager.startGoProIntent(getActivity(), appVar.appPackageGoProName);
		}
	}

	/**
	 * commit writes the value synchronously and needs the editor set up in initLayout.
	 */
	public void saveSetting(String prefName, int prefValue){
		editor.putInt(prefName, prefValue);
		editor.commit();
	}
	
	
	public void setPrefState(int prefState, int prefValue){
    }

	/**
	 * No bound check here; callers go through navigateSettingsLeft or navigateSettingsRight, which
	 * check the range first.
	 */
	public void increaseSettingPageNumber() {
		currentSettingPage++;
	}

	public void decreaseSettingPageNumber() {
		currentSettingPage--;
	}

	/**
	 * Example: on page 2 the index drops to 1 and showSettingPageAnimated(1, 2) slides page 1 in
	 * with push_right_from_out_of_screen_anim. On page 1 nothing happens.
	 */
	public void navigateSettingsLeft() {
		if (currentSettingPage > 1) {
			decreaseSettingPageNumber();
			showSettingPageAnimated(currentSettingPage, settingPageAnimationPushRight);
		}
	}

	/**
	 * Example: on page 1 the index rises to 2 and showSettingPageAnimated(2, 1) slides page 2 in
	 * with push_left_from_out_of_screen_anim. On the last page nothing happens.
	 */
	public void navigateSettingsRight() {
		if (currentSettingPage < numberOfSettingPages) {
			increaseSettingPageNumber();
			showSettingPageAnimated(currentSettingPage, settingPageAnimationPushLeft);
		}
	}

	/**
	 * Any index other than 1 or 2 leaves the containers as they are.
	 */
	public void showCurrentSettingPage() {
		if (currentSettingPage == 1) {
			showSettingsPage1();
		} else if (currentSettingPage == 2) {
			showSettingsPage2();
		}
	}

	// show setting page 1 nonanimated
	public void showSettingsPage1() {
		// Sets the index, swaps container visibility, updates the arrow dimming and the dot
		// indicator, then commits page 1's fragment. Each call commits a new transaction even when
		// the page is already shown.
		currentSettingPage = 1;
		settings_page_2_container.setVisibility(View.GONE);
		settings_page_1_container.setVisibility(View.VISIBLE);
		setNavigationButtonIconFade(1);
		setSettingsNumberPageToButtonText(1);
		addSettingsPage1Fragment();
	}

	// show setting page 2 nonanimated
	public void showSettingsPage2() { // set speedometer settings page nr2
		// Mirror of showSettingsPage1 for page 2.
		currentSettingPage = 2;
		settings_page_2_container.setVisibility(View.VISIBLE);
		settings_page_1_container.setVisibility(View.GONE);
		setNavigationButtonIconFade(2);
		setSettingsNumberPageToButtonText(2);
		addSettingsPage2Fragment();
	}
	
	/**
	 * Shows the page without animation first, then animates the container that is now visible.
	 * Page 1 with push type 1 uses push_left_from_center_of_screen_anim, a branch the navigate
	 * methods never reach, since page 1 is only entered by moving left.
	 */
	public void showSettingPageAnimated(int getPage, int settingPageAnimationPushType) {
		if (getPage == 1) {
			showSettingsPage1();
			
			if(settingPageAnimationPushType==settingPageAnimationPushRight){
				AnimationManager.getInstance(getActivity()).animate(settings_page_1_container, AnimationManager.push_right_from_out_of_screen_anim);
			}else if(settingPageAnimationPushType==settingPageAnimationPushLeft){
				AnimationManager.getInstance(getActivity()).animate(settings_page_1_container, AnimationManager.push_left_from_center_of_screen_anim);
			}
		} else if (getPage == 2) {
			showSettingsPage2();
			
			if(settingPageAnimationPushType==settingPageAnimationPushRight){
				AnimationManager.getInstance(getActivity()).animate(settings_page_2_container, AnimationManager.push_right_from_out_of_screen_anim);
			}else if(settingPageAnimationPushType==settingPageAnimationPushLeft){
				AnimationManager.getInstance(getActivity()).animate(settings_page_2_container, AnimationManager.push_left_from_out_of_screen_anim);
			}
		}
	}

	public void setNavigationButtonIconFade(int getPage) {
		if (getPage == 1) {
			// Alpha 80 of 255 dims the left arrow on the first page; the right arrow stays fully
			// opaque.
			settings_navigate_left_icon.setAlpha(80);
			settings_navigate_right_icon.setAlpha(255);
		} else if (getPage == 2) {
			settings_navigate_left_icon.setAlpha(255);
			settings_navigate_right_icon.setAlpha(80);
		} else if (getPage == 3) {
			settings_navigate_left_icon.setAlpha(255);
			settings_navigate_right_icon.setAlpha(80);
		}
		// Setting the drawables again makes the buttons show the changed alpha.
		settings_navigate_left_button.setImageDrawable(settings_navigate_left_icon);
		settings_navigate_right_button.setImageDrawable(settings_navigate_right_icon);
	}

	public void setSettingsNumberPageToButtonText(int getPageNumber) {
		// One bullet per page; the bullet for the current page is colored neon and the other gray.
		SpannableString twoDotsSpannableString = new SpannableString("••");

		if (getPageNumber == 1) {
			// For page 1, span 0..1 covers the first bullet in neon and span 1..2 covers the
			// second in gray; page 2 swaps the colors. Other numbers leave both bullets uncolored.
			twoDotsSpannableString.setSpan(new ForegroundColorSpan(
					getResources().getColor(R.color.button_pressed_text_neon_color)), 0, 1, 0);
			twoDotsSpannableString.setSpan(new ForegroundColorSpan(
					getResources().getColor(R.color.setting_page_dot_gray_color)), 1, twoDotsSpannableString.length(), 0);
		} else if (getPageNumber == 2) {
			twoDotsSpannableString.setSpan(new ForegroundColorSpan(
					getResources().getColor(R.color.setting_page_dot_gray_color)), 0, 1, 0);
			twoDotsSpannableString.setSpan(new ForegroundColorSpan(
					getResources().getColor(R.color.button_pressed_text_neon_color)), 1, twoDotsSpannableString.length(), 0);
		} 
		settings_number_page_button.setText(twoDotsSpannableString);
	}


	@Override
	public boolean onLongClick(View v) {
		// Fades whichever view was long-pressed, though only the close button registers this
		// listener.
		AnimationManager.getInstance(getActivity()).animate(v, AnimationManager.quick_fade_anim);

		if(v==close_settings_button){
			if(fragmentListener!=null){
				fragmentListener.onCloseSettingsButtonLongPressed();
			}
		}
		// Returning false leaves the long press unconsumed, so releasing the finger can also
		// deliver onClick and its close callback.
		return false;
	}
	
	
	/**
	 * Menu, screen-open and close events from other screens are not acted on here.
	 */
	@Override
	public void onOpenNavigationMenuPressed() {
		
	}

	@Override
	public void onCloseNavigationMenuButtonPressed() {
		
	}

	@Override
	public void onOpenSettingsButtonPressed() {
		
	}
	
	@Override
	public void onOpenLiveRacingButtonPressed() {
		
	}

	@Override
	public void onOpenTripLogsButtonPressed() {
		
	}


	@Override
	public void onCloseSettingsButtonPressed() {
		
	}


	@Override
	public void onCloseSettingsButtonLongPressed() {
		
	}


	@Override
	public void onScreenOrientationPortraitButtonPressed() {
		// From here on, each child page settings event is passed to the host unchanged; nothing is
		// applied or stored in this fragment.
		if(fragmentListener!=null){
			fragmentListener.onScreenOrientationPortraitButtonPressed();
		}
	}


	@Override
	public void onScreenOrientationLandscapeButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onScreenOrientationLandscapeButtonPressed();
		}
	}


	@Override
	public void onScreenOrientationAutoButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onScreenOrientationAutoButtonPressed();
		}
		
	}

	@Override
	public void onHeadUpDisplayOnButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onHeadUpDisplayOnButtonPressed();
		}
	}


	@Override
	public void onHeadUpDisplayOffButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onHeadUpDisplayOffButtonPressed();
		}
	}


	@Override
	public void onSpeedometerStyleClassicButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSpeedometerStyleClassicButtonPressed();
		}
	}


	@Override
	public void onSpeedometerStyleZoomButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSpeedometerStyleZoomButtonPressed();
		}
	}


	@Override
	public void onScale0to10ButtonPressed() {
		// The scale choices each forward their own callback, with no argument.
		if(fragmentListener!=null){
			fragmentListener.onScale0to10ButtonPressed();
		}
	}


	@Override
	public void onScale0to20ButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onScale0to20ButtonPressed();
		}
	}


	@Override
	public void onScale0to40ButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onScale0to40ButtonPressed();
		}
	}


	@Override
	public void onScale0to80ButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onScale0to80ButtonPressed();
		}
	}


	@Override
	public void onScale0to160ButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onScale0to160ButtonPressed();
		}
	}


	@Override
	public void onScale0to260ButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onScale0to260ButtonPressed();
		}
	}

	@Override
	public void onKmphButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onKmphButtonPressed();
		}
	}

	@Override
	public void onMphButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onMphButtonPressed();
		}
	}

	@Override
	public void onKnotsButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onKnotsButtonPressed();
		}	
	}


	@Override
	public void onResetAvgSpeedButtonPressed() {
		// Reset requests go straight to the host; this fragment keeps no speed values.
		if(fragmentListener!=null){
			fragmentListener.onResetAvgSpeedButtonPressed();
		}
		
	}


	@Override
	public void onResetMaxSpeedButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onResetMaxSpeedButtonPressed();
		}
	}

	
	@Override
	public void onSpeedPrecisionOnButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSpeedPrecisionOnButtonPressed();
		}
	}


	@Override
	public void onSpeedPrecisionOffButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSpeedPrecisionOffButtonPressed();
		}
	}

	
	@Override
	public void onOdometerMileButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onOdometerMileButtonPressed();
		}
	}


	@Override
	public void onOdometerKmButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onOdometerKmButtonPressed();
		}
	}
	
	
	@Override
	public void onOdometerResetButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onOdometerResetButtonPressed();
		}
	}


	@Override
	public void onOdometerShowButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onOdometerShowButtonPressed();
		}
	}


	@Override
	public void onOdometerHideButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onOdometerHideButtonPressed();
		}
	}

	
	@Override
	public void onMetresButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onMetresButtonPressed();
		}
	}


	@Override
	public void onFeetButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onFeetButtonPressed();
		}
	}


	@Override
	public void onVibrateOnButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onVibrateOnButtonPressed();
		}
	}


	@Override
	public void onVibrateOffButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onVibrateOffButtonPressed();
		}
	}


	@Override
	public void onSoundonButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSoundonButtonPressed();
		}
	}


	@Override
	public void onSoundoffButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSoundoffButtonPressed();
		}
	}

	
	@Override
	public void onFontNormalButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onFontNormalButtonPressed();
		}
	}


	@Override
	public void onFontDigitalButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onFontDigitalButtonPressed();
		}
	}
	
	@Override
	public void onAddAdView(String fragmentTag, LinearLayout adslot) {
		
	}
	
	@Override
	public void onAddressonButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onAddressonButtonPressed();
		}
	}


	@Override
	public void onAddressoffButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onAddressoffButtonPressed();
		}
	}

	
	/**
	 * Trip and location events need no handling in the settings panel.
	 */
	@Override
	public void onNewTripCreated() {
		
	}

	@Override
	public void onTripEnded() {
		
	}

	@Override
	public void onLocationChanged() {
		
	}

	@Override
	public void onCloseTripLogsButtonPressed() {
		
	}
	

	@Override
	public void onCloseTripLogsButtonLongPressed() {
		
	}

	@Override
	public void onLogOnButtonPressed() {
		// Logging on and off forwards like the other toggle pairs.
		if(fragmentListener!=null){
			fragmentListener.onLogOnButtonPressed();
		}
		
	}

	@Override
	public void onLogOffButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onLogOffButtonPressed();
		}
		
	}
	

	@Override
	public void onNewTripCreateButtonPressed() {
		
	}
	
	
	@Override
	public void onViewTripDetailsButtonPressed(int selectedTripListRowNo) {
		
	}
	


	@Override
	public void onSingleTripDeleteDialogConfirmButtonPressed() {
		
	}
	

	@Override
	public void onDeleteAllTripsDialogConfirmedButtonPressed() {
		
	}
	

	@Override
	public void onCloseTripDetailsButtonPressed() {
		
	}
	
	@Override
	public void onCloseLiveRacingButtonPressed() {
		
	}

	
// ===================== Speedometer Theme Settings =======================
	@Override
	public void onSetSpeedometerThemePetrolButtonPressed() {
		// Theme choices go to the host, which applies the chosen speedometer theme.
		if(fragmentListener!=null){
			fragmentListener.onSetSpeedometerThemePetrolButtonPressed();
		}
	}
	
	@Override
	public void onSetSpeedometerThemeGrassHeadButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetSpeedometerThemeGrassHeadButtonPressed();
		}
	}
	
	@Override
	public void onSetSpeedometerThemeMadOrangeButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetSpeedometerThemeMadOrangeButtonPressed();
		}
	}
	
	@Override
	public void onSetSpeedometerThemeRedFixButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetSpeedometerThemeRedFixButtonPressed();
		}
	}
	
	@Override
	public void onSetSpeedometerThemeBlueBoiButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetSpeedometerThemeBlueBoiButtonPressed();
		}
	}
	
	
// ===================== Speedometer Hand Settings ========================	
	@Override
	public void onSetHandMediumRedButtonPressed() {
		// Hand style choices forward in the same way as the themes.
		if(fragmentListener!=null){
			fragmentListener.onSetHandMediumRedButtonPressed();
		}
	}
	
	@Override
	public void onSetHandThickRedButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetHandThickRedButtonPressed();
		}
	}
	
	@Override
	public void onSetHandThinRedButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetHandThinRedButtonPressed();
		}
	}
	
	@Override
	public void onSetHandDarkLightButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetHandDarkLightButtonPressed();
		}
	}
	
	public void onSetCircleLargeButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetCircleLargeButtonPressed();
		}
	}
	
	public void onSetCircleLoopButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetCircleLoopButtonPressed();
		}
	}
	
	public void onSetCircleMetallicButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetCircleMetallicButtonPressed();
		}
	}
	
	public void onSetCircleSmallButtonPressed() {
		if(fragmentListener!=null){
			fragmentListener.onSetCircleSmallButtonPressed();
		}
	}
	
	
	@Override
	public void onVolumeSeekbarStopTrackingTouch() {
		// Only the end of a volume drag is reported, not each intermediate seekbar value.
		if(fragmentListener!=null){
			fragmentListener.onVolumeSeekbarStopTrackingTouch();
		}
	}
	
	
	@Override
	public void onAltitudeCorrectionSeekbarStopTrackingTouch(int altitudeCorrectionTemp) {
		if(fragmentListener!=null){
			// The correction value from the child page is passed through as received, with no
			// range check here.
			fragmentListener.onAltitudeCorrectionSeekbarStopTrackingTouch(altitudeCorrectionTemp);
		}
	}

	@Override
	public void onSpeedCorrectionSeekbarStopTrackingTouch(int speedCorrectionTemp) {
		if(fragmentListener!=null){
			// Same pass-through as the altitude correction, for the speed correction value.
			fragmentListener.onSpeedCorrectionSeekbarStopTrackingTouch(speedCorrectionTemp);
		}
	}
	
	
}
