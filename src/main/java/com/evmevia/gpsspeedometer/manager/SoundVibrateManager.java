/*
 * Raises an over-speed alert by vibration and by playing a bundled alarm sound, each gated by a
 * user preference and by its own one-shot flag. Callers invoke vibrateCheck and soundCheck
 * repeatedly. Each compares the static LocationGpsManager.speedLimit with convertedSpeed. The
 * first call above the limit alerts and clears the flag, so later calls stay silent until the
 * speed drops below the limit and re-arms it. A vibration is also cancelled by a handler callback
 * posted four seconds after it starts.
 */
package com.evmevia.gpsspeedometer.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollerel.librarymanager.location.LocationGpsManager;
import com.evmevia.gpsspeedometer.R;
import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;

public class SoundVibrateManager {

    public Activity activity;
    /**
     * True while a vibration alert may fire; cleared after one fires and set again only once the
     * speed is below the limit.
     */
    public boolean CAN_VIBRATE = true;
    public boolean CAN_SOUND = true;
    /**
     * Created with no Looper argument, so it binds to the Looper of the thread that constructs
     * this manager.
     */
    public Handler vibratorHandler = new Handler();
    public Vibrator vibrator;
    public MediaPlayer mMediaPlayer;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public SoundVibrateManager(Activity activity) {
        this.activity = activity;
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        editor = prefs.edit();
        // MediaPlayer.create returns null when it cannot prepare the resource, which is why
        // playSound checks for null.
        this.mMediaPlayer = MediaPlayer.create(this.activity, R.raw.gps_speedometer_alarm);
        vibrator = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
    }

    public void vibrateCheck() {
        // The check is strictly greater than the limit. With a limit of 50 and a speed of 50,
        // neither branch runs and the flag stays as it was.
        if (LocationGpsManager.speedLimit < LocationGpsManager.convertedSpeed
                && prefs.getInt(PrefVar.VIBRATION, PrefStateVar.VIBRATE_DEFAULT) == PrefStateVar.VIBRATE_ON && CAN_VIBRATE) {

            if (vibrator != null) {
                vibrator.vibrate(2000);
                Log.i("SoundVibrateManager-vibrateCheck() :", "=================");
            }
            CAN_VIBRATE = false;
            // Runs on the handler's thread four seconds later and stops any vibration still
            // active.
            vibratorHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                }
            }, 4000);
        }
        // Re-arms the alert and stops an ongoing vibration once the speed is back under the limit.
        if (LocationGpsManager.speedLimit > LocationGpsManager.convertedSpeed) {
            CAN_VIBRATE = true;
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
    }

    public void soundCheck() {
        if (LocationGpsManager.speedLimit < LocationGpsManager.convertedSpeed
                && prefs.getInt(PrefVar.SOUND, PrefStateVar.SOUND_DEFAULT) == PrefStateVar.SOUND_ON && CAN_SOUND) {
            playSound();
            Log.i("SoundVibrateManager-soundCheck() :", "=================");
            // Cleared even if playSound skipped or failed, so no second attempt is made until
            // re-armed.
            CAN_SOUND = false;
        }
        if (LocationGpsManager.speedLimit > LocationGpsManager.convertedSpeed) {
            CAN_SOUND = true;
        }
    }

    public void playSound() {
        try {
            // An alarm that is still playing is not restarted.
            if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer arg0) {
                    }
                });
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            Log.i("GpsSpeedometer Sound Exception", "===");
        }
    }

    public void vibratorCancel() {
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
