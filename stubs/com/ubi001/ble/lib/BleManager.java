/*
 * Stand-in for com.ubi001.ble.lib, which no registry serves: a singleton over the platform
 * Bluetooth API that scans for devices advertising given services (BluetoothAdapter.startLeScan),
 * holds one GATT link (BluetoothDevice.connectGatt), enables notifications and writes
 * characteristics, and forwards the results to the app's callbacks.
 */
package com.ubi001.ble.lib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ubi001.ble.lib.bluetooth.BleGattCallback;
import com.ubi001.ble.lib.conn.BleCharacterCallback;
import com.ubi001.ble.lib.exception.BleException;
import com.ubi001.ble.lib.scan.ScanCallback;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {

    private static final String TAG = "ble_log";
    /**
     * Client characteristic configuration descriptor, written to turn notifications on.
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Bluetooth base UUID 00000000-0000-1000-8000-00805f9b34fb; 16- and 32-bit UUIDs fill the
     * top 32 bits of its most significant half.
     */
    private static final long BASE_UUID_MSB = 0x0000000000001000L;
    private static final long BASE_UUID_LSB = 0x800000805f9b34fbL;

    private static BleManager sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Context mContext;
    private BluetoothAdapter mBluetoothAdapter;

    // Scan state, guarded by this.
    private BluetoothAdapter.LeScanCallback mLeScanCallback;
    private Runnable mScanTimeout;

    // Link state, guarded by this. mGattCallback identifies the current connection; callbacks of
    // an older one are ignored.
    private GattCallback mGattCallback;
    private BluetoothGatt mBluetoothGatt;
    private int mConnectionState = BluetoothProfile.STATE_DISCONNECTED;

    private final Map<UUID, BleCharacterCallback> mNotifyCallbacks = new ConcurrentHashMap<>();
    private final Map<UUID, BleCharacterCallback> mWriteCallbacks = new ConcurrentHashMap<>();

    private BleManager() {
    }

    public static synchronized BleManager getInstance() {
        if (sInstance == null) {
            sInstance = new BleManager();
        }
        return sInstance;
    }

    /**
     * Keeps the application context and looks up the adapter. Safe to call more than once.
     */
    public synchronized void init(Context context) {
        mContext = context.getApplicationContext();
        BluetoothManager bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager == null ? null : bluetoothManager.getAdapter();
        Log.d(TAG, "init adapter=" + mBluetoothAdapter);
    }

    /**
     * Scans for timeMillis and reports, on the main thread, each device whose advertising lists
     * one of serviceUuids (every device when serviceUuids is null or empty), once per scan. Then
     * calls searchEnd(). A scan already running is stopped first. Returns false, and posts
     * searchEnd(), when the scan cannot start.
     */
    public boolean scanDevice(UUID[] serviceUuids, long timeMillis, final ScanCallback callback) {
        final UUID[] filter = serviceUuids == null ? new UUID[0] : serviceUuids.clone();
        // Addresses already reported in this scan; only touched on the main thread.
        final Set<String> found = new HashSet<>();
        final BluetoothAdapter.LeScanCallback leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device == null || !advertisesAny(scanRecord, filter)) {
                    return;
                }
                final BluetoothAdapter.LeScanCallback self = this;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isCurrentScan(self) && found.add(device.getAddress())) {
                            callback.findDevice(device);
                        }
                    }
                });
            }
        };
        final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                synchronized (BleManager.this) {
                    if (mLeScanCallback != leScanCallback) {
                        return;
                    }
                    stopScanLocked();
                }
                Log.d(TAG, "scan end");
                callback.searchEnd();
            }
        };

        boolean started = false;
        synchronized (this) {
            stopScanLocked();
            if (mBluetoothAdapter != null) {
                try {
                    started = mBluetoothAdapter.startLeScan(leScanCallback);
                } catch (SecurityException e) {
                    Log.d(TAG, "startLeScan refused: " + e);
                }
            }
            if (started) {
                mLeScanCallback = leScanCallback;
                mScanTimeout = timeout;
                mHandler.postDelayed(timeout, timeMillis);
            }
        }
        Log.d(TAG, "scanDevice started=" + started);
        if (!started) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.searchEnd();
                }
            });
        }
        return started;
    }

    /**
     * Stops a running scan and its timeout; searchEnd() is not called. Does nothing when no scan
     * runs.
     */
    public synchronized void stopScanDevice() {
        stopScanLocked();
    }

    private void stopScanLocked() {
        if (mScanTimeout != null) {
            mHandler.removeCallbacks(mScanTimeout);
            mScanTimeout = null;
        }
        if (mLeScanCallback != null) {
            if (mBluetoothAdapter != null) {
                try {
                    mBluetoothAdapter.stopLeScan(mLeScanCallback);
                } catch (SecurityException e) {
                    Log.d(TAG, "stopLeScan refused: " + e);
                }
            }
            mLeScanCallback = null;
        }
    }

    private synchronized boolean isCurrentScan(BluetoothAdapter.LeScanCallback leScanCallback) {
        return mLeScanCallback == leScanCallback;
    }

    /**
     * Connects to the device with this address, dropping any earlier link. The outcome arrives
     * through callback, on the thread the stack delivers GATT callbacks on.
     */
    public void connectMac(String mac, boolean autoConnect, BleGattCallback callback) {
        BleException failure = null;
        synchronized (this) {
            closeGattLocked();
            if (mContext == null || mBluetoothAdapter == null) {
                failure = new BleException(BleException.CODE_NOT_READY, "Bluetooth not available (init not called?)");
            } else if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
                failure = new BleException(BleException.CODE_NOT_FOUND, "invalid address: " + mac);
            } else {
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(mac);
                GattCallback gattCallback = new GattCallback(callback);
                mGattCallback = gattCallback;
                mConnectionState = BluetoothProfile.STATE_CONNECTING;
                BluetoothGatt gatt = null;
                try {
                    gatt = device.connectGatt(mContext, autoConnect, gattCallback);
                } catch (SecurityException e) {
                    Log.d(TAG, "connectGatt refused: " + e);
                }
                if (gatt == null) {
                    failure = new BleException(BleException.CODE_REFUSED, "connectGatt failed for " + mac);
                    mGattCallback = null;
                    mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                } else if (mGattCallback == gattCallback && mBluetoothGatt == null) {
                    mBluetoothGatt = gatt;
                }
            }
        }
        Log.d(TAG, "connectMac " + mac + (failure == null ? " pending" : " failed: " + failure));
        if (failure != null) {
            callback.onConnectFailure(failure);
        }
    }

    private void closeGattLocked() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.disconnect();
            mBluetoothGatt.close();
        }
        mBluetoothGatt = null;
        mGattCallback = null;
        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
        mNotifyCallbacks.clear();
        mWriteCallbacks.clear();
    }

    /**
     * The state of the current link: BluetoothProfile.STATE_DISCONNECTED, STATE_CONNECTING,
     * STATE_CONNECTED or STATE_DISCONNECTING.
     */
    public synchronized int getBluetoothState() {
        return mConnectionState;
    }

    /**
     * Turns on notifications of a characteristic of the connected device; each changed value is
     * then passed to callback.onSuccess. Failures are reported through callback.onFailure.
     */
    public void notifyDevice(String serviceUuid, String characteristicUuid, BleCharacterCallback callback) {
        BluetoothGatt gatt = getGatt();
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt, serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return;
        }
        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            callback.onFailure(new BleException(BleException.CODE_REFUSED, "setCharacteristicNotification refused: " + characteristicUuid));
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            callback.onFailure(new BleException(BleException.CODE_NOT_FOUND, "no 2902 descriptor on " + characteristicUuid));
            return;
        }
        mNotifyCallbacks.put(characteristic.getUuid(), callback);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        if (!gatt.writeDescriptor(descriptor)) {
            mNotifyCallbacks.remove(characteristic.getUuid());
            callback.onFailure(new BleException(BleException.CODE_REFUSED, "writeDescriptor refused: " + characteristicUuid));
            return;
        }
        Log.d(TAG, "notifyDevice " + characteristicUuid);
    }

    /**
     * Writes data to a characteristic of the connected device; the result of the write is
     * reported through callback.
     */
    public void writeDevice(String serviceUuid, String characteristicUuid, byte[] data, BleCharacterCallback callback) {
        BluetoothGatt gatt = getGatt();
        BluetoothGattCharacteristic characteristic = findCharacteristic(gatt, serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return;
        }
        // Registered before the write, since the result can come back before writeCharacteristic
        // returns.
        mWriteCallbacks.put(characteristic.getUuid(), callback);
        characteristic.setValue(data);
        if (!gatt.writeCharacteristic(characteristic)) {
            mWriteCallbacks.remove(characteristic.getUuid());
            callback.onFailure(new BleException(BleException.CODE_REFUSED, "writeCharacteristic refused: " + characteristicUuid));
            return;
        }
        Log.d(TAG, "writeDevice " + characteristicUuid);
    }

    public void handleException(BleException exception) {
        Log.e(TAG, "ble exception: " + exception);
    }

    private synchronized BluetoothGatt getGatt() {
        return mBluetoothGatt;
    }

    /**
     * Looks the characteristic up on gatt; reports onFailure and returns null when it cannot.
     */
    private BluetoothGattCharacteristic findCharacteristic(BluetoothGatt gatt, String serviceUuid,
                                                           String characteristicUuid, BleCharacterCallback callback) {
        if (gatt == null) {
            callback.onFailure(new BleException(BleException.CODE_NOT_READY, "not connected"));
            return null;
        }
        BluetoothGattService service;
        try {
            service = gatt.getService(UUID.fromString(serviceUuid));
        } catch (IllegalArgumentException e) {
            service = null;
        }
        if (service == null) {
            callback.onFailure(new BleException(BleException.CODE_NOT_FOUND, "service not found: " + serviceUuid));
            return null;
        }
        BluetoothGattCharacteristic characteristic;
        try {
            characteristic = service.getCharacteristic(UUID.fromString(characteristicUuid));
        } catch (IllegalArgumentException e) {
            characteristic = null;
        }
        if (characteristic == null) {
            callback.onFailure(new BleException(BleException.CODE_NOT_FOUND, "characteristic not found: " + characteristicUuid));
            return null;
        }
        return characteristic;
    }

    /**
     * True when the advertising record lists one of the wanted service UUIDs (or when none are
     * wanted). The record is a run of AD structures: length byte, type byte, length - 1 data
     * bytes; service UUID lists are little-endian.
     */
    private static boolean advertisesAny(byte[] scanRecord, UUID[] wanted) {
        if (wanted.length == 0) {
            return true;
        }
        if (scanRecord == null) {
            return false;
        }
        int pos = 0;
        while (pos < scanRecord.length) {
            int length = scanRecord[pos] & 0xff;
            if (length == 0) {
                break; // zero padding to the end of the record
            }
            int end = pos + 1 + length;
            if (end > scanRecord.length) {
                break;
            }
            int type = scanRecord[pos + 1] & 0xff;
            int width;
            if (type == 0x02 || type == 0x03) {
                width = 2;
            } else if (type == 0x04 || type == 0x05) {
                width = 4;
            } else if (type == 0x06 || type == 0x07) {
                width = 16;
            } else {
                width = 0;
            }
            if (width > 0) {
                for (int i = pos + 2; i + width <= end; i += width) {
                    UUID uuid = parseUuid(scanRecord, i, width);
                    for (UUID w : wanted) {
                        if (uuid.equals(w)) {
                            return true;
                        }
                    }
                }
            }
            pos = end;
        }
        return false;
    }

    private static UUID parseUuid(byte[] b, int offset, int width) {
        if (width == 16) {
            long lsb = 0;
            long msb = 0;
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (b[offset + i] & 0xff);
                msb = (msb << 8) | (b[offset + 8 + i] & 0xff);
            }
            return new UUID(msb, lsb);
        }
        long value = 0;
        for (int i = width - 1; i >= 0; i--) {
            value = (value << 8) | (b[offset + i] & 0xff);
        }
        return new UUID(BASE_UUID_MSB | (value << 32), BASE_UUID_LSB);
    }

    /**
     * One per connectMac call; forwards the stack's callbacks while it is the current link.
     */
    private class GattCallback extends BluetoothGattCallback {

        private final BleGattCallback mCallback;

        GattCallback(BleGattCallback callback) {
            mCallback = callback;
        }

        /**
         * True when this is the current link; also takes gatt as the link's handle if callbacks
         * come before connectGatt has returned it.
         */
        private boolean isCurrent(BluetoothGatt gatt) {
            synchronized (BleManager.this) {
                if (mGattCallback != this) {
                    return false;
                }
                if (mBluetoothGatt == null) {
                    mBluetoothGatt = gatt;
                }
                return true;
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            Log.d(TAG, "onConnectionStateChange status=" + status + " newState=" + newState);
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                synchronized (BleManager.this) {
                    if (!isCurrent(gatt)) {
                        return;
                    }
                    mConnectionState = BluetoothProfile.STATE_CONNECTED;
                }
                mCallback.onConnectSuccess(gatt, status);
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
                boolean current;
                synchronized (BleManager.this) {
                    current = mGattCallback == this;
                    if (current) {
                        mGattCallback = null;
                        mBluetoothGatt = null;
                        mConnectionState = BluetoothProfile.STATE_DISCONNECTED;
                        mNotifyCallbacks.clear();
                        mWriteCallbacks.clear();
                    }
                }
                gatt.close();
                if (current) {
                    mCallback.onConnectFailure(new BleException(status == BluetoothGatt.GATT_SUCCESS
                            ? BleException.CODE_GATT : status, "disconnected, gatt status=" + status));
                }
            } else {
                synchronized (BleManager.this) {
                    if (isCurrent(gatt)) {
                        mConnectionState = newState;
                    }
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d(TAG, "onServicesDiscovered status=" + status);
            if (isCurrent(gatt)) {
                mCallback.onServicesDiscovered(gatt, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            if (!isCurrent(gatt)) {
                return;
            }
            BleCharacterCallback callback = mNotifyCallbacks.get(characteristic.getUuid());
            if (callback != null) {
                callback.onSuccess(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d(TAG, "onCharacteristicWrite status=" + status);
            if (!isCurrent(gatt)) {
                return;
            }
            BleCharacterCallback callback = mWriteCallbacks.remove(characteristic.getUuid());
            if (callback == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onSuccess(characteristic);
            } else {
                callback.onFailure(new BleException(status, "write failed, gatt status=" + status));
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            Log.d(TAG, "onDescriptorWrite status=" + status);
        }
    }
}
