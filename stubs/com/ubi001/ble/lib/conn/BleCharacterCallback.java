/*
 * Stand-in for com.ubi001.ble.lib, which no registry serves: the result listener of
 * BleManager.notifyDevice (each changed value) and BleManager.writeDevice (the write result).
 */
package com.ubi001.ble.lib.conn;

import android.bluetooth.BluetoothGattCharacteristic;

import com.ubi001.ble.lib.exception.BleException;

public abstract class BleCharacterCallback {

    public abstract void onSuccess(BluetoothGattCharacteristic characteristic);

    public abstract void onFailure(BleException exception);
}
