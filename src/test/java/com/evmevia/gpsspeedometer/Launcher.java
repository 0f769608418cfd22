/*
 * A test used as a launcher. It reads fixes from the fixes property or from a file and sends each
 * through AppDriver, one simulated second apart. After each fix it prints the screen's readings,
 * and at the end it renders the window into a PNG. Each fix is latitude, longitude, speed in m/s,
 * altitude in m and bearing, separated by commas.
 */
package com.evmevia.gpsspeedometer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evmevia.gpsspeedometer.fragment.SpeedometerFragment;
import com.evmevia.gpsspeedometer.manager.TextManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Starts the app under Robolectric (its host here), the way the README says:
 * mvn test -Dtest=Launcher -Dfixes="lat,lon,speed m/s,altitude m,bearing;..." (or -DfixesFile=FILE,
 * one fix a line). It feeds the fixes one second apart through the LocationManager, prints what
 * the speedometer screen shows after each and writes target/speedometer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Test
	public void launch() throws Exception {
		// Without the property, a single stationary fix at altitude 35 m is used.
		String fixes = System.getProperty("fixes", "48.8566,2.3522,0,35,0");
		if (System.getProperty("fixesFile") != null) {
			// Newlines become separators, so each line of the file is one fix. A trailing newline
			// leaves an empty entry, which is skipped below.
			fixes = new String(Files.readAllBytes(Paths.get(System.getProperty("fixesFile")))).replace('\n', ';');
		}
		AppDriver app = AppDriver.start();
		for (String fix : fixes.split(";")) {
			if (fix.trim().isEmpty()) {
				continue;
			}
			String[] value = fix.trim().split(",");
			app.fix(Double.parseDouble(value[0]), Double.parseDouble(value[1]), Float.parseFloat(value[2]),
					Double.parseDouble(value[3]), Float.parseFloat(value[4]));
			// Lets one timer tick pass so the chronometer and the time-based readings move on.
			app.idle(1000);
			print(app.speedometer(), fix.trim());
		}

		View screen = app.activity.getWindow().getDecorView();
		// The NATIVE graphics mode on the class makes drawing produce real pixels. The bitmap
		// takes the laid-out size of the decor view.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/speedometer.png")) {
			// PNG is lossless, so the quality value of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/speedometer.png");
	}

	private static void print(SpeedometerFragment fragment, String fix) {
		TextManager tm = fragment.speedometerView.getTm();
		// The fraction is trimmed, so with precision off nothing follows the whole number.
		System.out.println("fix " + fix + " -> speed " + tm.speedText.text + tm.speedFractionText.text.trim() + " " + tm.speedTypeText.text
				+ " | altitude " + tm.altitudeText.text + " " + tm.altitudeTypeText.text
				+ " | compass " + tm.compassDegreeText.text + tm.compassDirectionText.text
				+ " | avg " + tm.avgSpeedText.text + " max " + tm.maxSpeedText.text
				+ " | odometer " + tm.odometerText.text + " | chronometer " + tm.chronometerText.text);
	}
}
