/*
 * Runs a background Android service that owns a CpuManager and starts or stops its terminal
 * process and CPU loops in response to broadcasts. onCreate sets a shared-preference flag to true
 * and registers receivers on a worker thread. The receiver turns start and stop actions, and
 * screen on and off events, into calls to startServiceCpuServiceTask and
 * stopServiceCpuServiceTask. That flag is the state those two methods share, and it outlives each
 * service instance: starting clears it so a later start only announces init completion, and
 * stopping sets it again.
 */
package com.sollerel.librarymanager.cpu;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollerel.librarymanager.battery.BatteryBroadcastReceiver;
import com.sollerel.librarymanager.battery.BatteryBroadcastVar;

public class CpuManagerService extends Service {
   

    public Service service;

    /**
     * The setCanStartCpuTask methods reload the preferences and make a new editor before each
     * write, replacing these two fields.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    /**
     * Created and registered on the worker thread in initBroadcastReceiver, so it stays null until
     * that thread runs; this is why onDestroy checks it.
     */
    public ServiceBroadcastReceiver serviceBroadcastReceiver;
    public IntentFilter filterServiceBroadcastReceiver;
    public BatteryBroadcastReceiver batteryBroadcastReceiver;
    
	/**
	 * Set only when a start request passes the preference check, so stopServiceCpuServiceTask
	 * tests it for null before stopping anything.
	 */
	public CpuManager cpuManager;

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        initBroadcastReceiver();
        // Marks the CPU task as startable for this new instance, since the flag is kept in
        // preferences and may still read false from an earlier run.
        editor.putBoolean(CpuManagerPrefVar.PREF_BOOLEAN_CAN_START_CPU_SERVICE_TASK, true);
        editor.commit();

