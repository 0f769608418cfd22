/*
 * Collects RAM and storage figures for display. It runs the shell commands `df` and `cat
 * /proc/meminfo`, reads ActivityManager, and keeps the raw numbers in public fields. Three storage
 * areas follow one pattern: the /data line, the line naming the external storage directory itself,
 * and a line naming a path below it. For each, an info method runs df and turns the digits it
 * finds into megabytes; if the chosen line lacks the word "available", a second df run parses
 * unit-suffixed columns instead. Each getter reads fields that the matching info method fills, so
 * the info method must run first. In standard mode a getter also rewrites the matching unit
 * string.
 */
package com.sollerel.librarymanager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryInfoManager {

	/**
	 * Kept from construction and used there to look up the ActivityManager.
	 */
	public Activity activity;

	/**
	 * Filled with getMemoryInfo in getRamInfo; memoryInfo is one reused buffer that each call
	 * overwrites.
	 */
	public ActivityManager am;
	public ActivityManager.MemoryInfo memoryInfo;

	/**
	 * The df figure divided by 1024 after a standard parse, which the getters treat as megabytes.
	 * After a suffix parse it holds a number in the unit named by the matching TypeString field.
	 */
	public double diskspaceMaxDouble = 0;
	public double diskspaceFreeDouble = 0;
	public double diskspaceUsedDouble = 0;

	/**
	 * Set by the suffix parser or by the getters in standard mode. A caller reads each one after
	 * the getter call that sets it.
	 */
	public String diskspaceMaxTypeString = "MB";
	public String diskspaceFreeTypeString = "MB";
	public String diskspaceUsedTypeString = "MB";

	/**
	 * Holds true when the last /data line contained "available". It picks the parser in
	 * getDiskspaceInfo and the branch in each diskspace getter.
	 */
	public boolean isStandardDiskspaceParsing = true;

	/**
	 * ramMaxString holds the raw MemTotal digits, and ramMaxInt holds them divided by 1024. The
	 * free, used and threshold values come from ActivityManager byte counts divided by 1048576, so
	 * all three are whole megabytes.
	 */
	public String ramMaxString = "0";
	public int ramMaxInt = 0;
	public long ramFreeLong = 0;
	public long ramUsedLong = 0;
	public long ramThresholdLong = 0;

	public String ramMaxTypeString = "MB";
	public String ramFreeTypeString = "MB";
	public String ramUsedTypeString = "MB";

	/**
	 * Becomes true when a MemTotal line yields a number and false when such a line has none;
	 * getRamUsed and getRamMax return 0 while it is false.
	 */
	public boolean ramMaxAvailable = false;

	/**
	 * Digit runs from the chosen df line, in order; indexes 0, 1 and 2 are read as total, used and
	 * free.
	 */
	public ArrayList<String> diskspaceInfoArrayList;

	public ArrayList<String> sdcardInfoArrayList;
	public ArrayList<String> externalSdcardInfoArrayList;

	public double sdcardMaxDouble = 0;
	public double sdcardFreeDouble = 0;
	public double sdcardUsedDouble = 0;

	public String sdcardMaxTypeString = "MB";
	public String sdcardFreeTypeString = "MB";
	public String sdcardUsedTypeString = "MB";

	/**
	 * Same role as isStandardDiskspaceParsing, for the line that names the external storage
	 * directory.
	 */
	public boolean isStandardSdcardParsing = true;

	public double externalSdcardMaxDouble = 0;
	public double externalSdcardFreeDouble = 0;
	public double externalSdcardUsedDouble = 0;

	public String externalSdcardMaxTypeString = "MB";
	public String externalSdcardFreeTypeString = "MB";
	public String externalSdcardUsedTypeString = "MB";

	/**
	 * Same role, for lines naming a path below the external storage directory.
	 */
	public boolean isStandardExternalSdcardParsing = true;

	/**
	 * Written by detectNumberAndSdcardPath. NUMBER_OF_SDCARDS starts at 1 but is reset to 0 at the
	 * start of each detection and then counts pattern matches.
	 */
	public String INTERNAL_SDCARD_PATH;
	public String EXTERNAL_SDCARD_PATH;
	public int NUMBER_OF_SDCARDS = 1;

	/**
	 * Written only by checkSdcardState.
	 */
	public boolean EXTERNAL_STORAGE_AVAILABLE = false;

	public MemoryInfoManager(Activity activity) {
		this.activity = activity;
		// The cast relies on ACTIVITY_SERVICE returning an ActivityManager, which the platform
		// documents.
		am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		memoryInfo = new ActivityManager.MemoryInfo();
	}

	/**
	 * Counts the df lines that mention the external storage directory and picks paths from them.
	 * Each line is tested against two patterns, so one line can add up to two to the count, and
	 * for each pattern the last matching line wins. Example: separate lines for /mnt/sdcard and
	 * /mnt/sdcard/external_sd give a count of 2 and set both paths. Three or more matches leave
	 * both paths unchanged.
	 */
	public void detectNumberAndSdcardPath() {
		try {
			String tempEnvironmentSdcard = "";
			String tempEnvironmentExternalSdcard = "";

			String processOutputString = "";

			// The reset keeps repeated calls from adding to an earlier count.
			NUMBER_OF_SDCARDS = 0;

			// An IOException anywhere in the block is swallowed by the empty catch. Both paths
			// then keep their earlier values, and the count may reflect only the lines read so
			// far.
			Process p = Runtime.getRuntime().exec("df");

			BufferedReader brProcess = new BufferedReader(
					new InputStreamReader(p.getInputStream()));

			Pattern pattern3 = Pattern.compile("[0-9]+",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
			// Matches the external storage path followed by whitespace, ':' or '|'. The path is
			// inserted as regex text, and group 1 leaves the trailing character out, so
			// "/mnt/sdcard: ..." yields "/mnt/sdcard".
			Pattern patternEnvirontmentSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ ")[\\s|:]+?", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
			// Matches a path below the external storage directory, running up to the next
			// whitespace or ':', e.g. "/mnt/sdcard/external_sd".
			Pattern patternEnvirontmentExternalSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "/[^\\s:]+)", Pattern.CASE_INSENSITIVE
							| Pattern.COMMENTS);

			Matcher matcherEnvironmentSdcard;
			Matcher matcherEnvirontmentExternalSdcard;

			while ((processOutputString = brProcess.readLine()) != null) {
				matcherEnvironmentSdcard = patternEnvirontmentSdcard
						.matcher(processOutputString);
				matcherEnvirontmentExternalSdcard = patternEnvirontmentExternalSdcard
						.matcher(processOutputString);

				if (matcherEnvironmentSdcard.find()) {
					// Group 1 drops the trailing separator that the pattern needs in order to
					// match.
					tempEnvironmentSdcard = matcherEnvironmentSdcard.group(1);
					NUMBER_OF_SDCARDS++;
					Log.i("tempEnvironmentSdcard" + tempEnvironmentSdcard,
							"===");

				}

				if (matcherEnvirontmentExternalSdcard.find()) {
					// group() returns the whole match, which equals group 1 here because the
					// entire pattern sits inside the group.
					tempEnvironmentExternalSdcard = matcherEnvirontmentExternalSdcard
							.group();
					NUMBER_OF_SDCARDS++;
					Log.i("tempEnvironmentExternalSdcard"
							+ tempEnvironmentExternalSdcard, "===");

				}

			}
			// The reader is closed before the process is destroyed, so all output has been
			// consumed by then.
			brProcess.close();
			p.destroy();

			// With exactly two matches, the bare directory is taken as internal and the deeper
			// path as external.
			if (NUMBER_OF_SDCARDS == 2) {
				INTERNAL_SDCARD_PATH = tempEnvironmentSdcard;
				EXTERNAL_SDCARD_PATH = tempEnvironmentExternalSdcard;

				Log.i("TWO SDCARDS", "===");
				Log.i("EXTERNAL_SDCARD_PATH" + EXTERNAL_SDCARD_PATH, "===");
				Log.i("INTERNAL_SDCARD_PATH" + INTERNAL_SDCARD_PATH, "===");

			} else if (NUMBER_OF_SDCARDS == 1) {
				// With a single match, the path that matched goes into EXTERNAL_SDCARD_PATH and
				// INTERNAL_SDCARD_PATH keeps its earlier value. A count other than 1 or 2 changes
				// neither path.
				EXTERNAL_SDCARD_PATH = tempEnvironmentSdcard.isEmpty() ? tempEnvironmentExternalSdcard : tempEnvironmentSdcard;

				Log.i("ONE SDCARD", "===");
				Log.i("SDCARD_PATH" + INTERNAL_SDCARD_PATH, "===");

			} else {
				Log.i("NONE FOUND", "===");
			}

		} catch (IOException e) {

		}

	}

	/**
	 * Reports available only for MEDIA_MOUNTED. A read-only mount has its own state string, so it
	 * gives false here, as do removed or unmounted media.
	 */
	public void checkSdcardState() {
		String state = Environment.getExternalStorageState();

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			EXTERNAL_STORAGE_AVAILABLE = true;

		} else {
			EXTERNAL_STORAGE_AVAILABLE = false;

		}

	}

	/**
	 * Reads the total from /proc/meminfo and the free amount from ActivityManager, then derives
	 * the used amount. Example: "MemTotal: 1877544 kB" gives 1877544 / 1024 = 1833 after integer
	 * division. If availMem is 734003200 bytes, free is 700 MB and used is 1833 - 700 = 1133 MB.
	 */
	public void getRamInfo() {

		try {

			String stringRamInfo = "";

			Process p = Runtime.getRuntime().exec("cat /proc/meminfo");

			BufferedReader brRamMemory = new BufferedReader(
					new InputStreamReader(p.getInputStream()));

			Pattern pattern3 = Pattern.compile("[0-9]+",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			Matcher matcher3;

			while ((stringRamInfo = brRamMemory.readLine()) != null) {

				// Only the MemTotal line is examined, and its first digit run is the value.
				if (stringRamInfo.startsWith("MemTotal")) {
					matcher3 = pattern3.matcher(stringRamInfo);

					if (matcher3.find()) {
						ramMaxString = matcher3.group().trim();

						// MemTotal is given in kB
						ramMaxInt = (Integer.valueOf(ramMaxString)) / 1024;

						ramMaxAvailable = true;

					} else {
						ramMaxAvailable = false;
					}

				}
			}
			brRamMemory.close();
			p.destroy();

		} catch (java.io.IOException e) {
		}

		// This step runs even when the shell read failed, so the free and threshold values stay
		// current without a parsed total.
		am.getMemoryInfo(memoryInfo);

		// Dividing by 1048576 (1024 * 1024) turns bytes into whole megabytes and drops the
		// fraction.
		ramFreeLong = memoryInfo.availMem / 1048576L;

		ramThresholdLong = memoryInfo.threshold / 1048576L;

		// Without a parsed total, ramUsedLong is not recomputed and keeps whatever an earlier call
		// left there.
		if (ramMaxAvailable == true) {
			ramUsedLong = ramMaxInt - ramFreeLong;
		}

	}

	/**
	 * Formats ramUsedLong as filled by getRamInfo and writes the chosen unit to ramUsedTypeString,
	 * so the unit string matches the value only after this call.
	 */
	public Long getRamUsed() {
		Long ramUsedLongFormatted = (long) 0;

		if (ramMaxAvailable == true) {
			// Only values strictly above 1024 MB switch to GB, rounded to the nearest GB. So 1500 MB
			// returns 1 GB and 1833 MB 2 GB, while exactly 1024 MB stays as 1024 MB. Without a parsed total this
			// returns 0 and the unit string is left alone.
			if (ramUsedLong > (1024)) {
				ramUsedTypeString = "GB";
				ramUsedLongFormatted = Math.round(ramUsedLong / 1024d);
			} else {
				ramUsedTypeString = "MB";
				ramUsedLongFormatted = ramUsedLong;

			}

		}

		return ramUsedLongFormatted;
	}

	/**
	 * Unlike used and max, free comes from ActivityManager, so it is not gated on ramMaxAvailable.
	 * Example: 700 MB stays 700 MB, while 3000 MB gives Math.round(2.93) = 3 GB.
	 */
	public Long getRamFree() {
		Long ramFreeLongFormatted = (long) 0;

		if (ramFreeLong > (1024)) {
			ramFreeTypeString = "GB";
			// Dividing by 1024d keeps the fraction so that Math.round rounds instead of
			// truncating.
			ramFreeLongFormatted = Math.round(ramFreeLong / 1024d);

		} else {

			ramFreeTypeString = "MB";

			ramFreeLongFormatted = ramFreeLong;

		}
		return ramFreeLongFormatted;
	}

	public int getRamMax() {
		int ramMaxIntFormatted = 0;

		if (ramMaxAvailable == true) {
			// Same rule as used RAM, so 1833 MB returns 2 GB.
			if (ramMaxInt > 1024) {
				ramMaxTypeString = "GB";
				// Math.round on a float returns an int, which fits the return type. Example: 3800
				// MB gives 3.71 and then 4 GB.
				ramMaxIntFormatted = Math.round(ramMaxInt / 1024f);
			} else {
				ramMaxTypeString = "MB";
				ramMaxIntFormatted = ramMaxInt;

			}

		}

		return ramMaxIntFormatted;
	}

	/**
	 * Takes the first three digit runs before "available" on the /data line as total, used and
	 * free, in df units, then divides each by 1024. Example: "/data: 1548144K total, 620032K used,
	 * 928112K available" yields 1511, 605 and 906.
	 */
	public void getDiskspaceInfo() {

		try {
			String s;

			// A new list on each call keeps numbers from an earlier run out of indexes 0 to 2.
			diskspaceInfoArrayList = new ArrayList<String>();

			Process p = Runtime.getRuntime().exec("df");

			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			Pattern pattern3 = Pattern.compile("[0-9]+",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
			Matcher matcher3;

			while ((s = stdInput.readLine()) != null) {

				// Trimming lets a line with leading spaces still match. When several lines start
				// with "/data", all their numbers go into one list, so indexes 0 to 2 come from
				// the first line while the flag reflects the last.
				if (s.trim().startsWith("/data")) {

					// Without "available", split[0] is the whole line, so its digits still reach
					// the list before the suffix parser runs.
					String[] split = s.split("available");
					if (s.contains("available")) {
						isStandardDiskspaceParsing = true;
					} else {
						isStandardDiskspaceParsing = false;
					}

					matcher3 = pattern3.matcher(split[0]);

					while (matcher3.find()) {

						diskspaceInfoArrayList.add(matcher3.group());

					}

				}

			}
			stdInput.close();
			p.destroy();

		} catch (java.io.IOException e) {
		}

		// Integer.valueOf divided by 1024 is integer division, so stored values are whole numbers,
		// for example 620032 / 1024 = 605, not 605.5.
		if (!diskspaceInfoArrayList.isEmpty()) {

			if (diskspaceInfoArrayList.get(0) != null) {
				diskspaceMaxDouble = (Integer.valueOf(diskspaceInfoArrayList
						.get(0))) / 1024;
			}
			if (diskspaceInfoArrayList.get(1) != null) {
				diskspaceUsedDouble = (Integer.valueOf(diskspaceInfoArrayList
						.get(1))) / 1024;
			}
			if (diskspaceInfoArrayList.get(2) != null) {
				diskspaceFreeDouble = (Integer.valueOf(diskspaceInfoArrayList
						.get(2))) / 1024;
			}
		}

		// The suffix parser runs its own df and overwrites these fields only for lines with at
		// least four columns and a recognised suffix. Otherwise the numbers above remain.
		if (isStandardDiskspaceParsing == false) {
			getNonStandardDiskspaceInfo();
		}

	}

	// Parses df output with unit suffixes: column 2 is used, column 3 is free
	public void getNonStandardDiskspaceInfo() {

		// Reads the used and free columns of the /data line with their unit suffixes, and derives
		// the total as used plus free. Column 1, the size, is never read.
		try {
			String s;

			diskspaceInfoArrayList = new ArrayList<String>();

			Process p = Runtime.getRuntime().exec("df");

			BufferedReader brDiskspace = new BufferedReader(
					new InputStreamReader(p.getInputStream()));

			// The optional fraction group lets values such as "1.5" parse as 1.5 rather than
			// stopping at 1.
			Pattern patternNumber = Pattern.compile("[0-9]+(\\.[0-9]+)?",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
			Matcher matcherNumber;
			String[] diskspaceArray;

			while ((s = brDiskspace.readLine()) != null) {

				if (s.trim().startsWith("/data")) {

					Log.i("s" + s, "=====");

					// After splitting on whitespace, column 0 is the mount point and column 1 the
					// size. The first number of a column is kept with its fraction, so "4.2G"
					// becomes 4.2 and "512M" becomes 512.
					diskspaceArray = s.split("[\\s]+");

					// A line with fewer than four columns is skipped and leaves the values from
					// the standard parse in place.
					if ((diskspaceArray != null) && (diskspaceArray.length > 3)
							&& (diskspaceArray[2] != null)
							&& (diskspaceArray[3] != null)) {

						// Lowercasing lets the suffix tests below match "G" and "g" alike.
						String arrayItem2 = diskspaceArray[2].toLowerCase()
								.trim();
						String arrayItem3 = diskspaceArray[3].toLowerCase()
								.trim();

						// Each suffix test sets the unit string even when no number is found, so
						// the unit can change while the value keeps its previous number. A column
						// ending in a letter other than g, m or k matches none of the three tests.
						if (arrayItem2.endsWith("G".toLowerCase())
								|| arrayItem2.endsWith("GB".toLowerCase())) {
							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								diskspaceUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("diskspaceUsedLong" + diskspaceUsedDouble,
										"=====");
							}
							diskspaceUsedTypeString = "GB";
						}

						if (arrayItem2.endsWith("M".toLowerCase())
								|| arrayItem2.endsWith("MB".toLowerCase())) {

							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								diskspaceUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("diskspaceUsedLong" + diskspaceUsedDouble,
										"=====");
							}
							diskspaceUsedTypeString = "MB";
						}

						if (arrayItem2.toLowerCase().endsWith("K".toLowerCase())
								|| arrayItem2.endsWith("KB".toLowerCase())) {

							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								diskspaceUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("diskspaceUsedLong" + diskspaceUsedDouble,
										"=====");
							}
							diskspaceUsedTypeString = "KB";
						}

						// Column 3 goes through the same three tests to set the free value and its
						// unit.
						if (arrayItem3.endsWith("G".toLowerCase())
								|| arrayItem3.endsWith("GB".toLowerCase())) {
							matcherNumber = patternNumber.matcher(arrayItem3);
							if (matcherNumber.find()) {

								diskspaceFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("GB-diskspaceFreeLong"
										+ diskspaceFreeDouble, "=====");
							}
							diskspaceFreeTypeString = "GB";
						}

						if (arrayItem3.endsWith("M".toLowerCase())
								|| arrayItem3.endsWith("MB".toLowerCase())) {
							matcherNumber = patternNumber
									.matcher(diskspaceArray[3]);
							if (matcherNumber.find()) {

								diskspaceFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("MB-diskspaceFreeLong"
										+ diskspaceFreeDouble, "=====");
							}
							diskspaceFreeTypeString = "MB";
						}

						if (arrayItem3.endsWith("K".toLowerCase())
								|| arrayItem3.endsWith("KB".toLowerCase())) {
							matcherNumber = patternNumber
									.matcher(diskspaceArray[3]);
							if (matcherNumber.find()) {

								diskspaceFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();
								Log.i("KB-diskspaceFreeLong"
										+ diskspaceFreeDouble, "=====");
							}
							diskspaceFreeTypeString = "KB";
						}

						// Same units are added directly: used 1.5G and free 6G give 7.5 GB. The
						// branches below convert the smaller unit first. Pairs not listed, such as
						// GB with KB, leave the total and its unit unchanged.
						if (diskspaceUsedTypeString
								.equals(diskspaceFreeTypeString)) {
							diskspaceMaxDouble = diskspaceUsedDouble
									+ diskspaceFreeDouble;
							diskspaceMaxTypeString = diskspaceUsedTypeString;
							Log.i("BOTH-GB-GB-diskspaceMaxLong"
									+ diskspaceMaxDouble, "=====");

						} else if ((diskspaceFreeTypeString
								.equals("MB"))
								&& (diskspaceUsedTypeString
										.equals("GB"))) {

							// Example: used 1.2G and free 512M. Free becomes 512 / 1024 = 0.5, so
							// the total is 1.7 GB.
							diskspaceFreeDouble = roundDouble((diskspaceFreeDouble / 1024.00));

							diskspaceMaxDouble = diskspaceUsedDouble
									+ diskspaceFreeDouble;

							diskspaceMaxTypeString = diskspaceUsedTypeString;
							Log.i("FreeMB-UsedGB-diskspaceMaxDouble"
									+ diskspaceMaxDouble, "=====");

						} else if ((diskspaceUsedTypeString
								.equals("MB"))
								&& (diskspaceFreeTypeString
										.equals("GB"))) {

							// Example: used 800M and free 2.5G. Used becomes 0.78125, rounded to
							// 0.78, so the total is 3.28 GB, and all three unit strings read GB.
							diskspaceUsedDouble = roundDouble(diskspaceUsedDouble / 1024.00);

							diskspaceMaxDouble = diskspaceUsedDouble
									+ diskspaceFreeDouble;

							diskspaceMaxTypeString = diskspaceUsedTypeString = diskspaceFreeTypeString;

							Log.i("FreeGB-UsedMB-diskspaceMaxDouble"
									+ diskspaceMaxDouble, "=====");

						} else if ((diskspaceUsedTypeString
								.equals("KB"))
								&& (diskspaceFreeTypeString
										.equals("MB"))) {

							// Example: used 512K and free 300M. Used becomes 0.5, so the total is
							// 300.5 MB.
							diskspaceUsedDouble = roundDouble(diskspaceUsedDouble / 1024.00);

							diskspaceMaxDouble = diskspaceUsedDouble
									+ diskspaceFreeDouble;

							diskspaceMaxTypeString = diskspaceUsedTypeString = diskspaceFreeTypeString;

							Log.i("FreeMB-UsedKB-diskspaceMaxDouble"
									+ diskspaceMaxDouble, "=====");

						} else if ((diskspaceUsedTypeString
								.equals("MB"))
								&& (diskspaceFreeTypeString
										.equals("KB"))) {

							// Example: used 300M and free 768K. Free becomes 0.75, so the total is
							// 300.75 MB.
							diskspaceFreeDouble = roundDouble((diskspaceFreeDouble / 1024.00));

							diskspaceMaxDouble = diskspaceUsedDouble
									+ diskspaceFreeDouble;

							diskspaceMaxTypeString = diskspaceFreeTypeString = diskspaceUsedTypeString;

							Log.i("FreeKB-UsedMB-diskspaceMaxDouble"
									+ diskspaceMaxDouble, "=====");
						}
					}

				}

			}
			brDiskspace.close();
			p.destroy();

		} catch (java.io.IOException e) {
		}

	}

	/**
	 * In standard mode the value is read as megabytes; above 1024 it is shown in GB with two
	 * decimals, for example 1511 / 1024 = 1.4756, which rounds to 1.48. In the MB branch the
	 * rounding leaves whole numbers unchanged. In suffix mode the number is already in
	 * diskspaceMaxTypeString's unit and is only rounded.
	 */
	public double getDiskspaceMax() {
		double diskspaceMaxDoubleFormatted = 0.00;

		if (isStandardDiskspaceParsing == true) {
			if (diskspaceMaxDouble > 1024.00) {

				diskspaceMaxTypeString = "GB";
				diskspaceMaxDoubleFormatted = roundDouble((diskspaceMaxDouble / 1024.00));

			} else {
				diskspaceMaxTypeString = "MB";
				diskspaceMaxDoubleFormatted = roundDouble(diskspaceMaxDouble);

			}
		} else {
			diskspaceMaxDoubleFormatted = roundDouble(diskspaceMaxDouble);
		}

		return diskspaceMaxDoubleFormatted;
	}

	/**
	 * Same rule as the total, without rounding in the MB branch. Example: 906 stays 906 MB, while
	 * 2048 gives 2.0 GB.
	 */
	public double getDiskspaceFree() {
		double diskspaceFreeDoubleFormatted = 0.00;

		if (isStandardDiskspaceParsing == true) {
			if (diskspaceFreeDouble > 1024.00) {

				diskspaceFreeTypeString = "GB";

				diskspaceFreeDoubleFormatted = roundDouble((diskspaceFreeDouble / 1024.00));

			} else {
				diskspaceFreeTypeString = "MB";
				diskspaceFreeDoubleFormatted = diskspaceFreeDouble;

			}
		} else {
			// Suffix-mode values keep the unit that the parser wrote to diskspaceFreeTypeString.
			diskspaceFreeDoubleFormatted = diskspaceFreeDouble;
		}

		return diskspaceFreeDoubleFormatted;
	}

	/**
	 * Same rule as free, for the used value. Example: 605 stays 605 MB.
	 */
	public double getDiskspaceUsed() {
		double diskspaceUsedDoubleFormatted = 0.00;

		if (isStandardDiskspaceParsing == true) {
			if (diskspaceUsedDouble > 1024.00) {

				diskspaceUsedTypeString = "GB";

				diskspaceUsedDoubleFormatted = roundDouble((diskspaceUsedDouble / 1024.00));

			} else {
				diskspaceUsedTypeString = "MB";
				diskspaceUsedDoubleFormatted = diskspaceUsedDouble;

			}
		} else {
			diskspaceUsedDoubleFormatted = diskspaceUsedDouble;
		}

		return diskspaceUsedDoubleFormatted;
	}

	/**
	 * Runs path detection first, which refreshes the path fields and the count. The parsing below
	 * does not read those fields; it runs a fresh df and selects lines with its own pattern.
	 */
	public void getSdcardInfo() {

		detectNumberAndSdcardPath();

		try {
			String s;

			sdcardInfoArrayList = new ArrayList<String>();

			Process p = Runtime.getRuntime().exec("df");

			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			Pattern pattern3 = Pattern.compile("[0-9]+",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			// Unlike the detection pattern, the separator is inside the group. A line has to show
			// the bare directory followed by whitespace, ':' or '|' to match, so a line naming
			// only a deeper path does not qualify.
			Pattern patternEnvirontmentSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "[\\s|:]+?)", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			Pattern patternEnvirontmentExternalSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "/[\\d\\w\\S]+)", Pattern.CASE_INSENSITIVE
							| Pattern.COMMENTS);

			Matcher matcher3;
			Matcher matcherEnvironmentSdcard;

			while ((s = stdInput.readLine()) != null) {

				matcherEnvironmentSdcard = patternEnvirontmentSdcard
						.matcher(s);
				if (matcherEnvironmentSdcard.find()) {
					// As with /data, the digit runs before "available" are collected. When the
					// word is missing, the whole line's digits are collected and the suffix parser
					// follows.
					String[] split = s.split("available");
					if (s.contains("available")) {
						isStandardSdcardParsing = true;
					} else {
						isStandardSdcardParsing = false;
					}

					matcher3 = pattern3.matcher(split[0]);

					while (matcher3.find()) {

						sdcardInfoArrayList.add(matcher3.group().trim());

					}

				}

			}
			stdInput.close();
			p.destroy();

		} catch (java.io.IOException e) {
		}

		// Indexes 0 to 2 become total, used and free, each divided by 1024 in integer arithmetic.
		if (!sdcardInfoArrayList.isEmpty()) {

			if (sdcardInfoArrayList.get(0) != null) {
				sdcardMaxDouble = Integer.valueOf(sdcardInfoArrayList.get(0))
						/ 1024;
			}
			if (sdcardInfoArrayList.get(1) != null) {
				sdcardUsedDouble = Integer.valueOf(sdcardInfoArrayList.get(1))
						/ 1024;
			}

			if (sdcardInfoArrayList.get(2) != null) {
				sdcardFreeDouble = Integer.valueOf(sdcardInfoArrayList.get(2))
						/ 1024;
			}

		}

		// The suffix parser overwrites these fields only when the chosen line has at least four
		// columns and recognised suffixes.
		if (isStandardSdcardParsing == false) {
			getNonStandardSdcardInfo();
		}

	}

	/**
	 * Same column and unit logic as getNonStandardDiskspaceInfo, applied to lines that name the
	 * external storage directory itself. The total is the sum of used and free after any unit
	 * conversion.
	 */
	public void getNonStandardSdcardInfo() {

		try {
			String s;

			sdcardInfoArrayList = new ArrayList<String>();

			Process p = Runtime.getRuntime().exec("df");

			BufferedReader brSdcard = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			Pattern patternNumber = Pattern.compile("[0-9]+(\\.[0-9]+)?",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			Pattern patternEnvirontmentSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "[\\s|:]+?)", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			Pattern patternEnvirontmentExternalSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "/[\\d\\w\\S]+)", Pattern.CASE_INSENSITIVE
							| Pattern.COMMENTS);

			Matcher matcherNumber;
			Matcher matcherSdcard;
			String[] sdcardArray;

			while ((s = brSdcard.readLine()) != null) {

				matcherSdcard = patternEnvirontmentSdcard
						.matcher(s);

				if (matcherSdcard.find()) {

					Log.i("s" + s, "=====");

					// After splitting on whitespace, column 2 is read as used and column 3 as
					// free.
					sdcardArray = s.split("[\\s]+");

					if ((sdcardArray != null) && (sdcardArray.length > 3)
							&& (sdcardArray[2] != null)
							&& (sdcardArray[3] != null)) {

						String arrayItem2 = sdcardArray[2].toLowerCase()
								.trim();
						String arrayItem3 = sdcardArray[3].toLowerCase()
								.trim();

						if (arrayItem2.endsWith("G".toLowerCase())
								|| arrayItem2.endsWith("GB".toLowerCase())) {
							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								sdcardUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("sdcardUsedLong" + sdcardUsedDouble,
										"=====");
							}
							sdcardUsedTypeString = "GB";
						}

						if (arrayItem2.endsWith("M".toLowerCase())
								|| arrayItem2.endsWith("MB".toLowerCase())) {

							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								sdcardUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("sdcardUsedLong" + sdcardUsedDouble,
										"=====");
							}
							sdcardUsedTypeString = "MB";
						}

						if (arrayItem2.toLowerCase().endsWith("K".toLowerCase())
								|| arrayItem2.endsWith("KB".toLowerCase())) {

							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								sdcardUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("sdcardUsedLong" + sdcardUsedDouble,
										"=====");
							}
							sdcardUsedTypeString = "KB";
						}

						if (arrayItem3.endsWith("G".toLowerCase())
								|| arrayItem3.endsWith("GB".toLowerCase())) {
							matcherNumber = patternNumber.matcher(arrayItem3);
							if (matcherNumber.find()) {

								sdcardFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("GB-sdcardFreeLong" + sdcardFreeDouble,
										"=====");
							}
							sdcardFreeTypeString = "GB";
						}

						if (arrayItem3.endsWith("M".toLowerCase())
								|| arrayItem3.endsWith("MB".toLowerCase())) {
							matcherNumber = patternNumber
									.matcher(sdcardArray[3]);
							if (matcherNumber.find()) {

								sdcardFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("MB-sdcardFreeLong" + sdcardFreeDouble,
										"=====");
							}
							sdcardFreeTypeString = "MB";
						}

						if (arrayItem3.endsWith("K".toLowerCase())
								|| arrayItem3.endsWith("KB".toLowerCase())) {
							matcherNumber = patternNumber
									.matcher(sdcardArray[3]);
							if (matcherNumber.find()) {

								sdcardFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();
								Log.i("KB-sdcardFreeLong" + sdcardFreeDouble,
										"=====");
							}
							sdcardFreeTypeString = "KB";
						}

						// Matching units are summed directly; the branches below convert the
						// smaller unit by dividing by 1024 and rounding to two decimals.
						if (sdcardUsedTypeString.equals(sdcardFreeTypeString)) {
							sdcardMaxDouble = sdcardUsedDouble
									+ sdcardFreeDouble;
							sdcardMaxTypeString = sdcardUsedTypeString;
							Log.i("BOTH-GB-GB-sdcardMaxLong" + sdcardMaxDouble,
									"=====");

						} else if ((sdcardFreeTypeString
								.equals("MB"))
								&& (sdcardUsedTypeString
										.equals("GB"))) {

							sdcardFreeDouble = roundDouble(sdcardFreeDouble / 1024.00);

							sdcardMaxDouble = sdcardUsedDouble
									+ sdcardFreeDouble;

							sdcardMaxTypeString = sdcardUsedTypeString;
							Log.i("FreeMB-UsedGB-sdcardMaxDouble"
									+ sdcardMaxDouble, "=====");

						} else if ((sdcardUsedTypeString
								.equals("MB"))
								&& (sdcardFreeTypeString
										.equals("GB"))) {

							sdcardUsedDouble = roundDouble(sdcardUsedDouble / 1024.00);

							sdcardMaxDouble = sdcardUsedDouble
									+ sdcardFreeDouble;

							sdcardMaxTypeString = sdcardUsedTypeString = sdcardFreeTypeString;

							Log.i("FreeGB-UsedMB-sdcardMaxDouble"
									+ sdcardMaxDouble, "=====");

						} else if ((sdcardUsedTypeString
								.equals("KB"))
								&& (sdcardFreeTypeString
										.equals("MB"))) {

							sdcardUsedDouble = roundDouble(sdcardUsedDouble / 1024.00);

							sdcardMaxDouble = sdcardUsedDouble
									+ sdcardFreeDouble;

							sdcardMaxTypeString = sdcardUsedTypeString = sdcardFreeTypeString;

							Log.i("FreeMB-UsedKB-diskspaceMaxDouble"
									+ sdcardMaxDouble, "=====");

						} else if ((sdcardUsedTypeString
								.equals("MB"))
								&& (sdcardFreeTypeString
										.equals("KB"))) {

							sdcardFreeDouble = roundDouble(sdcardFreeDouble / 1024.00);

							sdcardMaxDouble = sdcardUsedDouble
									+ sdcardFreeDouble;

							sdcardMaxTypeString = sdcardFreeTypeString = sdcardUsedTypeString;

							Log.i("FreeKB-UsedMB-diskspaceMaxDouble"
									+ sdcardMaxDouble, "=====");
						}
					}

				}

			}
			brSdcard.close();
			p.destroy();

		} catch (java.io.IOException e) {
		}

	}

	/**
	 * Returns a boxed Double. Unlike getDiskspaceMax, the MB branch is returned without rounding,
	 * which makes no difference for the whole numbers a standard parse stores.
	 */
	public Double getSdcardMax() {
		Double sdcardMaxDoubleFormatted = 0.00;

		if (isStandardSdcardParsing == true) {
			if (sdcardMaxDouble > 1024.00) {

				sdcardMaxTypeString = "GB";
				sdcardMaxDoubleFormatted = roundDouble((sdcardMaxDouble / 1024.00));

			} else {
				sdcardMaxTypeString = "MB";
				sdcardMaxDoubleFormatted = sdcardMaxDouble;

			}
		} else {
			sdcardMaxDoubleFormatted = sdcardMaxDouble;
		}

		return sdcardMaxDoubleFormatted;
	}

	/**
	 * In standard mode, a value above 1024 MB is shown in GB with two decimals; otherwise it is
	 * returned as is. In suffix mode it stays in the parser's unit.
	 */
	public double getSdcardFree() {
		double sdcardFreeDoubleFormatted = 0.00;

		if (isStandardSdcardParsing == true) {
			if (sdcardFreeDouble > 1024.00) {

				sdcardFreeTypeString = "GB";

				sdcardFreeDoubleFormatted = roundDouble((sdcardFreeDouble / 1024.00));

			} else {
				sdcardFreeTypeString = "MB";
				sdcardFreeDoubleFormatted = sdcardFreeDouble;

			}
		} else {
			sdcardFreeDoubleFormatted = sdcardFreeDouble;
		}

		return sdcardFreeDoubleFormatted;
	}

	/**
	 * Same rule as getSdcardFree, for the used value.
	 */
	public double getSdcardUsed() {
		double sdcardUsedDoubleFormatted = 0.00;

		if (isStandardSdcardParsing == true) {
			if (sdcardUsedDouble > 1024.00) {

				sdcardUsedTypeString = "GB";

				sdcardUsedDoubleFormatted = roundDouble((sdcardUsedDouble / 1024.00));

			} else {
				sdcardUsedTypeString = "MB";
				sdcardUsedDoubleFormatted = sdcardUsedDouble;

			}
		} else {
			sdcardUsedDoubleFormatted = sdcardUsedDouble;
		}

		return sdcardUsedDoubleFormatted;
	}

	/**
	 * Selects df lines naming a path below the external storage directory. The class [\d\w\S]+
	 * matches any run of non-whitespace characters after the slash. Digits before "available" fill
	 * the list, and indexes 0 to 2 become total, used and free after division by 1024.
	 */
	public void getExternalSdcardInfo() {

		detectNumberAndSdcardPath();

		try {
			String s;

			externalSdcardInfoArrayList = new ArrayList<String>();

			Process p = Runtime.getRuntime().exec("df");

			BufferedReader stdInput = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			Pattern pattern3 = Pattern.compile("[0-9]+",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			Pattern patternEnvirontmentSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "[\\s|:]+?)", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			Pattern patternEnvirontmentExternalSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "/[\\d\\w\\S]+)", Pattern.CASE_INSENSITIVE
							| Pattern.COMMENTS);

			Matcher matcher3;

			Matcher matcherSdcard;

			while ((s = stdInput.readLine()) != null) {

				// This uses the subpath pattern, so the line for the bare directory itself is not
				// chosen here.
				matcherSdcard = patternEnvirontmentExternalSdcard.matcher(s);

				// When several subpath lines match, their numbers all go into one list, so indexes
				// 0 to 2 come from the first line while the flag reflects the last.
				if (matcherSdcard.find()) {
					String[] split = s.split("available");
					if (s.contains("available")) {
						isStandardExternalSdcardParsing = true;
					} else {
						isStandardExternalSdcardParsing = false;
					}

					matcher3 = pattern3.matcher(split[0]);

					while (matcher3.find()) {

						externalSdcardInfoArrayList.add(matcher3.group().trim());

					}

				}

			}
			stdInput.close();
			p.destroy();

		} catch (java.io.IOException e) {
		}

		if (!externalSdcardInfoArrayList.isEmpty()) {

			if (externalSdcardInfoArrayList.get(0) != null) {
				externalSdcardMaxDouble = Integer
						.valueOf(externalSdcardInfoArrayList.get(0)) / 1024;
			}
			if (externalSdcardInfoArrayList.get(1) != null) {
				externalSdcardUsedDouble = Integer
						.valueOf(externalSdcardInfoArrayList.get(1)) / 1024;
			}

			if (externalSdcardInfoArrayList.get(2) != null) {
				externalSdcardFreeDouble = Integer
						.valueOf(externalSdcardInfoArrayList.get(2)) / 1024;
			}

		}

		// As with the other areas, the suffix parser replaces the values only for lines it can
		// read.
		if (isStandardExternalSdcardParsing == false) {
			getNonStandardExternalSdcardInfo();
		}

	}

	/**
	 * Parses the subpath line's used and free columns with unit suffixes. Example:
	 * "/mnt/sdcard/external_sd 7.5G 1.5G 6G" gives used 1.5 GB and free 6 GB, so the total is 7.5
	 * GB; column 1 is not read.
	 */
	public void getNonStandardExternalSdcardInfo() {

		try {
			String s;

			externalSdcardInfoArrayList = new ArrayList<String>();

			Process p = Runtime.getRuntime().exec("df");

			BufferedReader brSdcard = new BufferedReader(new InputStreamReader(
					p.getInputStream()));

			Pattern patternNumber = Pattern.compile("[0-9]+(\\.[0-9]+)?",
					Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

			Pattern patternEnvirontmentSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "[\\s|:]+?)", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
			Pattern patternEnvirontmentExternalSdcard = Pattern.compile(
					"(" + Environment.getExternalStorageDirectory().getPath()
							+ "/[\\d\\w\\S]+)", Pattern.CASE_INSENSITIVE
							| Pattern.COMMENTS);

			Matcher matcherNumber;
			Matcher matcherSdcard;

			String[] sdcardArray;

			while ((s = brSdcard.readLine()) != null) {

				matcherSdcard = patternEnvirontmentExternalSdcard.matcher(s);

				if (matcherSdcard.find()) {

					Log.i("s" + s, "=====");

					// Column 2 is used and column 3 is free, as in the other suffix parsers.
					sdcardArray = s.split("[\\s]+");

					if ((sdcardArray != null) && (sdcardArray.length > 3)
							&& (sdcardArray[2] != null)
							&& (sdcardArray[3] != null)) {

						String arrayItem2 = sdcardArray[2].toLowerCase()
								.trim();
						String arrayItem3 = sdcardArray[3].toLowerCase()
								.trim();

						if (arrayItem2.endsWith("G".toLowerCase())
								|| arrayItem2.endsWith("GB".toLowerCase())) {
							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								externalSdcardUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("ExternalSdcardUsedLong"
										+ externalSdcardUsedDouble, "=====");
							}
							externalSdcardUsedTypeString = "GB";
						}

						if (arrayItem2.endsWith("M".toLowerCase())
								|| arrayItem2.endsWith("MB".toLowerCase())) {

							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								externalSdcardUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("ExternalSdcardUsedLong"
										+ externalSdcardUsedDouble, "=====");
							}
							externalSdcardUsedTypeString = "MB";
						}

						if (arrayItem2.toLowerCase().endsWith("K".toLowerCase())
								|| arrayItem2.endsWith("KB".toLowerCase())) {

							matcherNumber = patternNumber.matcher(arrayItem2);
							if (matcherNumber.find()) {

								externalSdcardUsedDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("ExternalSdcardUsedLong"
										+ externalSdcardUsedDouble, "=====");
							}
							externalSdcardUsedTypeString = "KB";
						}

						if (arrayItem3.endsWith("G".toLowerCase())
								|| arrayItem3.endsWith("GB".toLowerCase())) {
							matcherNumber = patternNumber.matcher(arrayItem3);
							if (matcherNumber.find()) {

								externalSdcardFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("GB-sdcardFreeLong"
										+ externalSdcardFreeDouble, "=====");
							}
							externalSdcardFreeTypeString = "GB";
						}

						if (arrayItem3.endsWith("M".toLowerCase())
								|| arrayItem3.endsWith("MB".toLowerCase())) {
							matcherNumber = patternNumber
									.matcher(sdcardArray[3]);
							if (matcherNumber.find()) {

								externalSdcardFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();

								Log.i("MB-sdcardFreeLong"
										+ externalSdcardFreeDouble, "=====");
							}
							externalSdcardFreeTypeString = "MB";
						}

						if (arrayItem3.endsWith("K".toLowerCase())
								|| arrayItem3.endsWith("KB".toLowerCase())) {
							matcherNumber = patternNumber
									.matcher(sdcardArray[3]);
							if (matcherNumber.find()) {

								externalSdcardFreeDouble = Double.valueOf(
										matcherNumber.group().trim())
										.doubleValue();
								Log.i("KB-sdcardFreeLong"
										+ externalSdcardFreeDouble, "=====");
							}
							externalSdcardFreeTypeString = "KB";
						}

						// When units match, the values are summed. Otherwise the smaller unit is
						// converted for the four listed pairs; other pairs leave the total
						// unchanged.
						if (externalSdcardUsedTypeString
								.equals(externalSdcardFreeTypeString)) {
							externalSdcardMaxDouble = externalSdcardUsedDouble
									+ externalSdcardFreeDouble;
							externalSdcardMaxTypeString = externalSdcardUsedTypeString;
							Log.i("BOTH-GB-GB-sdcardMaxLong"
									+ externalSdcardMaxDouble, "=====");

						} else if ((externalSdcardFreeTypeString
								.equals("MB"))
								&& (externalSdcardUsedTypeString
										.equals("GB"))) {

							externalSdcardFreeDouble = roundDouble((externalSdcardFreeDouble / 1024.00));

							externalSdcardMaxDouble = externalSdcardUsedDouble
									+ externalSdcardFreeDouble;

							externalSdcardMaxTypeString = externalSdcardUsedTypeString;
							Log.i("FreeMB-UsedGB-sdcardMaxDouble"
									+ externalSdcardMaxDouble, "=====");

						} else if ((externalSdcardUsedTypeString
								.equals("MB"))
								&& (externalSdcardFreeTypeString
										.equals("GB"))) {

							externalSdcardUsedDouble = roundDouble(externalSdcardUsedDouble / 1024.00);

							externalSdcardMaxDouble = externalSdcardUsedDouble
									+ externalSdcardFreeDouble;

							externalSdcardMaxTypeString = externalSdcardUsedTypeString = externalSdcardFreeTypeString;

							Log.i("FreeGB-UsedMB-sdcardMaxDouble"
									+ externalSdcardMaxDouble, "=====");

						} else if ((externalSdcardUsedTypeString
								.equals("KB"))
								&& (externalSdcardFreeTypeString
										.equals("MB"))) {

							externalSdcardUsedDouble = roundDouble(externalSdcardUsedDouble / 1024.00);

							externalSdcardMaxDouble = externalSdcardUsedDouble
									+ externalSdcardFreeDouble;

							externalSdcardMaxTypeString = externalSdcardUsedTypeString = externalSdcardFreeTypeString;

							Log.i("FreeMB-UsedKB-diskspaceMaxDouble"
									+ externalSdcardMaxDouble, "=====");

						} else if ((externalSdcardUsedTypeString
								.equals("MB"))
								&& (externalSdcardFreeTypeString
										.equals("KB"))) {

							externalSdcardFreeDouble = roundDouble((externalSdcardFreeDouble / 1024.00));

							externalSdcardMaxDouble = externalSdcardUsedDouble
									+ externalSdcardFreeDouble;

							externalSdcardMaxTypeString = externalSdcardFreeTypeString = externalSdcardUsedTypeString;

							Log.i("FreeKB-UsedMB-diskspaceMaxDouble"
									+ externalSdcardMaxDouble, "=====");
						}
					}

				}

			}
			brSdcard.close();
			p.destroy();

		} catch (java.io.IOException e) {
		}

	}

	/**
	 * Standard-mode values are megabytes. Example: 15000 becomes 14.65 GB, while 900 stays 900 MB.
	 * Suffix-mode values keep the parser's unit.
	 */
	public double getExternalSdcardMax() {
		double externalSdcardMaxDoubleFormatted = 0.00;

		if (isStandardExternalSdcardParsing == true) {
			if (externalSdcardMaxDouble > 1024.00) {

				externalSdcardMaxTypeString = "GB";
				externalSdcardMaxDoubleFormatted = roundDouble((externalSdcardMaxDouble / 1024.00));

			} else {
				externalSdcardMaxTypeString = "MB";
				externalSdcardMaxDoubleFormatted = externalSdcardMaxDouble;

			}
		} else {
			externalSdcardMaxDoubleFormatted = externalSdcardMaxDouble;
		}

		return externalSdcardMaxDoubleFormatted;
	}

	/**
	 * Same threshold rule as getExternalSdcardMax, for the free value.
	 */
	public double getExternalSdcardFree() {
		double externalSdcardFreeDoubleFormatted = 0.00;

		if (isStandardExternalSdcardParsing == true) {
			if (externalSdcardFreeDouble > 1024.00) {

				externalSdcardFreeTypeString = "GB";

				externalSdcardFreeDoubleFormatted = roundDouble((externalSdcardFreeDouble / 1024.00));

			} else {
				externalSdcardFreeTypeString = "MB";
				externalSdcardFreeDoubleFormatted = externalSdcardFreeDouble;

			}
		} else {
			externalSdcardFreeDoubleFormatted = externalSdcardFreeDouble;
		}

		return externalSdcardFreeDoubleFormatted;
	}

	/**
	 * Same threshold rule as getExternalSdcardMax, for the used value.
	 */
	public double getExternalSdcardUsed() {
		double externalSdcardUsedDoubleFormatted = 0.00;

		if (isStandardExternalSdcardParsing == true) {
			if (externalSdcardUsedDouble > 1024.00) {

				externalSdcardUsedTypeString = "GB";

				externalSdcardUsedDoubleFormatted = roundDouble((externalSdcardUsedDouble / 1024.00));

			} else {
				externalSdcardUsedTypeString = "MB";
				externalSdcardUsedDoubleFormatted = externalSdcardUsedDouble;

			}
		} else {
			externalSdcardUsedDoubleFormatted = externalSdcardUsedDouble;
		}

		return externalSdcardUsedDoubleFormatted;
	}

	// Rounds to two decimal places
	public static Double roundDouble(Double doubleNumber) {
		Double roundedDoubleNumber = Double.valueOf(0);

		// Math.round on a double returns a long, and dividing by 100.00 brings it back to a
		// double. Example: 0.78125 becomes 78.125, then 78, then 0.78. A null argument throws
		// NullPointerException when it is unboxed.
		roundedDoubleNumber = Math.round(doubleNumber * 100.00) / 100.00;
		return roundedDoubleNumber;

	}

}
