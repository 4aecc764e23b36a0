/*
 * Runs a bound Android service that keeps one GATT connection to a BLE peripheral, looks up the
 * fff0 service, subscribes to notifications on its RX characteristic and writes commands through
 * its TX characteristic. Connection callbacks in mGattCallback set isConnected, start service
 * discovery and post EventBleStatus messages on EventBus, while RX notifications pass through
 * parseData into the shared TemperatureBean. Callers bind, call initialize() before
 * connect(address), and can send with sendCmdToBleDevice only after discovery has stored the TX
 * characteristic. After a successful first connection, each later disconnect posts
 * AutoConnectThread to the service's HandlerThread, which retries up to autoConnectCount times and
 * waits about 5 s per try. onUnbind and onDestroy reset the flags and close the GATT.
 */
package com.lzf.ble.app.ble;

import android.app.Service;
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
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.util.Log;

import com.lzf.ble.app.keeper.ConstantUtils;
import com.lzf.ble.app.util.LogUtil;

import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

/**
 * 后台服务
 */
public class BleService extends Service {
    /**
     * 写信息(写指令给蓝牙外设)
     */
    public static UUID UUID_BLE_SHIELD_TX = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    /**
     * 读信息(读外设广播出来的信息)
     */
    public static UUID UUID_BLE_SHIELD_RX = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    /**
     * 服务 SERVICE UUID
     */
    public static UUID UUID_BLE_SHIELD_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    /**
     * 用于开启特征通知的描述符
     */
    public static UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothGatt mBluetoothGatt;
    /**
     * Written from GATT callbacks and polled by AutoConnectThread on the handler thread; volatile
     * makes those writes visible to the polling loop.
     */
    private volatile boolean isConnected = false;// 是否连接状态
    private String mBluetoothDeviceAddress = "";// 蓝牙设备地址
    boolean autoConnect = true;// 自动连接
    /**
     * TX characteristic stored by getGattService after discovery; sendCmdToBleDevice drops every
     * command while it is null.
     */
    BluetoothGattCharacteristic characteristic;
    boolean checkSendBroadcast = true;
    /**
     * Upper bound on connect tries per reconnect run: tries 1 to 3 call connect, and the 4th pass
     * gives up.
     */
    private int autoConnectCount = 3;// 重连次数

    /**
     * Created in onBind and quit in onUnbind; the handler runs AutoConnectThread so its blocking
     * waits stay off the GATT callback thread.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * Reused while non-null, so its attempts counter carries over; it is set to null when a run
     * ends, so the next disconnect starts a fresh count from 0.
     */
    private AutoConnectThread autoConnectThread;

    /**
     * Stays true until the first STATE_CONNECTED with a live GATT, so a failed initial attempt
     * does not start reconnecting; onUnbind sets it back to true.
     */
    private boolean firstConnect = true;

    /**
     * Value returned by isConnected(); it changes only in updateBroadcast and the reset paths, so
     * it can lag behind isConnected.
     */
    private boolean retResult = false;

