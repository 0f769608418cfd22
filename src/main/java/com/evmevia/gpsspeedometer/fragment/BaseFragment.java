/*
 * A fragment base that writes a log line for each lifecycle callback it overrides. Each tag is
 * built from fragmentName plus a fixed suffix, so a subclass that changes fragmentName relabels
 * every later log line. Apart from logging, each callback defers to the framework. onCreateView
 * returns no view, and the listener is only stored here for subclasses to use.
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

import com.sollerel.librarymanager.AnimationManager;
import com.evmevia.gpsspeedometer.listener.FragmentListener;

public class BaseFragment extends Fragment
{
	public AnimationManager animationManager;
	
	public FragmentListener fragmentListener;
	
	/**
	 * Prefix for every log tag in this class. For example, onStart logs under
	 * "BaseFragment-FRAGMENT-ON-START" until a subclass assigns its own name.
	 */
	public String fragmentName = "BaseFragment";
	
	public void onAttach(Activity activity) 
	{
	    super.onAttach(activity);
	    
	    Log.i(fragmentName + "-ON-ATTACH", "====================");
	}
	
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) 
	{
	    super.onViewStateRestored(savedInstanceState);
	    
	    Log.i(fragmentName + "-ON-VIEW-STATE-RESTORED", "====================");
	}
	
	public void onStart()
	{
		super.onStart();
		
		Log.i(fragmentName + "-FRAGMENT-ON-START", "====================");
	}
	
	@Override
	public void onResume()
	{
		super.onResume();

		Log.i(fragmentName + "-FRAGMENT-ON-RESUME", "====================");
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		
		Log.i(fragmentName + "-FRAGMENT-ON-PAUSE", "====================");
	}
	
	public void onStop()
	{
		super.onStop();
		
		Log.i(fragmentName + "-FRAGMENT-ON-STOP", "====================");
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		Log.i(fragmentName + "-FRAGMENT-ON-DESTROY-VIEW", "====================");
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
		Log.i(fragmentName + "-FRAGMENT-ON-DESTROY", "====================");
	}
	
	@Override
	public void onDetach()
	{
		super.onDetach();
		
		Log.i(fragmentName + "-FRAGMENT-ON-DETACH", "====================");
	}
	
	public void onSaveInstanceState(Bundle outState) 
	{
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		Log.i(fragmentName + "-FRAGMENT-ON-CREATE", "====================");
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
	    super.onActivityCreated(savedInstanceState);
	    
	    Log.i(fragmentName + "-FRAGMENT-ON-ACTIVITY-CREATED", "====================");
	}
	
	/**
	 * Logs and then returns null, which gives the fragment no view. A subclass that shows a layout
	 * must override this and return its own view.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) 
	{
		Log.i(fragmentName + "-ON-CREATE-VIEW", "====================");
		
		return null;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
	    super.onConfigurationChanged(newConfig);

	    // This tag uses a camel-case suffix and a shorter marker than the other callbacks, so a
	    // log filter written for the upper-case suffixes will not match it.
	    Log.i(fragmentName + "-onConfigurationChanged", "==========");
	}
	
	/**
	 * Stores the reference exactly as given. Nothing in this class calls it, so passing null just
	 * leaves subclasses with no listener.
	 */
	public void setFragmentListener(FragmentListener fragmentListener)
	{
		this.fragmentListener = fragmentListener;
	}
}
