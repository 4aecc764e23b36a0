package com.lzf.ble.app.base;

import android.app.Application;

import com.lzf.ble.app.ble.BleServiceManager;

/**
 * The application object owns the BLE connection, so it outlives the screen that started it.
 */
public class BleApp extends Application {

    /**
     * Binds BleService, which connects to the address once bound.
     */
    public void startBleConnect(String address) {
        BleServiceManager.getInstance().bindService(this, address);
    }

    public void stopBleConnect() {
        unBindBleDevice();
    }

    public void unBindBleDevice() {
        BleServiceManager.getInstance().unBindService(this);
    }
}