    private final BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i("ble_log", "Connected to GATT server.");
                // The GATT field is null once close() has run; in that case a new connect to the
                // saved address starts instead of discovery.
                if (mBluetoothGatt == null) {
                    connect(mBluetoothDeviceAddress);
                } else {
                    // Discovery is asynchronous; its result arrives in onServicesDiscovered, which
                    // then subscribes to RX.
                    mBluetoothGatt.discoverServices();
                    isConnected = true;
                    updateBroadcast();
                    firstConnect = false;
                    Log.d("ble_log", "isConnected=" + isConnected);
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.d("ble_log", "Disconnected from GATT server.");
                isConnected = false;
                // The GATT is closed and cleared on every disconnect, so each reconnect attempt
                // builds a new one through connect().
                close();
                if(!firstConnect){
                    if(autoConnectThread==null){
                        autoConnectThread = new AutoConnectThread();
                    }
                    // Runs on the handler thread because the loop sleeps in waitResponse for up to
                    // about 5 s per try.
                    handler.post(autoConnectThread);
                }
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                Log.d("ble_log", "onReadRemoteRssi received: " + status);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.d("ble_log", "onServicesDiscovered");
            if (status == BluetoothGatt.GATT_SUCCESS) {// 4.0支持的服务
                Log.d("ble_log", "onServicesDiscovered success: " + status);
                // getSupportedGattService gives null when fff0 is absent, and getGattService then
                // stores nothing, so later sends are dropped.
                getGattService(getSupportedGattService());
            } else {
                Log.d("ble_log", "onServicesDiscovered received: " + status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d("ble_log", "onCharacteristicWrite --"+status);
            super.onCharacteristicWrite(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            Log.d("ble_log", "onCharacteristicRead");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (UUID_BLE_SHIELD_RX.equals(characteristic.getUuid())) {
                    byte[] temp = characteristic.getValue();
                }
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            Log.d("ble_log", "onCharacteristicChanged");
            // Only RX notifications are parsed; changes on any other characteristic are only
            // logged.
            if (UUID_BLE_SHIELD_RX.equals(characteristic.getUuid())) {
                byte[] temp = characteristic.getValue();
                parseData(temp);
            }
        }
    };

    public void threadWait(long time) {
        // Blocks the calling thread; an interrupt is printed and not passed on.
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts MSG_BLE_SEND_DATA with the shared TemperatureBean. Later packets mutate the same object
     * that subscribers already received.
     */
    public void parseData(byte[] byteArray) { // 解析数据
        LogUtil.debug("byteArray==" + DataParseByte.bytesToHexString(byteArray));
        final EventBleStatus statusEvent = new EventBleStatus();
        statusEvent.what = ConstantUtils.MSG_BLE_SEND_DATA;
        // build reads bytes 1 to 4, so a packet shorter than 5 bytes throws
        // ArrayIndexOutOfBoundsException here.
        statusEvent.data = TemperatureBean.getInstance().build(byteArray);
        LogUtil.debug("data=" + statusEvent.data.toString());
        EventBus.getDefault().post(statusEvent);
    }

    /**
     * Copies isConnected into retResult, which isConnected() reports. Posts MSG_BLE_CONNECT when
     * connected and MSG_BLE_DISCONNECT when not.
     */
    public void updateBroadcast() {
        final EventBleStatus statusEvent = new EventBleStatus();
        if (isConnected) {
            retResult = true;
            statusEvent.what = ConstantUtils.MSG_BLE_CONNECT;
        } else {
            retResult = false;
            statusEvent.what = ConstantUtils.MSG_BLE_DISCONNECT;
        }
        EventBus.getDefault().post(statusEvent);
    }

    /**
     * Same-process binder; getService hands clients this service object so they call its methods
     * directly.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        // A new handler thread starts on each bind and is quit in onUnbind, so the reconnect
        // handler exists only while bound.
        handlerThread = new HandlerThread("BleService");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Pending reconnect runs are dropped before the thread quits, then the flags are reset so
        // the next bind is treated as a first connection.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();

        isConnected = false;
        mBluetoothDeviceAddress = null;
        firstConnect = true;
        retResult = false;
        close();
        return super.onUnbind(intent);
    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * Gets the BluetoothManager once and reads the adapter on every call; connect and the other
     * GATT calls only log and return while the adapter is null.
     */
    public boolean initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager= (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                Log.e("ble_log", "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter== null) {
            Log.e("ble_log", "Unable to obtain a BluetoothAdapter.");
            return false;
        }

        return true;
    }

    public void connect(String address) {
        try {
            // Saved before the checks, so reconnect attempts and the null-GATT path in
            // onConnectionStateChange reuse this address, even when it is null.
            mBluetoothDeviceAddress = address;
            if (mBluetoothAdapter== null || address == null) {
                Log.w("ble_log", "BluetoothAdapter not initialized or unspecified address.");
                return;
            }

            final BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                Log.w("ble_log", "Device not found.  Unable to connect.");
                return;
            }
            // autoConnect false makes this a direct attempt; retries come from AutoConnectThread.
            // getRemoteDevice throws on a malformed address, and the catch logs and ends the
            // attempt.
            mBluetoothGatt= device.connectGatt(this, false, mGattCallback);

        } catch (Exception e) {
            Log.w("ble_log", "connect failed: " + address, e);
        }
    }

    /**
     * Asynchronous; completion arrives as STATE_DISCONNECTED in mGattCallback, which closes the
     * GATT.
     */
    public void disconnect() {
        if (mBluetoothAdapter== null || mBluetoothGatt== null) {
            Log.w("ble_log", "disconnect BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.disconnect();
    }

    public void disCoverServices() {
        if (mBluetoothAdapter== null || mBluetoothGatt== null) {
            Log.w("ble_log", "disCoverServices BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.discoverServices();
    }

    public void close() {
        // Returns at once when the GATT is already null, so repeated calls do nothing.
        if (mBluetoothGatt== null) {
            return;
        }
        mBluetoothGatt.close();
        mBluetoothGatt= null;
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter== null || mBluetoothGatt== null) {
            Log.w("ble_log", "BluetoothAdapter not initialized");
            return;
        }
        // The result arrives in onCharacteristicRead.
        mBluetoothGatt.readCharacteristic(characteristic);
    }

    public void readRssi() {
        if (mBluetoothAdapter== null || mBluetoothGatt== null) {
            Log.w("ble_log", "BluetoothAdapter not initialized");
            return;
        }
        // The result arrives in onReadRemoteRssi, which logs only failed reads.
        mBluetoothGatt.readRemoteRssi();
    }

    public void writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mBluetoothAdapter== null || mBluetoothGatt== null) {
            Log.w("ble_log", "BluetoothAdapter not initialized");
            return;
        }
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enabled) {
        if (mBluetoothAdapter== null || mBluetoothGatt== null) {
            Log.w("ble_log", "BluetoothAdapter not initialized");
            return;
        }
        // Enabling locally only routes notifications to mGattCallback; writing
        // ENABLE_NOTIFICATION_VALUE to the 2902 descriptor is what asks the peripheral to send
        // them.
        mBluetoothGatt.setCharacteristicNotification(characteristic, enabled);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        LogUtil.debug("---descriptor---" + descriptor);
        if (descriptor == null) {
            return;
        }
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        boolean isSuccess = mBluetoothGatt.writeDescriptor(descriptor);
        LogUtil.debug("---isSuccess---" + isSuccess);

    }

    public BluetoothGattService getSupportedGattService() {
        if (mBluetoothGatt== null)
            return null;
        // Null when there is no GATT yet or the peripheral has no fff0 service.
        return mBluetoothGatt.getService(UUID_BLE_SHIELD_SERVICE);

    }

    private void getGattService(BluetoothGattService service) {
        // TX is stored before RX is checked, so a service without RX still allows sends but
        // receives no notifications.
        if (service == null)
            return;
        // 获得TX
        characteristic = service.getCharacteristic(UUID_BLE_SHIELD_TX);
        // 获得RX
        BluetoothGattCharacteristic characteristicRx = service.getCharacteristic(UUID_BLE_SHIELD_RX);
        if (characteristicRx == null)
            return;
        setCharacteristicNotification(characteristicRx, true);
        // 开启读服务
        readCharacteristic(characteristicRx);
    }

    public void sendCmdToBleDevice(byte[] byteToSend) {
        // Commands are dropped, not queued, while TX is missing or the link is down.
        if (characteristic == null || !isConnected) {
            Log.d("ble_log", "characteristic is null sendCmdToBleDevice fail");
            return;
        }
        characteristic.setValue(byteToSend);
        // The return value only tells whether the write was queued; the outcome is logged in
        // onCharacteristicWrite.
        boolean isSuccess = mBluetoothGatt.writeCharacteristic(characteristic);
        LogUtil.debug("写入是否成功=" + isSuccess);
        mBluetoothGatt.setCharacteristicNotification(characteristic, true);
    }

    public boolean isConnected() {
        // Reports retResult, which follows updateBroadcast rather than the live isConnected flag.
        return retResult;
    }

    public void setCheckSendBroadcast(boolean checkSendBroadcast) {
        this.checkSendBroadcast = checkSendBroadcast;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Same reset as onUnbind, minus the handler thread, for the case where the service is
        // destroyed directly.
        isConnected = false;
        retResult = false;
        mBluetoothDeviceAddress = null;
        close();
        Log.d("ble_log", "bleService onDestroy");
    }

    public BluetoothGatt getmBluetoothGatt() {
        // Null before connect and after any close().
        return mBluetoothGatt;
    }

    /**
     * 等待连接成功
     */
    private boolean waitResponse(int timeout){
        // Polls every 10 ms: a 5000 ms timeout gives count 500, so at most 499 sleeps; it returns
        // true only if isConnected turned true while count was still above 0.
        int count = timeout / 10;
        while(--count > 0 && !isConnected){
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if(count>0){
            return true;
        }else{//超时未连接
            return false;
        }
    }

    /**
     * 自动尝试重连
     */
    private class AutoConnectThread implements Runnable{
        /**
         * Counts tries across loop passes; it is reset only by creating a new instance.
         */
        int attempts = 0;
        @Override
        public void run() {
            // Each pass tears down any old GATT before counting a try; with autoConnectCount 3,
            // passes 1 to 3 connect and wait, and pass 4 broadcasts MSG_BLE_DISCONNECT and stops.
            while(!isConnected){

                disconnect();
                close();
                attempts++;
                if (attempts > autoConnectCount) {
                    isConnected = false;
                    autoConnectThread = null;
                    updateBroadcast();
                    break;
                }
                System.out.println("vlbservice 正在尝试重连设备");
                connect(mBluetoothDeviceAddress);
                waitResponse(5000);
                // The connected callback has already posted MSG_BLE_CONNECT and started discovery,
                // so this pass only asks for discovery again and ends.
                if(isConnected){
                    disCoverServices();
                    autoConnectThread = null;
                    break;
                }
            }
        }
    }
}
