/*
 * Shows one food's picture and tips and mirrors live readings from a BLE thermometer. onCreate
 * reads a FoodVo from the "foodVo" intent extra; init then binds the views, sizes the picture,
 * fills the tip list and registers with EventBus. onDestroy unregisters. EventBleStatus events are
 * handled on the main thread: SEND_DATA updates the battery icon, the temperature text and its
 * unit, and DISCONNECT shows a toast.
 */
package com.lzf.ble.app.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseActivity;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.keeper.ConstantUtils;
import com.lzf.ble.app.module.view.ItemView;
import com.lzf.ble.app.module.vo.FoodVo;
import com.lzf.ble.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodDetail1Activity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left, iv_title, iv_battey,iv_food_up,iv_food_down;

    private TextView tv_temperature,tv_temperature_unit,tv_tip;

    private FoodVo mFoodVo;

    private ScrollView scrollView;
    private LinearLayout ll_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail_1);
        // The intent has to carry a FoodVo under "foodVo", because init reads its fields without a
        // null check.
        mFoodVo = (FoodVo) getIntent().getSerializableExtra("foodVo");
        init();
    }

    private void init() {
        iv_left = findViewById(R.id.iv_left);
        iv_title = findViewById(R.id.iv_title);
        iv_battey = findViewById(R.id.iv_battey);
        iv_food_up = findViewById(R.id.iv_food_up);
        iv_food_down = findViewById(R.id.iv_food_down);
        tv_temperature = findViewById(R.id.tv_temperature);
        tv_temperature_unit = findViewById(R.id.tv_temperature_unit);
        ll_tip = findViewById(R.id.ll_tip);
        scrollView = findViewById(R.id.scrollView);
        scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        iv_left.setOnClickListener(this);
        iv_title.setImageResource(R.mipmap.ic_title_deep_fry);
        //重新设置图片宽高

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv_food_up.getLayoutParams();
        int width = getResources().getDisplayMetrics().widthPixels;
        // The picture is made square at half the screen width, so on a 1080-pixel-wide display it
        // is 540 by 540.
        layoutParams.height = width/2;
        layoutParams.width = width/2;
        iv_food_up.setLayoutParams(layoutParams);

        Glide.with(this).load(mFoodVo.resId).into(iv_food_up);
        String string = getString(mFoodVo.resIdTip);
        // The tip resource is split on a literal '|', which is escaped because split takes a
        // regex. For example, "a|b|c" gives three ItemView rows in that order, and split drops
        // trailing empty pieces.
        String[] strings = string.split("\\|");
        for (int i = 0; i < strings.length; i++) {
            ItemView itemView = new ItemView(this);
            itemView.setTvText(strings[i]);
            ll_tip.addView(itemView);
        }

        // Registration comes last, so events only arrive once every view field is set. It is
        // paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops later events from reaching views that are
        // being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus eventBleStatus) {
        if (eventBleStatus == null) {
            return;
        }
        switch (eventBleStatus.what) {

            // Connect and timeout events change nothing on this screen.
            case ConstantUtils.MSG_BLE_CONNECT:
                break;

            case ConstantUtils.MSG_BLE_SEND_DATA:
                // 接收到温度数据
                int batteryLow = eventBleStatus.data.batteryLow;
                // A batteryLow value other than 0 or 1 leaves the icon as it was.
                if (batteryLow==0){
                    iv_battey.setVisibility(View.GONE);
                }else if (batteryLow==1) {
                    iv_battey.setVisibility(View.VISIBLE);
                }

                //温度
                tv_temperature.setText(eventBleStatus.data.temperatureValue);
                //温度单位
                if (eventBleStatus.data.type==TemperatureBean.TEM_C){
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_c));

                }else {
                    // Every type other than TEM_C falls through to here and shows the Fahrenheit
                    // unit string.
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                break;

            case ConstantUtils.MSG_BLE_DISCONNECT:
                ToastUtil.showTextToast(getApplicationContext(),"ble is disconnect");
                break;

            case ConstantUtils.MSG_BLE_TIMEOUT:
                break;

            default:
                break;
        }
    }

}
