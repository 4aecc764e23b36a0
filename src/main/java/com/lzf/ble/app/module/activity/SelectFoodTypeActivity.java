/*
 * Lets the user open the deep-fry or the candy food list and keeps a Celsius/Fahrenheit toggle in
 * step with the connected device. Tapping the toggle writes a seven-byte packet through
 * BleServiceManager, and incoming BLE data on EventBus sets the toggle and the battery icon. The
 * toggle state goes to whichever list screen is opened as the "unit" extra: 1 when checked, else
 * 0. init registers on EventBus, and onDestroy unregisters and calls the application's
 * unBindBleDevice.
 */
package com.lzf.ble.app.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseActivity;
import com.lzf.ble.app.base.BleApp;
import com.lzf.ble.app.ble.BleServiceManager;
import com.lzf.ble.app.ble.DataParseByte;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.keeper.ConstantUtils;
import com.lzf.ble.app.util.LogUtil;
import com.lzf.ble.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFoodTypeActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivLeft;
    private ImageView iv_food_deep_fry;
    private ImageView iv_food_candy;
    private ImageView iv_battey;
    /**
     * Checked means Fahrenheit: it yields unit 1 in onClick, and it is set checked when the device
     * reports a type other than TEM_C.
     */
    private ToggleButton btn_toggle_cf;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_food_type);

        init();
    }

    private void init() {
        ivLeft = this.findViewById(R.id.iv_left);
        iv_battey = this.findViewById(R.id.iv_battey);
        iv_food_deep_fry = this.findViewById(R.id.iv_food_deep_fry);
        iv_food_candy = this.findViewById(R.id.iv_food_candy);
        btn_toggle_cf = SelectFoodTypeActivity.this.findViewById(R.id.btn_toggle_cf);

        ivLeft.setOnClickListener(this);
        this.findViewById(R.id.ll_food_deep_fry).setOnClickListener(this);
        this.findViewById(R.id.ll_food_candy).setOnClickListener(this);
        // An OnClickListener fires only on user taps, not on setChecked. So syncing the toggle in
        // onMessageEvent never sends a packet back to the device.
        btn_toggle_cf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Packet layout by index: 0 is 0xfb, 1 is 0x10, 2 is 0x01 when checked and 0x00
                // otherwise, 3 and 4 are 0x00, 5 is the checksum, 6 is 0xfe. isChecked already
                // returns the new state when this listener runs.
                byte[] sendByte = new byte[7];
                sendByte[0] = (byte) 0xfb;
                sendByte[1] = (byte) 0x10;
                if (btn_toggle_cf.isChecked()) {
                    sendByte[2] = (byte) 0x01;
                    sendByte[3] = (byte) 0x00;
                } else {
                    sendByte[2] = (byte) 0x00;
                    sendByte[3] = (byte) 0x00;
                }
                sendByte[4] = (byte) 0x00;

                // 校验和：第1到第4字节之和
                int sum = 0;
                // Worked example: checked gives 0x10 + 0x01 + 0x00 + 0x00 = 0x11, and unchecked
                // gives 0x10. The & 0xff keeps bytes of 0x80 and above from adding as negatives.
                // The byte cast below keeps only the low eight bits if the sum ever passes 0xff.
                for (int i = 1; i <= 4; i++) {
                    sum += sendByte[i] & 0xff;
                }
                sendByte[5] = (byte) sum;
                sendByte[6] = (byte) 0xfe;

                LogUtil.debug("发送字节---" + DataParseByte.bytesToHexString(sendByte));
                BleServiceManager.getInstance().sendData(sendByte);
            }
        });

        EventBus.getDefault().register(this);// 注册EventBus

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.ll_food_deep_fry:
                //是否为f
                int unit = btn_toggle_cf.isChecked() ? 1 : 0;
                Intent foodDeepFryActivity = new Intent(SelectFoodTypeActivity.this, FoodListDeepFryActivity.class);
                foodDeepFryActivity.putExtra("unit", unit);
                startActivity(foodDeepFryActivity);
                break;
            case R.id.ll_food_candy:
                //是否为f
                int unit2 = btn_toggle_cf.isChecked() ? 1 : 0;
                Intent sweetActivity = new Intent(SelectFoodTypeActivity.this, FoodListActivity.class);
                sweetActivity.putExtra("unit", unit2);
                startActivity(sweetActivity);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Runs on every destroy of this screen, so leaving it drops the EventBus subscription and
        // also calls unBindBleDevice on the application.
        EventBus.getDefault().unregister(this);// 注销EventBus

        ((BleApp) getApplication()).unBindBleDevice();

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus event) {
        if (event != null) {
            switch (event.what) {
                case ConstantUtils.MSG_BLE_DISCONNECT: //断开连接
                    ToastUtil.showTextToast(getApplicationContext(), "ble is disconnect");
                    break;
                case ConstantUtils.MSG_BLE_SEND_DATA: //APP收数据

                    // Battery values other than 0 and 1 leave the icon unchanged.
                    if (event.data.batteryLow==0){
                        iv_battey.setVisibility(View.GONE);
                    }else if (event.data.batteryLow==1){
                        iv_battey.setVisibility(View.VISIBLE);
                    }

                    // TEM_C unchecks the toggle (Celsius) and any other type checks it, so the
                    // next list screen opened receives the device's unit.
                    if (event.data.type == TemperatureBean.TEM_C) {
                        btn_toggle_cf.setChecked(false);

                    } else {
                        btn_toggle_cf.setChecked(true);

                    }
                    break;
            }
        }
    }
}
