/*
 * Runs a timed BLE scan as an AsyncTask. onPreExecute starts the adapter's LE scan with one shared
 * callback. doInBackground only sleeps in 50 ms steps until SCAN_PERIOD has passed or the task is
 * cancelled. onPostExecute or onCancelled then stops that same callback and reports the end. The
 * found set filters by address, so each task reports a device once. Without a Bluetooth adapter no
 * scan starts, the loop exits at once, and scanEnd still follows.
 */
package com.lzf.ble.app.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Scans for BLE devices for SCAN_PERIOD ms. Each device is handed on once; scanEnd() follows when
 * the scan ends or is cancelled.
 */
public class BleScanDeviceTask extends AsyncTask<String, Void, Void> {

    public static final long SCAN_PERIOD = 10000;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothScanDeviceInterface mInterface;
    /**
     * Addresses already reported during this task; add() returning false marks a repeat.
     */
    private final Set<String> found = new HashSet<>();

    public interface BluetoothScanDeviceInterface {
        void getBluetoothScanDevice(BluetoothDeviceBean mBluetoothDeviceBean);

        void scanEnd();
    }

    public BleScanDeviceTask(Context context, BluetoothScanDeviceInterface mInterface) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        // A missing BluetoothManager leaves the adapter null, which turns the scan into a no-op.
        mBluetoothAdapter = manager == null ? null : manager.getAdapter();
        this.mInterface = mInterface;
    }

    private final BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Reads mInterface once, so a clear() during the call cannot turn it null between the
            // check and the delivery.
            BluetoothScanDeviceInterface callback = mInterface;
            synchronized (found) {
                if (callback == null || !found.add(device.getAddress())) {
                    return;
                }
            }
            // The bean is built and delivered outside the lock, so the listener's work does not
            // hold found.
            callback.getBluetoothScanDevice(new BluetoothDeviceBean(device.getAddress(), device.getName(), rssi));
        }
    };

    /**
     * Runs on the caller's thread, so the scan is on before execute() returns.
     */
    @Override
    protected void onPreExecute() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.startLeScan(mLeScanCallback);
        }
    }

    @Override
    protected Void doInBackground(String... params) {
        // uptimeMillis is not moved by wall-clock changes, so the 10 000 ms window keeps its
        // length.
        long end = SystemClock.uptimeMillis() + SCAN_PERIOD;
        while (mBluetoothAdapter != null && !isCancelled() && SystemClock.uptimeMillis() < end) {
            try {
                // Polling every 50 ms lets cancel() end the loop within about one step, even
                // without an interrupt.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Log.d("ble_log", "scan interrupted");
                break;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        stopScan();
    }

    @Override
    protected void onCancelled() {
        stopScan();
    }

    private void stopScan() {
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
        }
        // After clear() this is null, so a cleared task still stops the scan but reports no
        // scanEnd.
        if (mInterface != null) {
            mInterface.scanEnd();
        }
    }

    /**
     * Drops the interface, so nothing more is delivered.
     */
    public void clear() {
        mInterface = null;
    }
}
