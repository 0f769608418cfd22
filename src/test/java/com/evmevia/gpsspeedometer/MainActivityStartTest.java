/*
 * Smoke test: a plain start of MainActivity attaches the speedometer fragment under its tag and
 * shows its dial.
 */
package com.evmevia.gpsspeedometer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evmevia.gpsspeedometer.fragment.SpeedometerFragment;
import com.evmevia.gpsspeedometer.var.FragmentVar;
import com.evmevia.gpsspeedometer.view.SpeedometerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Builds the activity itself rather than through RunningAppTest, so no static is reset beforehand.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

	@Test
	public void startShowsTheSpeedometerScreen() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		SpeedometerFragment fragment = (SpeedometerFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(FragmentVar.speedometerFragmentTag);
		assertNotNull(fragment);
		SpeedometerView view = (SpeedometerView) fragment.getView().findViewById(R.id.speedometerView);
		// isShown needs the view and all of its ancestors to be visible and attached.
		assertTrue(view.isShown());
	}
}
