/*
 * Shows a navigation menu with a close button, three buttons that open other screens, and an ad
 * slot. Each tap is forwarded to the hosting activity through FragmentListener. onAttach takes the
 * activity as the listener and onDetach clears it, and every forwarding call checks for null.
 * onCreateView builds the views through initLayout. onResume asks the listener to refill the ad
 * slot and onPause empties it, so an ad view is present only while the fragment is resumed.
 */
package com.evmevia.gpsspeedometer.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sollerel.librarymanager.AnimationManager;
import com.sollerel.librarymanager.L;
import com.evmevia.gpsspeedometer.AppVar;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.FragmentListener;
import com.evmevia.gpsspeedometer.var.FragmentVar;

public class NavigationMenuFragment extends Fragment implements View.OnClickListener
{
	public static String TAG = "NavigationMenuFragment";
	
	/**
	 * Passed to each L.log call here. onConfigurationChanged logs through Log.i directly, so this
	 * flag does not affect it.
	 */
	public static boolean LOG_ENABLED = false;
	
	public AppVar appVar = new AppVar();
	
	/**
	 * Set in onAttach and cleared in onDetach. While it is null, taps and the ad request in
	 * onResume are skipped.
	 */
	public FragmentListener fragmentListener;
	
	public LinearLayout navigation_menu_fragment_layout;
	
	public LinearLayout ad_slot;
	
	public ImageButton close_navigation_menu_button;

	public ImageButton open_settings_button;
	public ImageButton open_live_racing_button;
	public ImageButton open_trip_logs_button;
	
	public void onConfigurationChanged(Configuration configuration) 
	{
	    super.onConfigurationChanged(configuration);
	    
	    Log.i(TAG, "onConfigurationChanged");
	}
	
	public void onDetach()
	{
		super.onDetach();
		
		// Dropping the activity reference means later taps and resumes forward nothing until the
		// next attach.
		fragmentListener = null;
	}
	
	public void onAttach(Activity activity) 
	{
	    super.onAttach(activity);
	    
	    // If the activity does not implement FragmentListener, the cast throws. The exception is
	    // caught and printed, and the field stays as it was, which is null on a first attach.
	    try
		{
	    	fragmentListener = (FragmentListener) activity;
		}
	    catch(Exception e)
		{
	    	e.printStackTrace();
		}
	}
	
	public void onResume()
	{
		super.onResume();
		
		// ad_slot is only assigned in initLayout, so the ad step is skipped until a view has been
		// created.
		if(ad_slot != null)
		{
			// Emptying the slot first means repeated resumes replace the ad view rather than stack
			// a second one.
			ad_slot.removeAllViews();
			
			if(fragmentListener != null)
			{
				// The listener is handed the slot along with FragmentVar.speedometerFragmentTag,
				// and the fragment adds nothing to the slot itself.
				fragmentListener.onAddAdView(FragmentVar.speedometerFragmentTag, ad_slot);
			}
		}
		
		L.log(TAG, LOG_ENABLED, "ON-RESUME");
	}
	
	public void onPause()
	{
		// The ad view is removed before super.onPause, so it is gone from the slot once the
		// fragment pauses.
		if(ad_slot != null)
		{
			ad_slot.removeAllViews();
		}
		
		super.onPause();
		
		L.log(TAG, LOG_ENABLED, "ON-PAUSE");
	}
	
	public void onDestroyView()
	{
		super.onDestroyView();
		
		L.log(TAG, LOG_ENABLED, "ON-DESTROY-VIEW");
	}
	
	public void onStart()
	{
		super.onStart();
		
		L.log(TAG, LOG_ENABLED, "ON-START");
	}
	
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
        
	}
	
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
        
        L.log(TAG, LOG_ENABLED, "ON-CREATE");
	}
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
	    super.onActivityCreated(savedInstanceState);
	    
	    L.log(TAG, LOG_ENABLED, "ON-ACTIVITY-CREATED");
	}
	
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) 
	{
		// initLayout must run first, because it assigns the layout field returned below.
		initLayout(inflater, container, savedInstanceState);
        
        L.log(TAG, LOG_ENABLED, "ON-CREATE-VIEW");
        
        return navigation_menu_fragment_layout;
	}
	
	/**
	 * Every findViewById result is used without a null check, so the layout must contain all five
	 * ids or setOnClickListener throws.
	 */
	public void initLayout(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) 
	{
		// attachToRoot is false because the framework adds the returned view to container itself.
		navigation_menu_fragment_layout = (LinearLayout) inflater.inflate(R.layout.navigation_menu_fragment_layout, container, false);
		
		ad_slot = (LinearLayout)navigation_menu_fragment_layout.findViewById(R.id.ad_slot);
		
		close_navigation_menu_button = (ImageButton)navigation_menu_fragment_layout.findViewById(R.id.close_navigation_menu_button);
		
		open_settings_button = (ImageButton)navigation_menu_fragment_layout.findViewById(R.id.open_settings_button);
		open_live_racing_button = (ImageButton)navigation_menu_fragment_layout.findViewById(R.id.open_live_racing_button);
		open_trip_logs_button = (ImageButton)navigation_menu_fragment_layout.findViewById(R.id.open_trip_logs_button);
		
		// All four buttons share this fragment as their click handler, and onClick tells them
		// apart by reference.
		close_navigation_menu_button.setOnClickListener(this);
		
		open_settings_button.setOnClickListener(this);
		open_live_racing_button.setOnClickListener(this);
		open_trip_logs_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) 
	{
		// Every tap plays the quick fade on the tapped view before dispatch, even when no listener
		// is attached.
		AnimationManager.getInstance(getActivity()).animate(v, AnimationManager.quick_fade_anim);
		
		// The comparisons are by reference against the fields set in initLayout. A view from an
		// older layout would match none of them and only get the fade.
		if(v == close_navigation_menu_button)
		{
			if(fragmentListener != null)
			{
				fragmentListener.onCloseNavigationMenuButtonPressed();
			}	
		}
		else if(v == open_settings_button)
		{
			if(fragmentListener != null)
			{
				fragmentListener.onOpenSettingsButtonPressed();
			}
		}
		else if(v == open_live_racing_button)
		{
			if(fragmentListener != null)
			{
				fragmentListener.onOpenLiveRacingButtonPressed();
			}
		}
		else if(v == open_trip_logs_button)
		{
			if(fragmentListener != null)
			{
				fragmentListener.onOpenTripLogsButtonPressed();
			}
		}
	}
}
