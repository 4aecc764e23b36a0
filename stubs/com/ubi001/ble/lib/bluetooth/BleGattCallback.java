/*
 * Stand-in for com.ubi001.ble.lib, which no registry serves: the connection listener of
 * BleManager.connectMac. Called on the thread the Bluetooth stack delivers GATT callbacks on.
 */
package com.ubi001.ble.lib.bluetooth;

import android.bluetooth.BluetoothGatt;

import com.ubi001.ble.lib.exception.BleException;

public abstract class BleGattCallback {

    public abstract void onConnectSuccess(BluetoothGatt gatt, int status);

    public abstract void onServicesDiscovered(BluetoothGatt gatt, int status);

    /**
     * The link could not be made or was lost; the gatt has already been closed.
     */
    public abstract void onConnectFailure(BleException exception);
}