        Log.i("CPU MANAGER SERVICE ON CREATE", "===========");
    }

    public void initBroadcastReceiver() {
        // Registration runs on a separate thread, so onCreate returns before the receivers exist;
        // a start or stop action sent before the completion broadcast at the end of run is not
        // seen by this receiver.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                serviceBroadcastReceiver = new ServiceBroadcastReceiver();
                filterServiceBroadcastReceiver = new IntentFilter();
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_CANCEL_CPU_NOTIFICATION);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_SHOW_CPU_NOTIFICATION);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_CANCEL_BATTERY_USAGE_NOTIFICATION);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_SHOW_BATTERY_USAGE_NOTIFICATION);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_CANCEL_BATTERY_TEMP_NOTIFICATION);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_SHOW_BATTERY_TEMP_NOTIFICATION);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_STRING_START_CPU_SERVICE_TASK);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_STRING_STOP_CPU_SERVICE_TASK);
                filterServiceBroadcastReceiver.addAction(CpuManagerBroadcastVar.INTENT_STRING_CPU_MANAGER_UPDATE_CPU_USAGE_BROADCAST);
                filterServiceBroadcastReceiver.addAction(BatteryBroadcastVar.INTENT_STRING_BATTERY_USAGE_UPDATE_BROADCAST);
                filterServiceBroadcastReceiver.addAction("android.intent.action.SCREEN_ON");
                filterServiceBroadcastReceiver.addAction("android.intent.action.SCREEN_OFF");
                registerReceiver(serviceBroadcastReceiver, filterServiceBroadcastReceiver);
                //register receiver for battery information
                batteryBroadcastReceiver = new BatteryBroadcastReceiver();
                registerReceiver(batteryBroadcastReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

                // Sent only after both receivers are registered, so listeners know that start and
                // stop actions will now be handled.
                sendBroadcast(new Intent(CpuManagerBroadcastVar.INTENT_STRING_SERVICE_ON_SERVICE_CREATION_COMPLETED));
                Log.i("init Service Broadcast Recevier ", "Thread Completed=======");

            }
        });
        thread.start();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both receivers may still be null if the service is destroyed before the registration
        // thread has finished.
        if (serviceBroadcastReceiver != null)//unregister when not used Anymore
        {
            unregisterReceiver(serviceBroadcastReceiver);
        }

        if (batteryBroadcastReceiver != null)//unregister when not used Anymore
        {
            unregisterReceiver(batteryBroadcastReceiver);
        }

        // Stops the running task, then lets the next service instance start it again.
        stopServiceCpuServiceTask();
        setCanStartCpuTaskTrue();
        stopSelf();
        Log.i("CPU GAUGE SERVICE ON DESTROY", "==============");
    }


    /**
     * Runs only when the flag reads true, and a missing key counts as true. It creates the
     * process, then starts the input reader loop, then the usage loop, and clears the flag last.
     * For example, the first start action creates a CpuManager and sets the flag false. A second
     * start action then sends INIT_COMPLETED instead, so the caller still gets an answer.
     */
    public void startServiceCpuServiceTask() {
        if (prefs.getBoolean(CpuManagerPrefVar.PREF_BOOLEAN_CAN_START_CPU_SERVICE_TASK, true)) {
        	cpuManager = new CpuManager(this);
        	cpuManager.createTerminalProcess();
        	cpuManager.startCpuInputStreamReaderLoop();
        	cpuManager.startCpuUsageLoop();
            setCanStartCpuTaskFalse();
            Log.i("CAN START Cpu Service Task", "==============");
        } else {
            sendBroadcast(new Intent(CpuManagerBroadcastVar.INTENT_STRING_CPU_MANAGER_INIT_COMPLETED));
            Log.i("CANNOT START Cpu Service Task is Already Started", "==============");
        }

    }

    /**
     * Stops the process and both loops of the current CpuManager, if one exists. It sets the flag
     * to true in either case, so the next start request creates a new CpuManager.
     */
    public void stopServiceCpuServiceTask() {
        if (cpuManager != null) {
            cpuManager.stopTerminalProcess();
            cpuManager.stopCpuUsageLoop();
            cpuManager.stopCpuInputStreamReaderLoop();
            Log.i("stopServiceCpuServiceTask", "==============");
        } else {
            Log.i("Cpu Gauge Service- Could not stopServiceCpuServiceTask is null", "==============");
        }
        setCanStartCpuTaskTrue();
    }

    /**
     * commit writes synchronously, so the flag is stored before the next start request reads it.
     */
    public void setCanStartCpuTaskTrue() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        editor.putBoolean(CpuManagerPrefVar.PREF_BOOLEAN_CAN_START_CPU_SERVICE_TASK, true);
        editor.commit();
    }

    /**
     * Clears the flag with the same synchronous commit.
     */
    public void setCanStartCpuTaskFalse() {
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
        editor.putBoolean(CpuManagerPrefVar.PREF_BOOLEAN_CAN_START_CPU_SERVICE_TASK, false);
        editor.commit();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.e("LocalService", "Received start id " + startId + ": " + intent);
        // We want this service to continue running until it is explicitly
        // stopped, so return sticky.
        return START_STICKY;
    }

    @Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        Log.e("====================ONSTART", "onStart");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * An inner class, so it calls the enclosing service's start and stop methods and reads its
     * prefs directly.
     */
    public class ServiceBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            String action = intent.getAction();

            // Actions are compared ignoring case, except screen on and off further down, which use
            // exact equals.
            if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_STRING_CPU_MANAGER_UPDATE_CPU_USAGE_BROADCAST)) {
            } else if (action.equalsIgnoreCase(BatteryBroadcastVar.INTENT_STRING_BATTERY_USAGE_UPDATE_BROADCAST)) {
                Log.i("Intent Received From Service", BatteryBroadcastVar.INTENT_STRING_BATTERY_USAGE_UPDATE_BROADCAST + "===");

            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_STRING_START_CPU_SERVICE_TASK)) {
                startServiceCpuServiceTask();
                Log.i("Intent Received From Service", "CpuManagerBroadcastVar.INTENT_STRING_START_CPU_SERVICE_TASK");

            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_STRING_STOP_CPU_SERVICE_TASK)) {
                stopServiceCpuServiceTask();
                Log.i("Intent Received From Service", "CpuManagerBroadcastVar.INTENT_STRING_STOP_CPU_SERVICE_TASK=====");

            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_CANCEL_CPU_NOTIFICATION)) {
            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_SHOW_CPU_NOTIFICATION)) {
            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_CANCEL_BATTERY_USAGE_NOTIFICATION)) {
            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_SHOW_BATTERY_USAGE_NOTIFICATION)) {
            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_CANCEL_BATTERY_TEMP_NOTIFICATION)) {
            } else if (action.equalsIgnoreCase(CpuManagerBroadcastVar.INTENT_SHOW_BATTERY_TEMP_NOTIFICATION)) {
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // While the activity flag is true, nothing is stopped. When it is false, the task
                // stops only if both the background flag and the CPU notification flag read true.
                // Every flag defaults to true when missing, so with no stored values the activity
                // branch wins and nothing changes.
                Log.e("SCREEN OFF", "=========");
                //if the activity is on don't stop the cpu gauge task
                if (prefs.getBoolean((CpuManagerPrefVar.PREF_BOOLEAN_ACTIVITY_ON), true)) {
                    Log.e("Activity is On Dont Stop Cpu Service Task", "===========");
                } else {
                    //no need to run the cpu task for background notification stopServiceCpuServiceTask
                    if (prefs.getBoolean((CpuManagerPrefVar.PREF_BOOLEAN_CAN_RUN_SERVICE_IN_BACKGROUND), true) && prefs.getBoolean((CpuManagerPrefVar.PREF_BOOLEAN_CAN_SHOW_CPU_USAGE_NOTIFICATION), true)) {
                        stopServiceCpuServiceTask();
                        Log.e("SCREEN OFF no need to run the cpu task for background notification stopServiceCpuTask", "===========");
                    }

                }

            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                //if the activity is on don't need to start the cpu gauge task
                if (prefs.getBoolean((CpuManagerPrefVar.PREF_BOOLEAN_ACTIVITY_ON), true)) {
                    Log.e("Activity is On No need To Start Cpu Service Task", "===========");
                } else {
                    //need to run the cpu task for background notification startServiceCpuTask
                    if (prefs.getBoolean((CpuManagerPrefVar.PREF_BOOLEAN_CAN_RUN_SERVICE_IN_BACKGROUND), true) && prefs.getBoolean((CpuManagerPrefVar.PREF_BOOLEAN_CAN_SHOW_CPU_USAGE_NOTIFICATION), true)) {
                        // Uses the same three flags as screen off: with the activity flag false
                        // and both other flags true, the task starts, and the start flag blocks a
                        // second start.
                        startServiceCpuServiceTask();
                        Log.e("SCREEN ON need to run the cpu task for background notification startServiceCpuTask", "===========");
                    }

                }


                Log.e("SCREEN ON", "=========");
            }


        }
    }


}
