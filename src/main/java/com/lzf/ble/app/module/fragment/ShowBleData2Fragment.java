/*
 * Connects to the device whose address arrives in the fragment arguments and turns on
 * notifications for its notify characteristic. It shows temperature, humidity, length and battery
 * values from EventBleStatus events, and writes a seven-byte frame when the toggle changes.
 * Connecting is chained through BleGattCallback: a successful connect starts service discovery,
 * and discovery posts the notify request to the UI thread. Each view created registers with
 * EventBus and connects, and onDestroyView unregisters and disconnects. Notified and written
 * values are only logged, so the screen text changes only through setData.
 */
package com.lzf.ble.app.module.fragment;

import android.app.Activity;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseFragment;
import com.lzf.ble.app.ble.DataParseByte;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.keeper.Keeper;
import com.lzf.ble.app.util.LogUtil;
import com.ubi001.ble.lib.BleManager;
import com.ubi001.ble.lib.bluetooth.BleGattCallback;
import com.ubi001.ble.lib.conn.BleCharacterCallback;
import com.ubi001.ble.lib.exception.BleException;
import com.ubi001.ble.lib.utils.HexUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowBleData2Fragment extends BaseFragment {

    private TextView tv_data;
    private ToggleButton tbBtn;
    private BleManager mBleManager;
    private String address;

    /**
     * The address is stored under the "address" key, the same key that onSaveInstanceState and
     * onViewStateRestored use.
     */
    public static ShowBleData2Fragment newInstance(String address) {
        ShowBleData2Fragment fragment = new ShowBleData2Fragment();
        Bundle args = new Bundle();
        args.putString("address", address);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the address so a recreated fragment can read it back in onViewStateRestored.
        outState.putString("address", address);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            address = getArguments().getString("address");

        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            address = savedInstanceState.getString("address");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_ble_data, container, false);
        tv_data = view.findViewById(R.id.tv_data);
        tbBtn = view.findViewById(R.id.tg);
        mBleManager = BleManager.getInstance();
        // The view starts with values that TemperatureBean builds from a fixed frame, so the text
        // is filled before any device event arrives.
        setData(TemperatureBean.getInstance().build(new byte[]{(byte) 0xfb, 0x04, 0x10, 0x27, 0x00, 0x3b, (byte)
                0xfe}));
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        // Services are only usable after discovery, so the notify request waits for
        // onServicesDiscovered rather than onConnectSuccess.
        mBleManager.connectMac(address, false, new BleGattCallback() {
            @Override
            public void onConnectSuccess(BluetoothGatt gatt, int status) {
                gatt.discoverServices();
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                mBleManager.getBluetoothState();
                // GATT callbacks arrive off the main thread, so the notify request is posted to
                // the UI thread. A fragment already detached has no activity and asks for nothing.
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBleManager.notifyDevice(Keeper.UUID_BLE_SERVICE, Keeper.UUID_BLE_NOTITY,
                                bleCharacterCallback);
                    }
                });
            }

            @Override
            public void onConnectFailure(BleException exception) {
                // A failed connect goes to BleManager.handleException, and no retry is made here.
                mBleManager.handleException(exception);
            }
        });
        tbBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Frame layout: [0] header, [1] 0x10, [2..3] the toggle value in two bytes, [4]
                // zero, [5] checksum, [6] 0xfE tail.
                byte[] datas = new byte[7];
                int index = 0;
                datas[index++] = (byte) 0xfb;//固定帧头
                datas[index++] = (byte) 0x10;
                //加入Datal
                if (isChecked) {
                    // Checked sends value 0 and unchecked sends 1, each as two bytes from
                    // DataParseByte.intToBytes.
                    byte[] dataBytes = DataParseByte.intToBytes(0, 2);
                    for (int i = 0; i < dataBytes.length; i++) {
                        datas[index++] = dataBytes[i];
                    }
                } else {
                    byte[] dataBytes = DataParseByte.intToBytes(1, 2);
                    for (int i = 0; i < dataBytes.length; i++) {
                        datas[index++] = dataBytes[i];
                    }
                }
                int SM = 0;
                datas[index++] = (byte) SM;
                // Sums bytes 1 to 4 as unsigned values, and the cast below keeps the low eight
                // bits. For example, bytes 0x10, 0x00, 0x01, 0x00 give 0x11. Byte 4 is zero, so it
                // adds nothing.
                for (int i = 1; i <= (1 + 3); i++) {
                    SM = SM + (datas[i] & 0xff);
                }
                datas[index++] = (byte) SM;
                datas[index++] = (byte) 0xfE;
                LogUtil.debug("byte---" + DataParseByte.bytesToHexString(datas));
                // Written to the UUID_BLE_WIRTE characteristic of the same service, and the result
                // arrives in writeCharacterCallback.
                mBleManager.writeDevice(Keeper.UUID_BLE_SERVICE, Keeper.UUID_BLE_WIRTE, datas,
                        writeCharacterCallback);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView and the connection in onActivityCreated, which
        // run again for each new view.
        EventBus.getDefault().unregister(this);
        mBleManager.disconnect();
    }

    /**
     * Logs the written bytes in hex on success and hands failures to BleManager.handleException.
     */
    BleCharacterCallback writeCharacterCallback = new BleCharacterCallback() {
        @Override
        public void onSuccess(BluetoothGattCharacteristic characteristic) {
            LogUtil.debug("write success=" + HexUtil.encodeHex(characteristic.getValue()));
        }

        @Override
        public void onFailure(BleException exception) {
            mBleManager.handleException(exception);
        }
    };


    /**
     * Receives values from the notify characteristic and only logs them in hex; the display comes
     * from EventBleStatus events instead.
     */
    BleCharacterCallback bleCharacterCallback = new BleCharacterCallback() {
        @Override
        public void onSuccess(BluetoothGattCharacteristic characteristic) {
            LogUtil.debug("byte=" + HexUtil.encodeHex(characteristic.getValue()));
        }

        @Override
        public void onFailure(BleException exception) {

        }
    };

    /**
     * A null bean keeps the previous text. Each row is a label, six tabs, the value and its unit,
     * with a blank line between rows. For example, temperatureValue 25 with type TEM_C gives
     * "Temperature", six tabs, "25℃". A batteryLow other than 0 or 1 leaves the battery value
     * blank.
     */
    public void setData(TemperatureBean bean) {
        if (bean == null) {
            return;
        }
        StringBuffer data = new StringBuffer();
        //数据字符
        data.append("Temperature");
        data.append("\t\t\t\t\t\t");
        data.append(bean.temperatureValue);
        // Only TEM_C is shown as Celsius. Every other value is shown as Fahrenheit.
        if (bean.type == TemperatureBean.TEM_C) {//摄氏度
            data.append("℃");
        } else {//华氏度
            data.append("°F");
        }
        data.append("\n\n");
        data.append("Humidity");
        data.append("\t\t\t\t\t\t");
        data.append(bean.humidity);
        data.append("%RH");
        data.append("\n\n");
        data.append("Length");
        data.append("\t\t\t\t\t\t");
        data.append(bean.length);
        data.append("m");
        data.append("\n\n");
        data.append("BatteryStatus");
        data.append("\t\t\t\t\t\t");
        if (bean.batteryLow == 0) {
            data.append("Normal");
        } else if (bean.batteryLow == 1) {
            data.append("Low");
        }
        tv_data.setText(data.toString());
    }

    /**
     * ThreadMode.MAIN delivers this on the main thread, so setData may touch tv_data. A null
     * op.data leaves the screen unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus op) {
        setData(op.data);
    }
}
