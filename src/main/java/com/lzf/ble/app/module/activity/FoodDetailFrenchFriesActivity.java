/*
 * Shows a cooking screen for one food with two preset frying stages, lets the user pick and adjust
 * a target temperature, and plays looping alarms as live probe readings arrive over the event bus.
 * onCreate reads the FoodVo passed in the intent. Its unit field decides which presets and unit
 * labels are shown: 0 means Celsius, and any other value means Fahrenheit. Clicks on the stage
 * labels and the +/- buttons write selectFry. onMessageEvent compares each reading with selectFry
 * and drives the hasPlay1/hasPlay2 latches and the single MediaPlayer. playSound and stopPlay are
 * the only places that create and release that player, and onDestroy stops it and unregisters from
 * the bus.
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
import com.lzf.ble.app.module.view.ItemView;
import com.lzf.ble.app.module.view.ItemView2;
import com.lzf.ble.app.module.vo.FoodVo;
import com.lzf.ble.app.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodDetailFrenchFriesActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left;
    private ImageView iv_title;
    private ImageView iv_battey;

    private ImageView iv_food_up;
    private ImageView iv_food_down;
    private TextView tv_temperature;
    private TextView tv_temperature_unit;
    private TextView tv_set_temperature;
    private TextView tv_set_temperature_unit;

    private TextView tv_first_fry;
    private TextView tv_second_fry;
    private TextView tv_fry;

    private View v_sound;

    /**
     * Fahrenheit presets for the first and second stage, chosen when mFoodVo.unit is nonzero.
     */
    private int firstFry_F = 325;
    private int secondFry_F = 375;

    /**
     * Celsius presets for the two stages, chosen when mFoodVo.unit is 0.
     */
    private int firstFry_C = 163;
    private int secondFry_C = 190;

    /**
     * Target temperature. It is 0 until a stage is picked, and the +/- buttons keep it within
     * 0..1000. While it is 0 no alarm sounds.
     */
    private int selectFry = 0;

    private LinearLayout ll_select;
    private LinearLayout ll_select_first_second;
    private LinearLayout ll_tip;

    private TextView tv_tip;

    private FoodVo mFoodVo;

    /**
     * The one alarm player. It is null whenever no sound is loaded, and stopPlay relies on that.
     */
    MediaPlayer mediaPlayer;

    /**
     * Width of the pre-alarm window, in degrees of the reading's own unit. It is 1 for Celsius
     * readings and 2 for Fahrenheit, and it is set again on every reading.
     */
    int levelFC = 1;
    /**
     * One-shot latches, where true means the sound may still play. hasPlay1 lets the near-target
     * sound start once, and hasPlay2 the reached-target sound. Both start true and are re-armed
     * when a reading falls below the window or when the +/- buttons change the target.
     */
    boolean hasPlay1 = true;
    boolean hasPlay2 = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_french_fries_detail);
        // The caller must put a FoodVo under the key foodVo. init dereferences it straight away,
        // so a missing extra fails there.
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
        tv_set_temperature = findViewById(R.id.tv_set_temperature);
        tv_set_temperature_unit = findViewById(R.id.tv_set_temperature_unit);

        tv_first_fry = findViewById(R.id.tv_first_fry);
        tv_second_fry = findViewById(R.id.tv_second_fry);
        tv_fry = findViewById(R.id.tv_fry);

        v_sound = findViewById(R.id.v_sound);

        ll_select = findViewById(R.id.ll_select);
        ll_select_first_second = findViewById(R.id.ll_select_first_second);

        ll_tip = findViewById(R.id.ll_tip);

        // Stage labels fill the first/second format strings with the preset plus its unit string,
        // e.g. 163 with the Celsius unit when unit is 0.
        if (mFoodVo.unit == 0) {
            tv_first_fry.setText(String.format(getString(R.string.str_first_fry), String.valueOf(firstFry_C) + getString(R.string.str_temperature_unit_c)));
            tv_second_fry.setText(String.format(getString(R.string.str_second_fry), String.valueOf(secondFry_C) + getString(R.string.str_temperature_unit_c)));
        } else {
            tv_first_fry.setText(String.format(getString(R.string.str_first_fry), String.valueOf(firstFry_F) + getString(R.string.str_temperature_unit_f)));
            tv_second_fry.setText(String.format(getString(R.string.str_second_fry), String.valueOf(secondFry_F) + getString(R.string.str_temperature_unit_f)));
        }
        iv_food_up.setOnClickListener(this);
        iv_food_down.setOnClickListener(this);
        tv_first_fry.setOnClickListener(this);
        tv_second_fry.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        v_sound.setOnClickListener(this);
        findViewById(R.id.iv_add).setOnClickListener(this);
        findViewById(R.id.iv_sub).setOnClickListener(this);

        tv_second_fry.setOnClickListener(this);

        iv_title.setImageResource(R.mipmap.ic_title_deep_fry);

        // Both images come from resource ids carried in the FoodVo and are loaded through Glide.
        Glide.with(this).load(mFoodVo.resIdUp).into(iv_food_up);
        Glide.with(this).load(mFoodVo.resIdDetailDown).into(iv_food_down);

        // The tip resource is split on a literal |, which is escaped because split takes a regex.
        // Trailing empty pieces are dropped.
        String[] strTips = getString(mFoodVo.resIdTip).split("\\|");

        for (int i = 0; i < strTips.length; i++) {
            ItemView2 itemView = new ItemView2(this);
            // The first piece is shown as a heading without the bullet image, and later pieces are
            // numbered from 1. For example, "A|B|C" gives A, then "1." B and "2." C.
            if (i == 0) {
                itemView.setIvImageVisibility(View.GONE);
            } else {
                itemView.setIvImageVisibility(View.VISIBLE);
                itemView.settvLeftText(i + ".");
            }
            itemView.setTvText(strTips[i]);
            ll_tip.addView(itemView);
        }
        // Registration comes last, so events arrive only after every view reference is set.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_add:
                // Changing the target re-arms both alarms so they can fire again for the new
                // value.
                hasPlay1 = true;
                hasPlay2 = true;
                // Steps by one degree. At the bound, a press still refreshes both labels but
                // leaves the value unchanged.
                if (selectFry < 1000) {
                    selectFry++;
                }
                // The unit label follows mFoodVo.unit, not the unit of the incoming readings.
                if (mFoodVo.unit == 0) {
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                } else {
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                tv_set_temperature.setText(String.valueOf(selectFry));
                break;
            case R.id.iv_sub:
                hasPlay1 = true;
                hasPlay2 = true;
                if (selectFry > 0) {
                    selectFry--;
                }
                if (mFoodVo.unit == 0) {
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                } else {
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                tv_set_temperature.setText(String.valueOf(selectFry));
                break;
            case R.id.v_sound:
                // Tapping the alarm indicator silences and hides it without touching the latches,
                // so the same alarm does not restart until it is re-armed.
                stopPlay();
                v_sound.setVisibility(View.GONE);
                break;
            case R.id.tv_first_fry:
                // Choosing a stage swaps the stage picker for the stage view and loads that
                // stage's preset as the target, e.g. 163 in Celsius mode or 325 in Fahrenheit.
                ll_select.setVisibility(View.GONE);
                ll_select_first_second.setVisibility(View.VISIBLE);
                // The format string gets an empty argument, so only the stage name shows, without
                // a temperature.
                tv_fry.setText(String.format(getString(R.string.str_first_fry), ""));
                if (mFoodVo.unit == 0) {
                    selectFry = firstFry_C;
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                } else {
                    selectFry = firstFry_F;
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                tv_set_temperature.setText(String.valueOf(selectFry));
                // The tip list is rebuilt from this stage's text with plain ItemView rows. This
                // replaces the food tips added in init.
                String[] strTips = getString(R.string.str_food_type_2_4_first_text).split("\\|");
                ll_tip.removeAllViews();
                for (int i = 0; i < strTips.length; i++) {
                    ItemView itemView = new ItemView(this);
                    itemView.setTvText(strTips[i]);
                    itemView.setIvImageVisibility(View.GONE);
                    ll_tip.addView(itemView);
                }
                break;
            case R.id.tv_second_fry:
                // Same flow as the first stage, using the second-stage preset of 190 or 375.
                ll_select.setVisibility(View.GONE);
                ll_select_first_second.setVisibility(View.VISIBLE);
                tv_fry.setText(String.format(getString(R.string.str_second_fry), ""));
                if (mFoodVo.unit == 0) {
                    selectFry = secondFry_C;
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                } else {
                    selectFry = secondFry_F;
                    tv_set_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                tv_set_temperature.setText(String.valueOf(selectFry));
                String[] strTips2 = getString(R.string.str_food_type_2_4_second_text).split("\\|");
                ll_tip.removeAllViews();
                for (int i = 0; i < strTips2.length; i++) {
                    ItemView itemView = new ItemView(this);
                    itemView.setTvText(strTips2[i]);
                    itemView.setIvImageVisibility(View.GONE);
                    ll_tip.addView(itemView);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering first means no further reading reaches the handler during teardown to
        // start a sound.
        EventBus.getDefault().unregister(this);
        stopPlay();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus event) {
        if (null == event) {
            return;
        }
        switch (event.what) {
            case ConstantUtils.MSG_BLE_DISCONNECT:
                ToastUtil.showTextToast(getApplicationContext(), "ble is disconnect");
                break;
            case ConstantUtils.MSG_BLE_SEND_DATA:
                // batteryLow 1 shows the low-battery icon and 0 hides it. Any other value leaves
                // it unchanged.
                if (event.data.batteryLow == 0) {
                    iv_battey.setVisibility(View.GONE);
                } else if (event.data.batteryLow == 1) {
                    iv_battey.setVisibility(View.VISIBLE);
                }

                tv_temperature.setText(event.data.temperatureValue);

                // Reading type TEM_C is Celsius. Anything else is treated as Fahrenheit.
                if (event.data.type == TemperatureBean.TEM_C) {
                    levelFC = 1;
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                } else {
                    levelFC = 2;
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }

                // The reading must parse as a number, or parseDouble throws NumberFormatException
                // out of the handler.
                double d = Double.parseDouble(event.data.temperatureValue);
                // No target, or below the pre-alarm window: reset alarms
                if (selectFry == 0 || selectFry - d > levelFC) {
                    hasPlay1 = true;
                    hasPlay2 = true;
                    v_sound.setVisibility(View.GONE);
                    stopPlay();
                } else {
                    // At 189.5 the gap of 0.5 lies in (0, 1], so the near-target sound starts
                    // once. hasPlay2 is re-armed here so a later arrival at the target alarms
                    // again.
                    if ((selectFry - Double.parseDouble(event.data.temperatureValue)) > 0 && (selectFry - Double.parseDouble(event.data.temperatureValue)) <= levelFC) {
                        if (hasPlay1) {
                            v_sound.setVisibility(View.VISIBLE);
                            hasPlay1 = false;
                            playSound(R.raw.alarm_sound_1);
                        }
                        hasPlay2 = true;
                    } else if ((Double.parseDouble(event.data.temperatureValue) - selectFry) >= 0) {
                        if (hasPlay2) {
                            hasPlay2 = false;
                            v_sound.setVisibility(View.VISIBLE);
                            playSound(R.raw.alarm_sound_2);
                        }
                    }
                }

                break;

        }
    }

    public void playSound(int resId) {
        // Releasing any current player first keeps at most one sound looping. The new one loops
        // until stopPlay is called.
        stopPlay();
        mediaPlayer = MediaPlayer.create(this, resId);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }

    public void stopPlay() {
        // Both branches reset, release and null the player, and stop() is called only while it is
        // playing. The null check makes repeated calls harmless.
        if (mediaPlayer != null) {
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
