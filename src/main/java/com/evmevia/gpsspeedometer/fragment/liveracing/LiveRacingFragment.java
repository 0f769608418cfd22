/*
 * Inflates a live racing screen whose only wired control is a close button, and forwards presses
 * of that button to a FragmentListener supplied by the host. The host must call
 * setFragmentListener for a press to have any effect; with no listener set, the click is dropped.
 */
package com.evmevia.gpsspeedometer.fragment.liveracing;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.sollerel.librarymanager.AnimationManager;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.listener.FragmentListener;

public class LiveRacingFragment extends Fragment implements View.OnClickListener {
	public LinearLayout live_racing_fragment_layout;
	public Button close_live_racing_button;
	
	public FragmentListener fragmentListener;
	
	AnimationManager animationManager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false because the fragment manager attaches the returned view
		// to the container itself.
		live_racing_fragment_layout = (LinearLayout) inflater.inflate(
				R.layout.live_racing_fragment_layout, container, false);
		
		close_live_racing_button = (Button) live_racing_fragment_layout.findViewById(R.id.close_live_racing_button);
		close_live_racing_button.setOnClickListener(this);
		return live_racing_fragment_layout;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i("SpeedometerViewFragment-onConfigurationChanged", "==========");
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
	
	/**
	 * May be called before or after onCreateView, since onClick reads the field only when a press
	 * arrives.
	 */
	public void setFragmentListener(FragmentListener listener) {
		fragmentListener = listener;
	}
	
	@Override
	public void onClick(View v) {
		// Compared by reference, so only the button found in the current inflated layout triggers
		// the callback.
		if (v == close_live_racing_button) {
			if (fragmentListener != null)
				fragmentListener.onCloseLiveRacingButtonPressed();
		} 
		
	}

}
