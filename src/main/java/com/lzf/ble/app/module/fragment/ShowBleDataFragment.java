/*
 * Shows temperature, humidity, length and battery values and sends a seven-byte frame when the
 * toggle changes, without managing any connection itself. The text starts from the shared
 * TemperatureBean instance and is replaced by each EventBleStatus event while the view exists.
 * Frames go out through BleServiceManager's shared instance.
 */
package com.lzf.ble.app.module.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseFragment;
import com.lzf.ble.app.ble.BleServiceManager;
import com.lzf.ble.app.ble.DataParseByte;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowBleDataFragment extends BaseFragment {

    private TextView tv_data;
    private ToggleButton tbBtn;

    public static ShowBleDataFragment newInstance() {
        return new ShowBleDataFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_show_ble_data, container, false);
        tv_data = view.findViewById(R.id.tv_data);
        tbBtn = view.findViewById(R.id.tg);
        // The first text comes from the TemperatureBean singleton, so it shows whatever that
        // instance already holds.
        setData(TemperatureBean.getInstance());
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);
        // The toggle only sends frames and changes nothing on screen.
        tbBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Builds the same frame as ShowBleData2Fragment: header, 0x10, two value bytes (0
                // when checked, 1 when not), a zero byte, a checksum over bytes 1 to 4, and a 0xfE
                // tail.
                byte[] datas = new byte[7];
                int index = 0;
                datas[index++] = (byte) 0xfb;//固定帧头
                datas[index++] = (byte) 0x10;
                //加入Datal
                if (isChecked) {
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
                // Sum of unsigned bytes 1 to 4. The (byte) cast below keeps its low eight bits, so
                // a sum of 0x111 would be stored as 0x11.
                for (int i = 1; i <= (1 + 3); i++) {
                    SM = SM + (datas[i] & 0xff);
                }
                datas[index++] = (byte) SM;
                datas[index++] = (byte) 0xfE;
                LogUtil.debug("byte---" + DataParseByte.bytesToHexString(datas));
                // Sent through BleServiceManager rather than BleManager, and whether a connection
                // exists is left to that class.
                BleServiceManager.getInstance().sendData(datas);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register in onCreateView, which runs again for each new view.
        EventBus.getDefault().unregister(this);
    }

    /**
     * A null bean keeps the old text. TEM_C is shown as Celsius and anything else as Fahrenheit.
     * A batteryLow other than 0 or 1 leaves the battery label blank.
     */
    public void setData(TemperatureBean bean) {
        if (bean == null) {
            return;
        }
        // Rows are label, six tabs, value and unit, separated by blank lines. For example,
        // humidity 40 gives "Humidity", six tabs, "40%RH".
        StringBuffer data = new StringBuffer();
        //数据字符
        data.append("Temperature");
        data.append("\t\t\t\t\t\t");
        data.append(bean.temperatureValue);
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
     * ThreadMode.MAIN lets setData update tv_data directly. Events only arrive between the
     * register in onCreateView and the unregister in onDestroyView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus op) {
        setData(op.data);
    }
}
