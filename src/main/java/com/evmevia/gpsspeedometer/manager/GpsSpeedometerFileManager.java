/*
 * Records one GPX track per session in a timestamp-named file inside a fixed folder on external
 * storage. createGpxFile makes the folder and file and writes the opening elements. writeToGpxFile
 * appends a point stamped with the current UTC time and sets CAN_CLOSE_GPX. onDestroyCalled then
 * either appends the closing tags or deletes the file, depending on the logging preference and
 * that flag. getGpxFiles lists the folder into an ArrayAdapter. The file and folder fields are
 * shared, so createGpxFile must run first for the other methods to have anything to act on.
 */
package com.evmevia.gpsspeedometer.manager;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.ArrayAdapter;

import com.evmevia.gpsspeedometer.var.PrefStateVar;
import com.evmevia.gpsspeedometer.var.PrefVar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class GpsSpeedometerFileManager {
	
	public Activity activity;
	/**
	 * A shared stream field that every write method reopens and closes itself.
	 */
	public FileOutputStream fos;
	public SimpleDateFormat sdf4filename, sdf4gpx_date, sdf4gpx_time;
	
	/**
	 * Set to true after the first point is appended and never reset here. onDestroyCalled reads it
	 * to choose between closing the file and deleting it.
	 */
	public boolean CAN_CLOSE_GPX = false;
	public File gpxfilewith_subfolder, gpxfilewith_fullpath;
	public List<String> gpxFileArraylist;
	public ArrayAdapter arrayAdapter;
	public String getFileName;
	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;
	public GpsSpeedometerFileManager(Activity activity) {
		this.activity = activity;
		prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = prefs.edit();
		gpxFileArraylist = new ArrayList<String>();
		// The file-name stamp uses local time. The two formatters below are set to UTC so that
		// point times can end in "Z".
		sdf4filename = new SimpleDateFormat("ddMMMyyyyEEEE_HH-mm-ss");
		sdf4gpx_date = new SimpleDateFormat("yyyy-MM-dd");
		sdf4gpx_time = new SimpleDateFormat("HH:mm:ss");
		sdf4gpx_date.setTimeZone(TimeZone.getTimeZone("UTC"));
		sdf4gpx_time.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	
	public void onDestroyCalled(){
		// Closing tags are written only when logging is on and at least one point was written.
		if ((prefs.getInt(PrefVar.LOG, PrefStateVar.LOG_DEFAULT) == PrefStateVar.LOG_ON) && CAN_CLOSE_GPX) {
			writeToGpxCloseTags();
		}
		// logging off or no point written: discard the file
		else if(gpxfilewith_fullpath != null && gpxfilewith_fullpath.exists()){
			gpxfilewith_fullpath.delete();
		}
	}
	
	public void createGpxFile() {
		boolean ext_strgeavbl = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

		try {
			if (ext_strgeavbl) {
				// Two calls within the same second give the same name, so the header is appended
				// to the existing file.
				String filename = "GPX" + sdf4filename.format(Calendar.getInstance().getTime()) + ".gpx";

				gpxfilewith_subfolder = new File(
						Environment.getExternalStorageDirectory().getPath() + "/GpsSpeedometerProGPX");

				if (!gpxfilewith_subfolder.exists()) {
					gpxfilewith_subfolder.mkdirs();
				}

				gpxfilewith_fullpath = new File(gpxfilewith_subfolder + "/" + filename);
				String header = "<?xml version=\"1.0\"?>\n" + 
						"<gpx\n" + 
						"version=\"1.0\"\n" + 
						"creator=\"Gps Speedometer Pro App for Android by Examplesoft http://www.examplesoft.example \"\n" + 
						"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" + 
						"xmlns=\"http://www.topografix.com/GPX/1/0\"\n" + 
						"xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">\n" + 
						"<trk>\n" + 
						"<name>Gps Speedometer Pro Trip "+sdf4filename.format(Calendar.getInstance().getTime())+"</name>\n"+
						"<trkseg>\n";

				// Opening in append mode already creates a missing file, so by the exists check
				// below the else branch normally runs. Both branches append the header.
				fos = new FileOutputStream(gpxfilewith_fullpath, true);
				fos.close();

				if (gpxfilewith_fullpath != null) {

					// if file doesnt exists, then create it

					if (!gpxfilewith_fullpath.exists()) {
						gpxfilewith_fullpath.createNewFile();
						fos = new FileOutputStream(gpxfilewith_fullpath, true);
						fos.write(header.getBytes());
					}

					else {
						fos = new FileOutputStream(gpxfilewith_fullpath, true);
						fos.write(header.getBytes());
					}
					fos.close();
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

	}
	
	public void writeToFile() {
		prefs.getInt(PrefVar.LOG, PrefStateVar.LOG_DEFAULT);
	}

	public void writeToGpxFile(String latitude, String longitude) {

		boolean ext_strgeavbl = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());

		try {
			if (ext_strgeavbl) {
				// Date and time are formatted separately in UTC and joined as date "T" time "Z".
				String gpx_updatedpoint = "<trkpt lat=\"" + latitude + "\" lon=\"" + longitude + "\">\n"
						+ "<time>" + sdf4gpx_date.format(Calendar.getInstance().getTime()) + "T"
						+ sdf4gpx_time.format(Calendar.getInstance().getTime()) + "Z</time>\n" + "</trkpt>\n";

				if (gpxfilewith_fullpath != null) {

					// if file doesnt exists, then create it

					if (!gpxfilewith_fullpath.exists()) {
						// A missing file is recreated with a fresh header before the point is
						// added.
						createGpxFile();
					}

					this.fos = new FileOutputStream(gpxfilewith_fullpath, true);
					fos.write(gpx_updatedpoint.getBytes());
					fos.close();
					// Set only after the write and close succeed, because an exception skips this
					// line.
					CAN_CLOSE_GPX = true;
				}
			}
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}

	public void writeToGpxCloseTags() {

		final String EXT_STORAGE_STATE = Environment.getExternalStorageState();

		boolean ext_strgeavbl = Environment.MEDIA_MOUNTED.equals(EXT_STORAGE_STATE);

		if (ext_strgeavbl)
			try {
				String footer = "</trkseg>\n" + 
						"</trk>\n" + 
						"</gpx>";
				
				// If the file has been deleted, no footer is written and no file is recreated.
				if(gpxfilewith_fullpath!=null && gpxfilewith_fullpath.exists()){
					
					this.fos = new FileOutputStream(gpxfilewith_fullpath, true);
					fos.write(footer.getBytes());
					fos.close();
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			}

	}

	public void getGpxFiles() {

		// Replaced below by a fixed-size Arrays.asList view of the folder's names. If
		// createGpxFile has not set the folder, or listing fails, the list stays empty and the
		// adapter is left unchanged.
		gpxFileArraylist = null;
		gpxFileArraylist = new ArrayList<String>();

		if (gpxfilewith_subfolder != null) {
			String values[] = gpxfilewith_subfolder.list();
			if (values != null) {
				gpxFileArraylist = Arrays.asList(values);
				arrayAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1,
						gpxFileArraylist);

				arrayAdapter.notifyDataSetChanged();
			}
		}
	}
	

}
