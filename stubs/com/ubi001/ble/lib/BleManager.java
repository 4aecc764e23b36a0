/*
 * Stand-in for com.ubi001.ble.lib, which no registry serves: a singleton over the platform
 * Bluetooth API that scans for devices advertising given services (BluetoothAdapter.startLeScan),
 * holds one GATT link (BluetoothDevice.connectGatt), turns on notifications, writes
 * characteristics and hands the results to the app's callbacks.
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

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {

    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * Low half of the Bluetooth base UUID 0000xxxx-0000-1000-8000-00805f9b34fb, on which 16-bit
     * service UUIDs are expanded.
     */
    private static final long BASE_UUID_LSB = 0x800000805f9b34fbL;

    private static BleManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private BluetoothAdapter bluetoothAdapter;

    private BluetoothAdapter.LeScanCallback leScanCallback;
    private Runnable scanTimeout;

    private BluetoothGatt bluetoothGatt;
    private int connectionState = BluetoothProfile.STATE_DISCONNECTED;
    private final Map<UUID, BleCharacterCallback> notifyCallbacks = new ConcurrentHashMap<>();
    private final Map<UUID, BleCharacterCallback> writeCallbacks = new ConcurrentHashMap<>();

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        BluetoothManager manager = (BluetoothManager) this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    /**
     * Reports on the main thread, once each, the devices whose advertising lists one of
     * serviceUuids, and calls searchEnd() after timeMillis.
     */
    public void scanDevice(final UUID[] serviceUuids, long timeMillis, final ScanCallback callback) {
        stopScanDevice();
        final Set<String> found = new HashSet<>();
        leScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(final BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (!advertisesAny(scanRecord, serviceUuids)) {
                    return;
                }
                final BluetoothAdapter.LeScanCallback scan = this;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (leScanCallback == scan && found.add(device.getAddress())) {
                            callback.findDevice(device);
                        }
                    }
                });
            }
        };
        scanTimeout = new Runnable() {
            @Override
            public void run() {
                stopScanDevice();
                callback.searchEnd();
            }
        };
        if (bluetoothAdapter != null) {
            bluetoothAdapter.startLeScan(leScanCallback);
        }
        handler.postDelayed(scanTimeout, timeMillis);
    }

    /**
     * Stops a running scan without calling searchEnd().
     */
    public void stopScanDevice() {
        if (scanTimeout != null) {
            handler.removeCallbacks(scanTimeout);
            scanTimeout = null;
        }
        if (leScanCallback != null && bluetoothAdapter != null) {
            bluetoothAdapter.stopLeScan(leScanCallback);
        }
        leScanCallback = null;
    }

    /**
     * Advertising data is a run of [length, type, data...] structures; types 0x02/0x03 list 16-bit
     * and 0x06/0x07 128-bit service UUIDs, little-endian.
     */
    private static boolean advertisesAny(byte[] record, UUID[] wanted) {
        for (int pos = 0; record != null && pos + 1 < record.length && record[pos] != 0; pos += (record[pos] & 0xff) + 1) {
            int end = Math.min(record.length, pos + 1 + (record[pos] & 0xff));
            int type = record[pos + 1];
            int width = type == 0x02 || type == 0x03 ? 2 : type == 0x06 || type == 0x07 ? 16 : 0;
            for (int i = pos + 2; width > 0 && i + width <= end; i += width) {
                UUID uuid;
                if (width == 2) {
                    long uuid16 = (record[i] & 0xff) | (record[i + 1] & 0xff) << 8;
                    uuid = new UUID(uuid16 << 32 | 0x1000L, BASE_UUID_LSB);
                } else {
                    ByteBuffer bytes = ByteBuffer.wrap(record, i, 16).order(ByteOrder.LITTLE_ENDIAN);
                    long lsb = bytes.getLong();
                    uuid = new UUID(bytes.getLong(), lsb);
                }
                for (UUID w : wanted) {
                    if (uuid.equals(w)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void connectMac(String mac, boolean autoConnect, BleGattCallback callback) {
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        try {
            connectionState = BluetoothProfile.STATE_CONNECTING;
            bluetoothGatt = bluetoothAdapter.getRemoteDevice(mac).connectGatt(context, autoConnect, new GattCallback(callback));
        } catch (RuntimeException e) {
            connectionState = BluetoothProfile.STATE_DISCONNECTED;
            callback.onConnectFailure(new BleException("cannot connect to " + mac + ": " + e));
        }
    }

    /**
     * Ends the link that connectMac opened, if any.
     */
    public void disconnect() {
        if (bluetoothGatt != null) {
            bluetoothGatt.disconnect();
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connectionState = BluetoothProfile.STATE_DISCONNECTED;
    }

    public int getBluetoothState() {
        return connectionState;
    }

    /**
     * Turns on notifications of the characteristic; each changed value goes to callback.onSuccess.
     */
    public void notifyDevice(String serviceUuid, String characteristicUuid, BleCharacterCallback callback) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        notifyCallbacks.put(characteristic.getUuid(), callback);
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, true) || descriptor == null
                || !descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)
                || !bluetoothGatt.writeDescriptor(descriptor)) {
            notifyCallbacks.remove(characteristic.getUuid());
            callback.onFailure(new BleException("notify refused: " + characteristicUuid));
        }
    }

    public void writeDevice(String serviceUuid, String characteristicUuid, byte[] data, BleCharacterCallback callback) {
        BluetoothGattCharacteristic characteristic = find(serviceUuid, characteristicUuid, callback);
        if (characteristic == null) {
            return;
        }
        // The result may come back before writeCharacteristic returns.
        writeCallbacks.put(characteristic.getUuid(), callback);
        characteristic.setValue(data);
        if (!bluetoothGatt.writeCharacteristic(characteristic)) {
            writeCallbacks.remove(characteristic.getUuid());
            callback.onFailure(new BleException("write refused: " + characteristicUuid));
        }
    }

    public void handleException(BleException exception) {
        Log.e("ble_log", "ble exception: " + exception);
    }

    private BluetoothGattCharacteristic find(String serviceUuid, String characteristicUuid, BleCharacterCallback callback) {
        BluetoothGattService service = bluetoothGatt == null || connectionState != BluetoothProfile.STATE_CONNECTED
                ? null : bluetoothGatt.getService(UUID.fromString(serviceUuid));
        BluetoothGattCharacteristic characteristic = service == null ? null
                : service.getCharacteristic(UUID.fromString(characteristicUuid));
        if (characteristic == null) {
            callback.onFailure(new BleException("not connected or not found: " + characteristicUuid));
        }
        return characteristic;
    }

    /**
     * Hands the stack's callbacks of one connectMac call on to the app.
     */
    private class GattCallback extends BluetoothGattCallback {

        private final BleGattCallback callback;

        GattCallback(BleGattCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                connectionState = newState;
                callback.onConnectSuccess(gatt, status);
            } else if (status != BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                connectionState = BluetoothProfile.STATE_DISCONNECTED;
                notifyCallbacks.clear();
                writeCallbacks.clear();
                gatt.close();
                callback.onConnectFailure(new BleException("disconnected, gatt status " + status));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            callback.onServicesDiscovered(gatt, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            BleCharacterCallback notify = notifyCallbacks.get(characteristic.getUuid());
            if (notify != null) {
                notify.onSuccess(characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            BleCharacterCallback write = writeCallbacks.remove(characteristic.getUuid());
            if (write == null) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                write.onSuccess(characteristic);
            } else {
                write.onFailure(new BleException("write failed, gatt status " + status));
            }
        }
    }
}
