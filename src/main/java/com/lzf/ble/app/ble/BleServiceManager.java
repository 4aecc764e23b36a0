/*
 * Process-wide singleton that binds BleService to the Application and forwards commands to it. The
 * bound service and the target address live in static fields. The static ServiceConnection stores
 * the service once it is bound and, for a non-empty address, initializes Bluetooth and connects.
 * checkConnect and sendData both go through the stored instance, so data is dropped until binding
 * finishes and the service reports a connection.
 */
package com.lzf.ble.app.ble;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

public class BleServiceManager {
	/**
	 * Set only by serviceConnection; null before binding and after unBindService or
	 * onServiceDisconnected.
	 */
	private static BleService bleService;
	private static  BleServiceManager bleServiceManager;

	private static String bluetoothAddress = "";

	/**
	 * An existing connection is released and unbound before rebinding, since a second bind on a
	 * bound connection gets no new onServiceConnected. The address is read there.
	 */
	public void bindService(Application application,String bluetoothAddress){
		if(bleService!=null){
			bleService.disconnect();
			bleService.close();
			application.unbindService(serviceConnection);
		}
		// Assigns the static field, which onServiceConnected reads when the bind completes.
		this.bluetoothAddress = bluetoothAddress;
		Intent intent = new Intent(application, BleService.class);
		application.bindService(intent, serviceConnection, application.BIND_AUTO_CREATE);
	}

	public void unBindService(Application application){
		if(bleService!=null){
			try{
			// Unbinding first keeps the service bound only as long as needed; an exception thrown
			// here, such as unbinding a connection that is not registered, is printed and skips
			// the rest.
			application.unbindService(serviceConnection);
			BleService service = bleService;
			service.disconnect();
			service.close();
			bleService = null;
			Intent intent = new Intent(application, BleService.class);
			application.stopService(intent);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	public static BleServiceManager getInstance(){
		// Lazy and unsynchronized, so it is meant to be called from one thread.
		if(bleServiceManager == null){
			bleServiceManager = new  BleServiceManager();
		}
		return bleServiceManager;
	}

	public boolean checkConnect(){
		if(bleService != null){
			return bleService.isConnected();
		}
		return false;
	}

	public void sendData(byte[] bytes){
		if(checkConnect()){
			bleService.sendCmdToBleDevice(bytes);
		}
	}

	/**
	 * Static, so the same object is passed to bindService and unbindService, which is how Android
	 * matches the two calls.
	 */
	public final static ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			BleServiceManager.bleService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			BleServiceManager.bleService = ((BleService.LocalBinder) service).getService();
			if (bluetoothAddress!= null && bluetoothAddress.length()>0) {
				bleService.initialize();
				Log.d("ble_log", "--onServiceConnected--connect");
				bleService.connect(bluetoothAddress);
			}
		}
	};
}
