/*
 * Builds and fills trip log files in CSV, GPX, KML and plain-text form in an app folder on
 * external storage, all named from one shared trip id. A caller sets the id with setTripId and
 * picks the folder with createFolderPath. It then creates each file with the matching
 * create...FilePath method, writes that file's header, and appends one record per waypoint. For
 * GPX and KML it finally appends the closing tags. The folder and the four File fields are state
 * shared between these calls, so a create call has to run after createFolderPath and before any
 * write for the same format. Each write checks that storage is mounted, then opens the file in
 * append mode and closes it again; I/O exceptions are printed or swallowed, never rethrown.
 */
package com.evmevia.gpsspeedometer.manager;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class FileManager {

	/**
	 * The folder that every create...FilePath method builds into. It is set only by
	 * createFolderPath when one of its two dialog types matches, and is null until then.
	 */
	public File folderPath;
	/**
	 * Files for the current trip. Each is set by its create method and then read by the matching
	 * header, record and closing writers.
	 */
	public File csvFilePath, gpxFilePath, txtFilePath, kmlFilePath;
	
	/**
	 * Path pieces fixed in the constructor. SDCARD_PATH is read only once, so paths keep the
	 * storage directory from construction time.
	 */
	public String SDCARD_PATH, FOLDER_SEPERATOR, APP_FOLDER, TEMP_FOLDER, BASE_FOLDER_PATH_NAME, TEMP_FOLDER_PATH_NAME;
	public String getFileName, tripLogString;
	
	/**
	 * Suffixes placed after the "TripLog-" prefix and the trip id, so id 7 gives
	 * "TripLog-7-CSV.csv".
	 */
	public static final String fileEndTypeCsv = "-CSV.csv";
	public static final String fileEndTypeGpx = "-GPX.gpx";
	public static final String fileEndTypeKml = "-KML.kml";
	public static final String fileEndTypeTxt = "-TXT.txt";
	
	public SimpleDateFormat simpleDateFormat;
	
	/**
	 * Starts at 0, so any name built before setTripId uses "TripLog-0".
	 */
	public int tripId;
	
	public FileManager(){
		// Used only by getFormattedDate, which supplies the KML description text. It formats in
		// the default time zone.
		simpleDateFormat = new SimpleDateFormat("dd-MMM-yyy EEE HH:mm:ss");
		tripId = 0;
		
		SDCARD_PATH = Environment.getExternalStorageDirectory().getPath();
		FOLDER_SEPERATOR = "/";
		APP_FOLDER = "GpsSpeedometerPro";
		TEMP_FOLDER = "Temp";
		BASE_FOLDER_PATH_NAME = SDCARD_PATH + FOLDER_SEPERATOR + APP_FOLDER; // Path:  "/SDCARD_PATH/GpsSpeedometerPro" 
		TEMP_FOLDER_PATH_NAME = SDCARD_PATH + FOLDER_SEPERATOR + APP_FOLDER + FOLDER_SEPERATOR + TEMP_FOLDER; // Path: /SDCARD_PATH/GpsSpeedometerPro/Temp"
		
		// Prefix shared by every file name, by the trip name and by the GPX track name.
		tripLogString = "TripLog-";
	}
	
	/**
	 * Deletes a file that sits directly in the base folder, not in Temp. tripFileName is a bare
	 * name such as the one getCsvFileName returns. The boolean result of delete is ignored, so a
	 * missing file goes unreported.
	 */
	public void deleteSpecifiedFile(String tripFileName){
		new File(SDCARD_PATH + FOLDER_SEPERATOR + APP_FOLDER + FOLDER_SEPERATOR + tripFileName).delete();
	}
	
	public void deleteExistingFilesInTempFolder(){
		// folderPath is listed after createFolderPath(1) sets it or leaves it unchanged, but each
		// delete below builds its path under the Temp folder from the listed name. File.delete
		// removes a directory only when it is empty.
		createFolderPath(1);
		
		if(folderPath != null){
			
			String fileName[] = folderPath.list();
			
			// list returns null when the folder is missing or is not a directory. In that case
			// nothing is deleted.
			if(fileName != null){
				for(String name : fileName){
					new File(SDCARD_PATH + FOLDER_SEPERATOR + APP_FOLDER + FOLDER_SEPERATOR + TEMP_FOLDER + FOLDER_SEPERATOR + name).delete();
					Log.i("files", name+"=========");
				}
			}
		}
	}
	
	/**
	 * Call this before any create or write method, because file names and the GPX and KML name
	 * elements read tripId at the moment they are built.
	 */
	public void setTripId(int getTripId){
		tripId = getTripId;
	}
	
	public String getCsvFileName(){
		// For an id of 12 this gives "TripLog-12-CSV.csv"; the other three getters differ only in
		// suffix.
		return tripLogString + tripId + fileEndTypeCsv;
	}
	
	public String getGpxFileName(){
		return tripLogString + tripId + fileEndTypeGpx;
	}
	
	public String getKmlFileName(){
		return tripLogString + tripId + fileEndTypeKml;
	}
	
	public String getTxtFileName(){
		return tripLogString + tripId + fileEndTypeTxt;
	}
	
	public String getTripName(){
		// The trip name without a suffix, used for both name elements in the KML header.
		return tripLogString + tripId;
	}
	
	public String getFormattedDate(){
		// Formats the current time on each call, using the constructor's pattern.
		return simpleDateFormat.format(Calendar.getInstance().getTime());
	}
	
	/**
	 * An email attachment goes to Temp and an SD card export to the base folder; any other value
	 * keeps the current folderPath. Nothing happens while storage isn't mounted, and every failure
	 * is only printed.
	 */
	public void createFolderPath(int fileOptionDialogType){
		
		// Storage state is checked once per call. If storage is unmounted, folderPath keeps its
		// previous value.
		boolean sdCardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
		
		try {
			if (sdCardMounted) {
				
				if(fileOptionDialogType == DialogManager.IS_EMAIL_ATTACH){
					folderPath = new File(TEMP_FOLDER_PATH_NAME);
				}
				else if(fileOptionDialogType == DialogManager.IS_SDCARD_EXPORT){
					folderPath = new File(BASE_FOLDER_PATH_NAME);
				}

				// mkdirs also creates missing parent folders. Its result is not checked, so a
				// failure only shows up when a file is created later.
				if (!folderPath.exists()) {
					folderPath.mkdirs();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Path is folderPath + "/" + the CSV name. The file is created empty only when absent, so an
	 * existing file for the same trip id is kept and later writes append to it.
	 */
	public void createCsvFilePath() {
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			csvFilePath = new File(folderPath + FOLDER_SEPERATOR + getCsvFileName());
			
			if (csvFilePath != null) {
				
				if (!csvFilePath.exists()) {
					
					try {
						csvFilePath.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Same steps as createCsvFilePath, using the GPX name and gpxFilePath.
	 */
	public void createGpxFilePath() {
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			gpxFilePath = new File(folderPath + FOLDER_SEPERATOR + getGpxFileName());
			
			if (gpxFilePath != null) {
				
				if (!gpxFilePath.exists()) {
					
					try {
						gpxFilePath.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Same steps as createCsvFilePath, using the KML name and kmlFilePath.
	 */
	public void createKmlFilePath() {
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			kmlFilePath = new File(folderPath + FOLDER_SEPERATOR + getKmlFileName());
			
			if (kmlFilePath != null) {
				
				if (!kmlFilePath.exists()) {
					
					try {
						kmlFilePath.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Same steps as createCsvFilePath, using the text name and txtFilePath.
	 */
	public void createTxtFilePath() {
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			txtFilePath = new File(folderPath + FOLDER_SEPERATOR + getTxtFileName());
			
			if (txtFilePath != null) {
				
				if (!txtFilePath.exists()) {
					
					try {
						txtFilePath.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Appends the header line, so on a file that already holds rows for the same trip id the
	 * header lands after those rows.
	 */
	public void writeCsvFileHeader(){
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			// Thirteen columns, in the same order in which writeWaypointsToCsvFile joins its
			// parameters.
			String csvHeader = "WAYPOINT NO,WAYPOINT DATE AND TIME,TIMESTAMP,LATITUDE,LONGITUDE,SPEED,SPEED TYPE,LAP DISTANCE,DISTANCE TYPE,ALTITUDE,ALTITUDE TYPE,DIRECTION,LOCATION ADDRESS\n";
			FileOutputStream fos;
			
			try {
				fos = new FileOutputStream(csvFilePath, true);
				
				if (csvFilePath != null) {
					try {
						// getBytes uses the platform's default charset.
						fos.write(csvHeader.getBytes());
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
	}
	
	public void writeGpxFileHeader(){
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			// Opens the gpx, trk and trkseg elements. They stay open until
			// writeCloseTagsToGpxFile. The track name equals getTripName().
			String gpxHeader = "<?xml version=\"1.0\"?>\n<gpx\n" +
					"version=\"1.0\"\n" +
					"creator=\"Gps Speedometer Pro \"\n" + 
					"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" + 
					"xmlns=\"http://www.topografix.com/GPX/1/0\"\n" + 
					"xsi:schemaLocation=\"http://www.topografix.com/GPX/1/0 http://www.topografix.com/GPX/1/0/gpx.xsd\">\n" + 
					"<trk>\n" + 
					"<name>" + tripLogString + tripId + "</name>\n" + 
					"<trkseg>\n";
			
			FileOutputStream fos;
			
			try {
				fos = new FileOutputStream(gpxFilePath, true);
				
				if (gpxFilePath != null) {
					try {
						fos.write(gpxHeader.getBytes());
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public void writeKmlFileHeader(){
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			// Defines one style that the placemark references through styleUrl. It leaves the
			// coordinates element open; writeCloseTagsToKmlFile supplies the coordinate text and
			// the closing tags.
			String kmlHeader = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
					"<kml xmlns=\"http://www.opengis.net/kml/2.2\" "
					+ "xmlns:gx=\"http://www.google.com/kml/ext/2.2\" "
					+ "xmlns:kml=\"http://www.opengis.net/kml/2.2\" "
					+ "xmlns:atom=\"http://www.w3.org/2005/Atom\">\n" +
					"<Document>\n" + 
					"<name>" + getTripName() + "</name>\n" + 
					"<description>" + getFormattedDate() + "</description>\n" + 
					"<Style id=\"yellowLineGreenPoly\">\n" + 
					"<LineStyle>\n" +
					"<color>7f00ffff</color>\n" + 
					"<width>4</width>\n" + 
					"</LineStyle>\n" + 
					"<PolyStyle>\n" + 
					"<color>7f00ff00</color>\n" + 
					"</PolyStyle>\n" + 
					"</Style>\n" + 
					"<Placemark>\n" + 
					"<name>" + getTripName() + "</name>\n" + 
					"<description>" + getFormattedDate() + "</description>\n" + 
					"<styleUrl>#yellowLineGreenPoly</styleUrl>\n" + 
					"<LineString>\n" + 
					"<tessellate>1</tessellate>\n" + 
					"<altitudeMode>RelativeToGround</altitudeMode>\n" + 
					"<coordinates>\n";
			
			FileOutputStream fos;
			
			try {
				fos = new FileOutputStream(kmlFilePath, true);
				
				if (kmlFilePath != null) {
					try {
						fos.write(kmlHeader.getBytes());
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	public void writeTxtFileHeader(){
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
				// The same header as the CSV file, so the text file is also comma-separated.
				String txtHeader = "WAYPOINT NO,WAYPOINT DATE AND TIME,TIMESTAMP,LATITUDE,LONGITUDE,SPEED,SPEED TYPE,LAP DISTANCE,DISTANCE TYPE,ALTITUDE,ALTITUDE TYPE,DIRECTION,LOCATION ADDRESS\n";
			FileOutputStream fos;
			
			try {
				fos = new FileOutputStream(txtFilePath, true);
				
				if (txtFilePath != null) {
					try {
						fos.write(txtHeader.getBytes());
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			} catch (IOException io) {
				io.printStackTrace();
			}
		}
	}
	
	/**
	 * Appends one trkpt holding elevation and time. It must run after writeGpxFileHeader and
	 * before writeCloseTagsToGpxFile. Values go in verbatim, so the caller supplies text already
	 * in the form to be stored.
	 */
	public void writeWaypointsToGpxFile(String latitude, String longitude, String altitude, String gpxTimeDate) {
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			try {
				String gpxUpdatedLocation = "<trkpt lat=\"" + latitude + "\" lon=\"" + longitude + "\">\n" +
						"<ele>" + altitude + "</ele>\n" +
						"<time>" + gpxTimeDate + "</time>\n" +
						"</trkpt>\n";
				
				FileOutputStream fos;
				
				// Skipped silently if createGpxFilePath has not run; open and write errors are
				// swallowed.
				if (gpxFilePath != null) {
					fos = new FileOutputStream(gpxFilePath, true);
					
					try {
						fos.write(gpxUpdatedLocation.getBytes());
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e1) {
			}
		}
	}
	
	/**
	 * Fields are joined with commas in header order and are not quoted, so a location containing a
	 * comma spreads over extra columns.
	 */
	public void writeWaypointsToCsvFile(String waypointNo, String waypointDate, String timeStamp, String latitude, String longitude,
			String speed, String speedType, String lapDistance, String distanceType, String altitude, String altitudeType,
			String direction, String location) {
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			try {
				String csvRecord = waypointNo + "," + waypointDate + "," + timeStamp + "," + latitude + "," + longitude + 
								   "," + speed + "," + speedType + "," + lapDistance + "," + distanceType + "," + altitude + 
								   "," + altitudeType + "," + direction + "," + location + "\n";
				
				FileOutputStream fos;
				
				if (csvFilePath != null) {
					fos = new FileOutputStream(csvFilePath, true);
					
					try {
						fos.write(csvRecord.getBytes());
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e1) {
			}
		}
	}
	
	/**
	 * Writes the same record format as the CSV file, but to the text file.
	 */
	public void writeWaypointsToTxtFile(String waypointNo, String waypointDate, String timeStamp, String latitude, String longitude,
			String speed, String speedType, String lapDistance, String distanceType, String altitude, String altitudeType,
			String direction, String location) {
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			try {
				String txtRecord = waypointNo + "," + waypointDate + "," + timeStamp + "," + latitude + "," + longitude + 
								   "," + speed + "," + speedType + "," + lapDistance + "," + distanceType + "," + altitude + 
								   "," + altitudeType + "," + direction + "," + location + "\n";
				
				FileOutputStream fos;
				
				if (txtFilePath != null) {
					fos = new FileOutputStream(txtFilePath, true);
					
					try {
						fos.write(txtRecord.getBytes());
					} finally {
						fos.close();
					}
				}
			} catch (FileNotFoundException e) {
			} catch (IOException e1) {
			}
		}
	}
	
	/**
	 * Closes the three elements opened by writeGpxFileHeader. Each call appends another set of
	 * closing tags.
	 */
	public void writeCloseTagsToGpxFile(){
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			try {
				String gpxCloseTags = "</trkseg>\n" + 
									  "</trk>\n" + 
									  "</gpx>";
				
				FileOutputStream fos;
				
				if (gpxFilePath != null) {
					fos = new FileOutputStream(gpxFilePath, true);
					
					try {
						fos.write(gpxCloseTags.getBytes());
					} finally {
						fos.close();
					}
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Writes the caller's collected coordinate text, then closes the elements opened by
	 * writeKmlFileHeader. No per-point KML write exists here, so coordinates has to carry every
	 * point.
	 */
	public void writeCloseTagsToKmlFile(String coordinates){
		
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			
			try {
				String kmlCloseTags = coordinates + 
									  "</coordinates>" + "\n" + 
									  "</LineString>" + "\n" + 
									  "</Placemark>" + "\n" + 
									  "</Document>" + "\n" + 
									  "</kml>" + "\n";
				
				FileOutputStream fos;
				
				if (kmlFilePath != null) {
					fos = new FileOutputStream(kmlFilePath, true);
					
					try {
						fos.write(kmlCloseTags.getBytes());
					} finally {
						fos.close();
					}
				}
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}
}
