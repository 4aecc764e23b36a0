/*
 * Shows the deep-fry food menu as a two-column grid: a full-width header whose images the adapter
 * takes from the three head arrays, then six food tiles built from parallel resource arrays and
 * the min/max temperature string arrays. The caller's unit (0 Celsius, 1 Fahrenheit) is copied
 * into every object handed to the grid or to a detail screen. A tap opens one of three detail
 * screens, passing a serialized FoodVo under the key "foodVo". While alive the screen is
 * registered on EventBus, and it updates the battery icon and the live temperature from BLE events
 * until onDestroy unregisters it.
 */
package com.lzf.ble.app.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseActivity;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.keeper.ConstantUtils;
import com.lzf.ble.app.module.adapter.FoodListDeepFryAdapter;
import com.lzf.ble.app.module.vo.FoodVo;
import com.lzf.ble.app.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FoodListDeepFryActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_left, iv_title, iv_battey, iv_food_title;
    private TextView tv_temperature, tv_temperature_unit;
    private RecyclerView recyclerView;
    private FoodListDeepFryAdapter mAdapter;

    /**
     * Category code copied into every FoodVo this screen builds, both grid tiles and header picks.
     */
    private int type = 2;

    /**
     * Filled in onCreate from string resources; entry i holds the Celsius or Fahrenheit minimum or
     * maximum for tile i and must parse as a plain integer.
     */
    String[] minC, maxC, minF, maxF;
    // 0表示c  1表示f
    int unit;


    /**
     * The tile arrays from here through foodType2Down are parallel: index i of each describes the
     * same food. The onCreate loop reads all of them at every index below foodType2Up.length, so
     * they must keep the same length of six.
     */
    private int[] foodTypeDetailDown = {
            R.mipmap.ic_food_type_2_4_detail_down,
            R.mipmap.ic_food_type_2_5_detail_down,
            R.mipmap.ic_food_type_2_6_detail_down,
            R.mipmap.ic_food_type_2_7_detail_down,
            R.mipmap.ic_food_type_2_8_detail_down,
            R.mipmap.ic_food_type_2_9_detail_down,
    };

    private int[] foodTypeTip = {
            R.string.str_food_type_2_4_default_text,
            R.string.str_food_type_2_5_text,
            R.string.str_food_type_2_6_text,
            R.string.str_food_type_2_7_text,
            R.string.str_food_type_2_8_text,
            R.string.str_food_type_2_9_text
    };

    private int[] foodType = {
            R.mipmap.ic_food_type_2_4,
            R.mipmap.ic_food_type_2_5,
            R.mipmap.ic_food_type_2_6,
            R.mipmap.ic_food_type_2_7,
            R.mipmap.ic_food_type_2_8,
            R.mipmap.ic_food_type_2_9
    };

    private int[] foodType2Up = {
            R.mipmap.ic_food_type_2_4_up,
            R.mipmap.ic_food_type_2_5_up,
            R.mipmap.ic_food_type_2_6_up,
            R.mipmap.ic_food_type_2_7_up,
            R.mipmap.ic_food_type_2_8_up,
            R.mipmap.ic_food_type_2_9_up
    };

    private int[] foodType2Down = {
            R.mipmap.ic_food_type_2_4_down,
            R.mipmap.ic_food_type_2_5_down,
            R.mipmap.ic_food_type_2_6_down,
            R.mipmap.ic_food_type_2_7_down,
            R.mipmap.ic_food_type_2_8_down,
            R.mipmap.ic_food_type_2_9_down
    };

    /**
     * The header arrays are parallel too. Index 0, 1 and 2 belong to the click targets ll_iv_1,
     * ll_iv_2 and ll_iv_3. foodTypeHead is also handed to the adapter in init.
     */
    private int[] foodTypeHead = {
            R.mipmap.ic_food_type_2_1,
            R.mipmap.ic_food_type_2_2,
            R.mipmap.ic_food_type_2_3,
    };

    private int[] foodTypeHeadUp = {
            R.mipmap.ic_food_type_2_1_up,
            R.mipmap.ic_food_type_2_2_up,
            R.mipmap.ic_food_type_2_3_up
    };

    private int[] foodTypeHeadDown = {
            R.mipmap.ic_food_type_2_1_down,
            R.mipmap.ic_food_type_2_2_down,
            R.mipmap.ic_food_type_2_3_down
    };

    /**
     * Holds the same images as foodTypeHeadDown and fills resIdDetailDown for header picks.
     */
    private int[] foodTypeHeadDetailDown = {
            R.mipmap.ic_food_type_2_1_down,
            R.mipmap.ic_food_type_2_2_down,
            R.mipmap.ic_food_type_2_3_down
    };

    private int[] foodTypeHeadTip = {
            R.string.str_food_type_2_1_text,
            R.string.str_food_type_2_2_text,
            R.string.str_food_type_2_3_text
    };

    /**
     * Only one title image exists, so the banner and every FoodVo use index 0.
     */
    private int[] foodType2Title = {
            R.mipmap.ic_food_type_2_1_title
    };

    /**
     * Backing list for the grid. Index 0 is an empty FoodVo that takes the full-width header
     * position, and indexes 1 to 6 are the food tiles.
     */
    private ArrayList<FoodVo> listFood = new ArrayList<>();

    int currentTitleResId = foodType2Title[0];

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list_deep_fry);

        // Falls back to 0 (Celsius) when the caller passed no "unit" extra.
        unit = getIntent().getIntExtra("unit", 0);

        // init must run first, because it creates mAdapter and finds iv_food_title, and both are
        // used below. Reversing the order would throw NullPointerException.
        init();

        // Each of these arrays needs at least six entries for the loop below. parseInt throws
        // NumberFormatException on any entry that is not a plain integer.
        minC = this.getResources().getStringArray(R.array.array_2_min_c);
        maxC = this.getResources().getStringArray(R.array.array_2_max_c);
        minF = this.getResources().getStringArray(R.array.array_2_min_F);
        maxF = this.getResources().getStringArray(R.array.array_2_max_F);

        currentTitleResId = foodType2Title[0];
        iv_food_title.setImageResource(currentTitleResId);
        iv_title.setImageResource(R.mipmap.ic_title_deep_fry);

        FoodVo foodVo = null;

        // Grid position 0, which the span lookup in init stretches across both columns.
        listFood.add(new FoodVo());

        // Worked example: i = 0 builds the tile at list position 1 from foodType[0]
        // (ic_food_type_2_4) and minC[0] and maxC[0]. i = 5 lands at position 6, so the list ends
        // with seven entries.
        for (int i = 0; i < foodType2Up.length; i++) {
            foodVo = new FoodVo();
            foodVo.type = type;
            foodVo.resId = foodType[i];
            foodVo.resIdUp = foodType2Up[i];
            foodVo.resIdDown = foodType2Down[i];
            foodVo.resIdTip = foodTypeTip[i];
            foodVo.resIdDetailDown = foodTypeDetailDown[i];
            foodVo.resIdTitle = foodType2Title[0];
            // itemType 1 marks a food tile. The header object at index 0 gets no fields set here.
            foodVo.itemType = 1;
            foodVo.minC = Integer.parseInt(minC[i]);
            foodVo.maxC = Integer.parseInt(maxC[i]);
            foodVo.minF = Integer.parseInt(minF[i]);
            foodVo.maxF = Integer.parseInt(maxF[i]);
            foodVo.unit = unit;

            listFood.add(foodVo);
        }


        // Called once, after all seven entries are built, so the grid shows the header row and the
        // six tiles together.
        mAdapter.addData(listFood);
    }

    private void init() {

        iv_left = findViewById(R.id.iv_left);
        iv_title = findViewById(R.id.iv_title);
        iv_battey = findViewById(R.id.iv_battey);
        iv_food_title = findViewById(R.id.iv_food_title);

        tv_temperature = findViewById(R.id.tv_temperature);
        tv_temperature_unit = findViewById(R.id.tv_temperature_unit);

        recyclerView = findViewById(R.id.recyclerView);

        iv_left.setOnClickListener(this);

        // The adapter receives the head image array directly, because listFood's first entry
        // carries no images.
        mAdapter = new FoodListDeepFryAdapter(foodTypeHead);
        // With position 0 spanning both columns, the six tiles fill three rows of two.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                //第一项占满两列
                return position == 0 ? 2 : 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);

        recyclerView.setAdapter(mAdapter);

        // The callback gets the tapped view and its adapter position. Header taps arrive with the
        // ids ll_iv_1 to ll_iv_3 and build a fresh FoodVo from the head arrays. Any other view id
        // falls to default and uses the object the adapter holds at that position.
        mAdapter.setOnItemClickListener(new FoodListDeepFryAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (view.getId()) {
                    // Header index 0. The new object carries the shared title image and the
                    // current unit, and is passed as a Serializable extra under "foodVo", as are
                    // the other two header picks.
                    case R.id.ll_iv_1:
                        Intent intent = new Intent(FoodListDeepFryActivity.this, FoodDetail1Activity.class);
                        FoodVo foodVo = new FoodVo();
                        foodVo.type = type;
                        foodVo.resId = foodTypeHead[0];
                        foodVo.resIdUp = foodTypeHeadUp[0];
                        foodVo.resIdDown = foodTypeHeadDown[0];
                        foodVo.resIdTip = foodTypeHeadTip[0];
                        foodVo.resIdDetailDown = foodTypeHeadDetailDown[0];
                        foodVo.resIdTitle = foodType2Title[0];
                        foodVo.unit = unit;

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("foodVo", foodVo);
                        intent.putExtras(bundle);
                        startActivity(intent);

                        break;
                    case R.id.ll_iv_2:
                        Intent intent2 = new Intent(FoodListDeepFryActivity.this, FoodDetail1Activity.class);
                        FoodVo foodVo2 = new FoodVo();
                        foodVo2.type = type;
                        foodVo2.resId = foodTypeHead[1];
                        foodVo2.resIdUp = foodTypeHeadUp[1];
                        foodVo2.resIdDown = foodTypeHeadDown[1];
                        foodVo2.resIdTip = foodTypeHeadTip[1];
                        foodVo2.resIdDetailDown = foodTypeHeadDetailDown[1];
                        foodVo2.resIdTitle = foodType2Title[0];
                        foodVo2.unit = unit;

                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("foodVo", foodVo2);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    case R.id.ll_iv_3:
                        Intent intent3 = new Intent(FoodListDeepFryActivity.this, FoodDetail1Activity.class);
                        FoodVo foodVo3 = new FoodVo();
                        foodVo3.type = type;
                        foodVo3.resId = foodTypeHead[2];
                        foodVo3.resIdUp = foodTypeHeadUp[2];
                        foodVo3.resIdDown = foodTypeHeadDown[2];
                        foodVo3.resIdTip = foodTypeHeadTip[2];
                        foodVo3.resIdDetailDown = foodTypeHeadDetailDown[2];
                        foodVo3.resIdTitle = foodType2Title[0];
                        foodVo3.unit = unit;

                        Bundle bundle3 = new Bundle();
                        bundle3.putSerializable("foodVo", foodVo3);
                        intent3.putExtras(bundle3);
                        startActivity(intent3);
                        break;
                    default:
                        // Position 1 is the first tile (foodType[0]) and is the only one that
                        // opens FoodDetailFrenchFriesActivity. Positions 2 to 6 open
                        // FoodDetail2Activity. Both branches send whatever getItemData returns for
                        // that position.
                        if (position == 1) {
                            Intent intent4 = new Intent(FoodListDeepFryActivity.this, FoodDetailFrenchFriesActivity.class);

                            FoodVo foodVo4 = mAdapter.getItemData(position);

                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("foodVo", foodVo4);
                            intent4.putExtras(bundle4);
                            startActivity(intent4);
                        } else {
                            Intent intent4 = new Intent(FoodListDeepFryActivity.this, FoodDetail2Activity.class);

                            FoodVo foodVo4 = mAdapter.getItemData(position);

                            Bundle bundle4 = new Bundle();
                            bundle4.putSerializable("foodVo", foodVo4);
                            intent4.putExtras(bundle4);
                            startActivity(intent4);
                        }
                        break;
                }
            }
        });


        // Paired with the unregister in onDestroy. Without that pair, the bus would keep the
        // finished activity and still deliver events to its views.
        EventBus.getDefault().register(this);// 注册EventBus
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
        // Unregistering before super.onDestroy stops events from reaching the views while the
        // activity is being torn down.
        EventBus.getDefault().unregister(this);// 注销EventBus
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the views can be changed directly. MSG_BLE_DISCONNECT
     * means disconnect and MSG_BLE_SEND_DATA means incoming data; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus event) {
        if (event != null) {
            switch (event.what) {
                case ConstantUtils.MSG_BLE_DISCONNECT: //断开连接
                    ToastUtil.showTextToast(getApplicationContext(), "ble is disconnect");
                    break;
                case ConstantUtils.MSG_BLE_SEND_DATA: //APP收数据
                    // A MSG_BLE_SEND_DATA event must carry data, because event.data is read
                    // without a check. Battery values other than 0 and 1 leave the icon as it was.
                    if (event.data.batteryLow == 0) {
                        iv_battey.setVisibility(View.GONE);
                    } else if (event.data.batteryLow == 1) {
                        iv_battey.setVisibility(View.VISIBLE);
                    }
                    tv_temperature.setText(event.data.temperatureValue);
                    // The shown unit follows the device's type field (TEM_C gives Celsius,
                    // anything else Fahrenheit), not the unit passed in the intent.
                    if (event.data.type == TemperatureBean.TEM_C) {
                        tv_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                    } else {
                        tv_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                    }

                    break;
            }
        }
    }
}
