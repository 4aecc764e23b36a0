/*
 * Shows one food's pictures and numbered tips, lets the user set a target temperature, and plays
 * looping alarms as BLE readings approach and then reach it. onCreate reads the FoodVo extra. init
 * binds views, sets the starting target from the food's minimum in its unit, fills the tips and
 * registers with EventBus. Each SEND_DATA event updates the display and compares the reading with
 * selectFry, and the hasPlay flags make each alarm start once until it is re-armed. playSound and
 * stopPlay share one MediaPlayer field.
 */
package com.lzf.ble.app.module.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseActivity;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.keeper.ConstantUtils;
import com.lzf.ble.app.module.view.ItemView2;
import com.lzf.ble.app.module.vo.FoodVo;
import com.lzf.ble.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodDetail2Activity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_add,iv_sub, iv_left, iv_title, iv_battey, iv_food_up, iv_food_down;
    private TextView tv_temperature,tv_temperature_unit,tv_tip,tv_set_temperature,tv_set_temperature_unit;
    private View v_sound;
    /**
     * This is the target temperature in the food's unit. The sub button only lowers it while it is
     * above 0, and the add button only raises it while it is below 1000.
     */
    private int selectFry=0;
    /**
     * Starts at 1 and is overwritten on every reading before the comparisons use it, so it is the
     * width in degrees of the "almost there" band.
     */
    int levelFC =1;
    private FoodVo mFoodVo;
    /**
     * True means the matching alarm may start. A flag is cleared once its sound plays, so later
     * readings don't restart it. It is re-armed by a tap or a reading more than levelFC below
     * target.
     */
    boolean hasPlay1 = true;
    boolean hasPlay2 = true;
    private LinearLayout ll_tip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_detail_2);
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
        iv_sub = findViewById(R.id.iv_sub);
        iv_add = findViewById(R.id.iv_add);
        v_sound = findViewById(R.id.v_sound);
        tv_set_temperature = findViewById(R.id.tv_set_temperature);
        tv_set_temperature_unit = findViewById(R.id.tv_set_temperature_unit);

        // setDefault writes to the TextViews found above, so it has to run after those lookups.
        setDefault();

        iv_sub.setOnClickListener(this);
        iv_add.setOnClickListener(this);

        iv_left.setOnClickListener(this);
        iv_title.setImageResource(R.mipmap.ic_title_deep_fry);
        v_sound.setOnClickListener(this);


        Glide.with(this).load(mFoodVo.resIdUp).into(iv_food_up);
        Glide.with(this).load(mFoodVo.resIdDetailDown).into(iv_food_down);

        String string = getString(mFoodVo.resIdTip);
        String[] strings = string.split("\\|");
        for (int i = 0; i < strings.length; i++) {

            ItemView2 itemView2 = new ItemView2(this);
            // The first tip piece is a heading without a number, and later pieces are numbered
            // from 1. For example, "Intro|Heat|Fry" gives the rows Intro, "1." Heat and "2." Fry.
            if (i==0){
                itemView2.setIvImageVisibility(View.GONE);
            }else {
                itemView2.setIvImageVisibility(View.VISIBLE);
                itemView2.settvLeftText(i+".");
            }
            itemView2.setTvText(strings[i]);
            ll_tip.addView(itemView2);
        }

        EventBus.getDefault().register(this);
    }

    private void setDefault() {
        // A unit of 0 selects Celsius and the food's minC as the starting target; any other unit
        // selects Fahrenheit and minF.
        if (mFoodVo.unit==0){
            selectFry= mFoodVo.minC;
            tv_set_temperature.setText(String.valueOf(selectFry));
            tv_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
            tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
        }else {
            selectFry = mFoodVo.minF;
            tv_set_temperature.setText(String.valueOf(selectFry));
            tv_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
            tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_sub:
                // Any change of target re-arms both alarms so the new target can trigger them
                // again. The unit label follows mFoodVo.unit, not the unit of the latest reading.
                hasPlay1 = true;
                hasPlay2 = true;
                if (mFoodVo.unit==0){
                    if (selectFry>0){
                        selectFry--;
                    }
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                }else {
                    if (selectFry>0){
                        selectFry--;
                    }
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                tv_set_temperature.setText(String.valueOf(selectFry));
                break;
            case R.id.iv_add:
                hasPlay1 = true;
                hasPlay2 = true;
                if (mFoodVo.unit==0){
                    if (selectFry<1000){
                        selectFry++;
                    }
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                }else {
                    if (selectFry<1000){
                        selectFry++;
                    }
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                tv_set_temperature.setText(String.valueOf(selectFry));
                break;
            case R.id.v_sound:
                // The sound stops and its view is hidden, but the hasPlay flags stay cleared, so
                // the same alarm does not restart until a tap or a low reading re-arms it.
                stopPlay();
                v_sound.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Releasing the player here keeps a looping alarm from outliving the activity.
        stopPlay();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus eventBleStatus) {
        if (eventBleStatus == null) {
            return;
        }
        switch (eventBleStatus.what) {

            case ConstantUtils.MSG_BLE_CONNECT:
                break;

            case ConstantUtils.MSG_BLE_SEND_DATA:
                // 接收到温度数据
                int batteryLow = eventBleStatus.data.batteryLow;
                if (batteryLow==0){
                    iv_battey.setVisibility(View.GONE);
                }else if(batteryLow==1) {
                    iv_battey.setVisibility(View.VISIBLE);
                }
                // The reading is shown exactly as the text it arrived as.
                tv_temperature.setText(eventBleStatus.data.temperatureValue);
                //温度单位
                if (eventBleStatus.data.type==TemperatureBean.TEM_C){
                    // levelFC is 1 for TEM_C and 2 for every other type.
                    levelFC = 1;
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_c));

                }else {
                    levelFC = 2;
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }

                // temperatureValue is a string and is parsed on each comparison. Non-numeric text
                // throws NumberFormatException. More than levelFC below target, both alarms are
                // re-armed and any sound stops.
                if (selectFry - Double.parseDouble(eventBleStatus.data.temperatureValue) > levelFC) {
                    hasPlay1 = true;
                    hasPlay2 = true;
                    v_sound.setVisibility(View.GONE);
                    stopPlay();
                } else if (selectFry - Double.parseDouble(eventBleStatus.data.temperatureValue) > 0 && selectFry - Double.parseDouble(eventBleStatus.data.temperatureValue) <= levelFC) {
                    if (hasPlay1) {
                        v_sound.setVisibility(View.VISIBLE);

                        hasPlay1 = false;
                        playSound(R.raw.alarm_sound_1);
                    }
                    hasPlay2 = true;
                } else if (Double.parseDouble(eventBleStatus.data.temperatureValue) - selectFry >= 0) {

                    // A reading at or above target plays alarm 2 once. This branch leaves hasPlay1
                    // as it is, so if the reading drops back into the near band, alarm 1 replays
                    // only when hasPlay1 is still armed.
                    if (hasPlay2) {
                        hasPlay2 = false;
                        v_sound.setVisibility(View.VISIBLE);
                        playSound(R.raw.alarm_sound_2);
                    }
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

    MediaPlayer mediaPlayer;

    public void playSound(int raw) {
        stopPlay();
        // stopPlay runs first so only one player exists at a time. MediaPlayer.create returns a
        // prepared player, and looping keeps the alarm going until stopPlay is called.
        mediaPlayer = MediaPlayer.create(this, raw);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();

    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            // Stop is called only while playing. Both paths then reset, release and null the
            // field, so later calls skip the block and playSound builds a new player.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            } else {
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }


}
