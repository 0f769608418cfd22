/*
 * Collects CPU figures, stores them in default SharedPreferences and announces updates by
 * broadcast. Construction sets up the terminal, preferences and regex patterns. It also starts a
 * thread that stores the processor name, phone model, core count and each core's max speed. The
 * usage loop writes a top command to the terminal on each tick and starts a thread that stores
 * each core's current speed or OFFLINE. A separate reader thread parses the terminal output, sums
 * the numbers on the User line into PREF_INT_CPU_USAGE and broadcasts the update. The reducing
 * timer counts the stored usage down by one every 300 ms.
 */
package com.sollerel.librarymanager.cpu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollerel.librarymanager.terminal.TerminalManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuManager {

	public Service service = null;
	public Context context = null;

	public TerminalManager terminalManager;

	public SharedPreferences pref;
	public SharedPreferences.Editor editor;

	public Intent intentCpuUsageBroadcast;

	public Pattern patternCpuDigit;
	public Matcher matcherCpuDigit;
	public Pattern patternUserStr;
	public Matcher matcherUserStr;
	
	public Pattern patternCpuCoreCount;
	public Matcher matcherCpuCoreCount;

	public int inputStreamReadInt;
	public int cpuUsage;
	/**
	 * One-based counters used to build per-core preference keys; each per-core method resets its
	 * counter to 1 before looping.
	 */
	public int cpuCoreCountNumber       = 1;
	public int cpuRunningCoreCountNumber= 1;

	/**
	 * Written by getNumberOfCpu on the init thread and saved as PREF_INT_NUMBER_OF_CPU_CORES,
	 * which the per-core loops read.
	 */
	public int numberOfCpuCores = 0;

	/**
	 * volatile because the reader thread polls this flag while another thread clears it.
	 */
	public volatile boolean canLoopTerminalInputStream = true;
	public boolean canLoopTimerCpuUsage = true;
	
	/**
	 * The trailing newline ends the command so the terminal runs it; "-n 1" asks top for one
	 * iteration.
	 */
	public String topCommandString = "top -n 1\n";
	public String processorName;
	public String phoneModelName  = "";
	public String inputStreamReadString = "";
	public String CPU_CORE_MAX_1_CLOCKSPEED     = "";
	public String CPU_CORE_MAX_2_CLOCKSPEED     = "";
	public String CPU_CORE_CURRENT_1_CLOCKSPEED = "";
	public String CPU_CORE_CURRENT_2_CLOCKSPEED = "";

	public static String CPU_CLOCK_SPEED_TYPE_MHZ = "Mhz";
	public static String CPU_CLOCK_SPEED_TYPE_GHZ = "Ghz";
	/**
	 * Static, so it is shared by every instance and holds whichever unit the latest conversion
	 * chose.
	 */
	public static String CPU_CLOCK_SPEED_TYPE     = CPU_CLOCK_SPEED_TYPE_GHZ;

	public Timer timerCpuUsage       = new Timer();
	public Timer timerReduceCpuUsage = new Timer();

	/**
	 * Countdown value that startReducingCpuUsage seeds and reduceCpuUsage lowers.
	 */
	public int reducingCpuUsage;

	public Handler handler = new Handler();
	public Handler handler1 = new Handler();

	// BACK THREAD INITIALIZED for Getting Cpu Core Current Online from '/sys/devices/system/cpu/online'
	public Thread threadGetCpuOnline;
	
	// Reads the output of "top" and stores the summed usage of the "User" line
	private Runnable singleCpuInputStreamReaderRunnable = new Runnable()	{
		@Override
		public void run() {
			
			// Each read takes at most 200 bytes and is parsed on its own, so a line is matched
			// only if it arrives within one chunk.
			byte[] mRecvedPacketInfo = new byte[200];

			// startCpuInputStreamReaderLoop sets the flag; the loop runs until
			// stopCpuInputStreamReaderLoop clears it.
			while (canLoopTerminalInputStream) {
				
				// Reset so a null stream leaves no count from the previous pass.
				inputStreamReadInt = -1;
				
				try {
					
					if (terminalManager.terminalInputStream != null) {
						
						// read blocks until output arrives and returns -1 at end of stream.
						inputStreamReadInt = terminalManager.terminalInputStream.read(mRecvedPacketInfo, 0, mRecvedPacketInfo.length);
						
						if (inputStreamReadInt > -1) {
							
							// Decodes only the bytes actually read, not the whole buffer.
							String inputPartString = new String(mRecvedPacketInfo, 0, inputStreamReadInt, "UTF-8");
							
							if (inputPartString != null)	{
							
								String[] inputStreamPartSplit = inputPartString.split("\n");
								
								for (String line : inputStreamPartSplit)	{
								
									matcherUserStr = patternUserStr.matcher(line.trim());
	
									if (matcherUserStr.find()) {
	
										// Needs both % and a comma to take a summary line; for
										// "User 5%, System 3%, IOW 0%, IRQ 0%" every digit run is
										// summed, giving 5+3+0+0 = 8.
										if (line.trim().contains("%") && line.trim().contains(",")) {
	
											matcherCpuDigit = patternCpuDigit.matcher(line.trim());
	
											while (matcherCpuDigit.find()) {
	
												cpuUsage = cpuUsage + Integer.valueOf(matcherCpuDigit.group());
	
											}
	
											// commit writes synchronously before the broadcast, so
											// receivers that read the preference see the new
											// value.
											editor.putInt(CpuManagerPrefVar.PREF_INT_CPU_USAGE, cpuUsage);
											editor.commit();
	
											context.sendBroadcast(intentCpuUsageBroadcast);
	
											cpuUsage = 0;
	
											// Only the first matching line in a chunk is counted.
											break;
	
										}
	
									}
	
								}
								
							}
							
						}
					
					}
					
				} catch (Exception ex) {

					// Read and parse errors are logged, and the loop carries on while the flag
					// stays set.
					Log.i("Exception In Reading the Stream", "===============");
	
					ex.printStackTrace();
	
				}
				
				// Cleared after every pass, including passes that matched nothing or threw.
				cpuUsage = 0;
				
			}
			
		}
	};

	public CpuManager(Context context) {

		this.context = context;

		// This also starts the info thread, so the core count and max-speed preferences may not be
		// written yet when the constructor returns.
		initConstructor(context);

	}

	public void initConstructor(Context context) {

		terminalManager = new TerminalManager(context);

		pref = PreferenceManager.getDefaultSharedPreferences(context);
		editor = pref.edit();

		intentCpuUsageBroadcast = new Intent(CpuManagerBroadcastVar.INTENT_STRING_CPU_MANAGER_UPDATE_CPU_USAGE_BROADCAST);

		patternCpuDigit = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
		patternUserStr = Pattern.compile("User", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
		
		// find matches "cpu" followed by digits anywhere in the name, so "cpu0" and "cpu12" both
		// count.
		patternCpuCoreCount = Pattern.compile("cpu[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

		getNumberOfCpuAndCores();
	}

	public void createTerminalProcess() {
		if (terminalManager != null)	{
			terminalManager.createTerminalProcess();
		}
	}
	
	public void stopTerminalProcess()	{
		if (terminalManager != null) {
			terminalManager.stopTerminalProcess();
		}
	}

	public void startCpuUsageLoop() {

		canLoopTimerCpuUsage = true;

		timerCpuUsage = new Timer("Cpu Usage Loop Timer");

		// The period is the refresh-rate preference in seconds, default 1, times 1000; for
		// example, 3 gives 3000 ms. A stored 0 gives a period of 0, which Timer rejects with
		// IllegalArgumentException.
		timerCpuUsage.scheduleAtFixedRate(new TimerTask() {
			public void run() {
				
				// stopCpuUsageLoop clears this flag before cancelling the timer.
				if (canLoopTimerCpuUsage)	{
					
					getCpuUsage();
					
					// Starts a new thread on every tick.
					getCurrentOnlineCpuCores();
					
				}

			}
		}, 0, (pref.getInt(CpuManagerPrefVar.PREF_INT_CPU_USAGE_REFRESH_RATE, 1)) * 1000);

	}

	public void stopCpuUsageLoop() {
		
		canLoopTimerCpuUsage = false;
		
		if (timerCpuUsage != null) {
			timerCpuUsage.cancel();
			timerCpuUsage = null;
		}

	}

	public void startCpuInputStreamReaderLoop() {

		canLoopTerminalInputStream = true;
		Thread singleInputReaderThread = new Thread(singleCpuInputStreamReaderRunnable);
		singleInputReaderThread.setName("SINGLE CPU INPUT READER THREAD");
		singleInputReaderThread.start();
		
		// Sent right after the thread starts, not after any output has been read.
		context.sendBroadcast(new Intent(CpuManagerBroadcastVar.INTENT_STRING_CPU_MANAGER_INIT_COMPLETED));
	
	}

	public void stopCpuInputStreamReaderLoop()	{
		
		// The reader stops only after its current read returns, so a blocked read keeps the thread
		// alive until output or end of stream.
		canLoopTerminalInputStream = false;
		
	}
	
	public void getCpuUsage()	{
		
		// The result is parsed by the reader thread, not here.
		terminalManager.writeTerminalOutputStream(topCommandString);
		
	}
	
	public void startReducingCpuUsage() {

		// Starts from the stored usage, or from the cpuUsage field if nothing has been stored yet.
		reducingCpuUsage = pref.getInt(CpuManagerPrefVar.PREF_INT_CPU_USAGE, cpuUsage);

		timerReduceCpuUsage = new Timer();

		// Lowers the value by one every 300 ms; for example, 40 reaches 0 after 40 × 300 = 12000
		// ms.
		timerReduceCpuUsage.scheduleAtFixedRate(new TimerTask() {
			public void run() {

				reduceCpuUsage();
				
				Log.i("Cpu Usage Reducing Loop Running", "=====");
				
			}
		}, 0, 300);
		

	}

	public void stopReducingCpuUsage() {
		
		if (timerReduceCpuUsage != null) {
			timerReduceCpuUsage.cancel();
			timerReduceCpuUsage = null;
		}
		
	}

	public void reduceCpuUsage() {
		
		// Stops changing at zero, but the timer keeps firing until stopReducingCpuUsage cancels
		// it.
		if (reducingCpuUsage > 0) {
				
				reducingCpuUsage--;
	
				editor.putInt(CpuManagerPrefVar.PREF_INT_CPU_USAGE, reducingCpuUsage);
				editor.commit();
	
				Log.i("@@@@@@@@@@@@", "REDUCING CPU USAGE :" + reducingCpuUsage);
	
				// Uses the service update action, not the usage action that the reader thread
				// sends.
				context.sendBroadcast(new Intent(CpuManagerBroadcastVar.INTENT_STRING_SERVICE_UPDATE_BROADCAST));
				
		}
		
	}

	public void getProcessorModelName() {
		
		String fileResultString = TerminalManager.getStringFromTerminalFilePath("/proc/cpuinfo", 600);
		
		if (fileResultString != null)	{
			
			String[] fileResultArray = fileResultString.split("\n");
	
			if (fileResultArray != null) {
	
				for (String str : fileResultArray) {
	
					// Case-sensitive test on the trimmed line; the stored value is the text
					// between the first and second colon, leading space included, so "Processor :
					// X" stores " X".
					if (str.trim().startsWith("Processor")) {
	
						String[] splitp = str.split(":");
	
						if (splitp != null) {
	
							if (splitp.length > 1) {
	
								processorName = splitp[1];
	
								editor.putString(CpuManagerPrefVar.PREF_STRING_PROCESSOR_NAME, processorName);
								editor.commit();
	
								break;
	
							}
	
						}
	
					}
	
				}
	
			}
			
		}
		
	}

	public void getPhoneModelName() {
		
		phoneModelName = Build.MODEL;

		if (phoneModelName != null) {

			// Names longer than 15 characters keep their first 14; a name of exactly 15 is stored
			// whole.
			if (phoneModelName.length() > 15) {

				String subString = phoneModelName.substring(0, 14);

				editor.putString(CpuManagerPrefVar.PREF_STRING_PHONE_MODEL_NAME, subString);
				editor.commit();

			} else {

				editor.putString(CpuManagerPrefVar.PREF_STRING_PHONE_MODEL_NAME, phoneModelName);
				editor.commit();

			}

		}


	}
	
	public void getNumberOfCpu() {

		numberOfCpuCores = 0;

		String maxCpu;

		File dir = new File("/sys/devices/system/cpu/");

		if (dir != null) {

			String[] fileNames = dir.list();

			if (fileNames != null) {

				for (String filename : fileNames) {

					matcherCpuCoreCount = patternCpuCoreCount.matcher(filename.trim());
					
					if (matcherCpuCoreCount.find()) {
						
						numberOfCpuCores++;
						
						Log.d("folder  name with cpu :" + filename,"==========");
							
					}
					
				}

				Log.d("numberOfCpuCores :" + numberOfCpuCores,"==========");

			}

		}

		// Fall back to the "possible" range, e.g. "0-3"
		if (numberOfCpuCores == 0) {

			maxCpu = TerminalManager.getStringFromTerminalFilePath("/sys/devices/system/cpu/possible", 20);

			try {

				Log.i("maxCpu:" + maxCpu, maxCpu + "=============");
				Log.i("maxCpu Length :", maxCpu.length() + "=============");
				Log.i(maxCpu, "=============");

				if (maxCpu.contains("-")) {

					String[] maxCpuFirstLastIndexArray = maxCpu.split("[-]");

					if (maxCpuFirstLastIndexArray != null) {

						if (maxCpuFirstLastIndexArray.length > 1) {

							if ((maxCpuFirstLastIndexArray[1] != null) && (!maxCpuFirstLastIndexArray[1].equals(""))) {

								// For "0-3", the text after the dash is "3", so 3 + 1 = 4 cores.
								numberOfCpuCores = Integer.parseInt(maxCpuFirstLastIndexArray[1].replaceAll(" ", "").trim()) + 1;

								Log.d("maxCpu[1] :", maxCpuFirstLastIndexArray[1].replaceAll(" ", "").trim() + "=============");

							} else {

								numberOfCpuCores = 1;

							}

						} else if ((maxCpuFirstLastIndexArray[0] != null) && (maxCpuFirstLastIndexArray[0] != "")) {

							// Reached when nothing follows the dash, as in "5-", which splits to
							// just "5".
							numberOfCpuCores = Integer.parseInt(maxCpuFirstLastIndexArray[0].replaceAll(" ", "").trim());

							if (numberOfCpuCores == 0) {
								numberOfCpuCores++;
							}

						} else {
							numberOfCpuCores = 1;
						}

					}

				} else if(maxCpu != null) {
					
					// With no dash the value is parsed as is; "0" is raised to 1.
					numberOfCpuCores = Integer.parseInt(maxCpu.replaceAll(" ", "").trim());
					
					if (numberOfCpuCores == 0) {
						numberOfCpuCores++;
					}
					
				}

			} catch (Exception e) {
				
				// A null maxCpu fails at maxCpu.length() and ends up here, as does any text that
				// does not parse; both give 1 core.
				numberOfCpuCores = 1;
				
				e.printStackTrace();
			
			}

		}

		Log.i("TOTAL CORES :" + numberOfCpuCores, "==========");

		// Saved whether the count came from the directory listing or from the fallback.
		editor.putInt(CpuManagerPrefVar.PREF_INT_NUMBER_OF_CPU_CORES, numberOfCpuCores);
		editor.commit();

	}

	// Converting float number in Large format (1600625) to Small or User String
	public float getCpuClockSpeedNumberConverted(float getCpuClockSpeed) {
		
		float result = 0;

		// Converts kHz input to display units. 1600625 gives 1.600625 Ghz, 800000 gives 800.0 Mhz.
		// The unit goes into the static CPU_CLOCK_SPEED_TYPE. Two threads convert at once, so the
		// callers here take the unit from getCpuClockSpeedType instead.
		if (getCpuClockSpeed >= 1000000f) {

			CPU_CLOCK_SPEED_TYPE = CPU_CLOCK_SPEED_TYPE_GHZ;

			result = (float) getCpuClockSpeed / 1000000;

		} else {

			CPU_CLOCK_SPEED_TYPE = CPU_CLOCK_SPEED_TYPE_MHZ;

			result = (float) getCpuClockSpeed / 1000;

		}
		
		return result;
	}

	// The unit getCpuClockSpeedNumberConverted gives the same kHz input
	public String getCpuClockSpeedType(float getCpuClockSpeed) {
		return getCpuClockSpeed >= 1000000f ? CPU_CLOCK_SPEED_TYPE_GHZ : CPU_CLOCK_SPEED_TYPE_MHZ;
	}

	public void getCpuCoreMax() {

		// Only cpu0's max frequency is read, so every core gets the same max string.
		float result = TerminalManager.getFloatNumberFromTerminalFilePath("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");

		cpuCoreCountNumber = 1;

		// The loop bound is the stored core count, read again on each pass, with a default of 1.
		for (int x = 0; x < pref.getInt(CpuManagerPrefVar.PREF_INT_NUMBER_OF_CPU_CORES, 1); x++) {

			float clockSpeed = getCpuClockSpeedNumberConverted(result);

			// For 800000 kHz on the first core, this builds "Core1-MAX:800.0Mhz".
			String coreString = "Core" + cpuCoreCountNumber + "-MAX:" + clockSpeed + "" + getCpuClockSpeedType(result);

			Log.i("Cpu Core Max:" + coreString, "========");
			
			// Keys run PREF_STRING_MAX_CORE_1_CLOCKSPEED, PREF_STRING_MAX_CORE_2_CLOCKSPEED and so
			// on, one for each counted core.
			editor.putString("PREF_STRING_MAX_CORE_" + cpuCoreCountNumber + "_CLOCKSPEED", coreString);
			editor.commit();

			cpuCoreCountNumber++;

		}

	}

	// TRIGGERED BY THREAD
	public void getCpuCoreCurrentOnline()	{
	
		cpuRunningCoreCountNumber = 1;
		
		// A null result leaves every current-speed preference unchanged.
		String result = TerminalManager.getStringFromTerminalFilePath("/sys/devices/system/cpu/online", 20);
		
		if (result != null) {
			
			for (int x=0; x < pref.getInt(CpuManagerPrefVar.PREF_INT_NUMBER_OF_CPU_CORES, 1); x++) {
				
				// The file lists online cores as ranges and single numbers, e.g. "0-3,5".
				boolean online = false;
				for (String part : result.trim().split(",")) {
					String[] range = part.split("-");
					// For "0-3,5" and x = 4: "0-3" gives 4 ≤ 3, false; "5" gives 4 ≥ 5, false, so
					// core 4 is offline; x = 5 matches "5".
					online |= x >= Integer.parseInt(range[0].trim()) && x <= Integer.parseInt(range[range.length - 1].trim());
				}
				if (online) {
					
					float currentSpeed = TerminalManager.getFloatNumberFromTerminalFilePath("/sys/devices/system/cpu/cpu" + x + "/cpufreq/scaling_cur_freq");
					
					String coreString = "";
					
					// A speed of zero or less writes nothing, so that core's key keeps its earlier
					// value.
					if (currentSpeed > 0)	{
						
						float getCpuClockSpeed = getCpuClockSpeedNumberConverted(currentSpeed);
						
						// Keys are numbered from 1 while the sysfs path uses x from 0, so cpu0 is
						// stored as core 1.
						coreString = "Core-" + cpuRunningCoreCountNumber + " NOW:" + getCpuClockSpeed + "" + getCpuClockSpeedType(currentSpeed);

						editor.putString("PREF_STRING_CURRENT_CORE_" + cpuRunningCoreCountNumber + "_CLOCKSPEED", coreString);
						editor.commit();
						
					} // CLOCKSPEED GREATER THAN ZERO
						
				} else {
					
					String coreString = "Core-" + cpuRunningCoreCountNumber + " NOW:OFFLINE";
					
					editor.putString("PREF_STRING_CURRENT_CORE_" + cpuRunningCoreCountNumber + "_CLOCKSPEED", coreString);
					editor.commit();
					
				}
	
				cpuRunningCoreCountNumber++;
			
			} // LOOP: CPU CORES COUNTLOOP
			
		}
		
	}
	
	public void getCurrentOnlineCpuCores()	{
		
		// Each call starts a new thread; the field keeps only the latest one.
		threadGetCpuOnline = new Thread(getCpuOnlineRunnable, "getOnlineCpuThread");
		threadGetCpuOnline.start();
		
	}
	
	Runnable getCpuOnlineRunnable = new Runnable()	{
		public void run()	{
			
			getCpuCoreCurrentOnline();
			
		}
	};

	public void getNumberOfCpuAndCores() {

		// getNumberOfCpu must run before getCpuCoreMax, because getCpuCoreMax loops over the core
		// count that getNumberOfCpu stores.
		new Thread(new Runnable() {

			@Override
			public void run() {

				getProcessorModelName();

				getPhoneModelName();

				getNumberOfCpu();

				getCpuCoreMax();

			}
		}).start();

	}
	
	
}
