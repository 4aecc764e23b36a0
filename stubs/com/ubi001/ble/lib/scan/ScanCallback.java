/*
 * Stand-in for com.ubi001.ble.lib, which no registry serves: the listener of
 * BleManager.scanDevice. Both methods are called on the main thread.
 */
package com.ubi001.ble.lib.scan;

import android.bluetooth.BluetoothDevice;

public abstract class ScanCallback {

    /**
     * A device whose advertising lists one of the requested services, reported once per scan.
     */
    public abstract void findDevice(BluetoothDevice device);

    /**
     * The scan ran for its full time. Not called after stopScanDevice().
     */
    public abstract void searchEnd();
}
