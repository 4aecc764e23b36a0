/*
 * Builds a two-column grid of thirteen food entries, each wrapped in a FoodVo, opens a detail
 * screen for the tapped one, and shows live probe readings from the event bus. onCreate reads the
 * temperature unit from the intent and calls init to wire the views, grid and adapter. It then
 * fills FoodVo objects from parallel resource-id arrays and from string arrays of min/max
 * temperatures, and hands them to the adapter. The positions 0 and 9 are singled out in three
 * places: item type, span size and click routing. The split between 0-8 and 9-12 chooses each
 * item's section title, which the scroll listener shows in the header once scrolling stops.
 */
package com.lzf.ble.app.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseActivity;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;
import com.lzf.ble.app.keeper.ConstantUtils;
import com.lzf.ble.app.module.adapter.FoodListAdapter;
import com.lzf.ble.app.module.vo.FoodVo;
import com.lzf.ble.app.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Grid of candy foods in two columns. Positions 0 and 9 are full-width rows. Every other item
 * takes one column.
 */
public class FoodListActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private ImageView iv_left;
    private ImageView iv_title;
    private ImageView iv_battey;

    private ImageView iv_food_title;
    private TextView tv_temperature;
    private TextView tv_temperature_unit;

    /**
     * Stamped onto every FoodVo built here.
     */
    private int type = 1;

    private FoodListAdapter mAdapter;

    /**
     * Unit code from the launching intent, 0 when absent, copied into every FoodVo. The detail
     * screen treats 0 as Celsius.
     */
    private int unit;

    /**
     * Per-food temperature bounds as text. They are read from string-array resources in onCreate
     * and parsed into each FoodVo by index.
     */
    String[] minC;
    String[] maxC;
    String[] minF;
    String[] maxF;

    /**
     * The resource arrays below are parallel: entry i of each belongs to the food at grid position
     * i. All must keep the length and order of foodType1Up, which sets the loop count.
     */
    private int[] foodType = {
            R.mipmap.ic_food_type_1_1,
            R.mipmap.ic_food_type_1_2,
            R.mipmap.ic_food_type_1_3,
            R.mipmap.ic_food_type_1_4,
            R.mipmap.ic_food_type_1_5,
            R.mipmap.ic_food_type_1_6,
            R.mipmap.ic_food_type_1_7,
            R.mipmap.ic_food_type_1_8,
            R.mipmap.ic_food_type_1_9,
            R.mipmap.ic_food_type_1_10,
            R.mipmap.ic_food_type_1_11,
            R.mipmap.ic_food_type_1_12,
            R.mipmap.ic_food_type_1_13};

    private int[] foodType1Up = {
            R.mipmap.ic_food_type_1_1_up,
            R.mipmap.ic_food_type_1_2_up,
            R.mipmap.ic_food_type_1_3_up,
            R.mipmap.ic_food_type_1_4_up,
            R.mipmap.ic_food_type_1_5_up,
            R.mipmap.ic_food_type_1_6_up,
            R.mipmap.ic_food_type_1_7_up,
            R.mipmap.ic_food_type_1_8_up,
            R.mipmap.ic_food_type_1_9_up,
            R.mipmap.ic_food_type_1_10_up,
            R.mipmap.ic_food_type_1_11_up,
            R.mipmap.ic_food_type_1_12_up,
            R.mipmap.ic_food_type_1_13_up};

    private int[] foodType1Down = {
            R.mipmap.ic_food_type_1_1_down,
            R.mipmap.ic_food_type_1_2_down,
            R.mipmap.ic_food_type_1_3_down,
            R.mipmap.ic_food_type_1_4_down,
            R.mipmap.ic_food_type_1_5_down,
            R.mipmap.ic_food_type_1_6_down,
            R.mipmap.ic_food_type_1_7_down,
            R.mipmap.ic_food_type_1_8_down,
            R.mipmap.ic_food_type_1_9_down,
            R.mipmap.ic_food_type_1_10_down,
            R.mipmap.ic_food_type_1_11_down,
            R.mipmap.ic_food_type_1_12_down,
            R.mipmap.ic_food_type_1_13_detail_down};

    private int[] foodType1DetailDown = {
            R.mipmap.ic_food_type_1_1_down,
            R.mipmap.ic_food_type_1_2_detail_down,
            R.mipmap.ic_food_type_1_3_detail_down,
            R.mipmap.ic_food_type_1_4_detail_down,
            R.mipmap.ic_food_type_1_5_detail_down,
            R.mipmap.ic_food_type_1_6_detail_down,
            R.mipmap.ic_food_type_1_7_detail_down,
            R.mipmap.ic_food_type_1_8_detail_down,
            R.mipmap.ic_food_type_1_9_detail_down,
            R.mipmap.ic_food_type_1_10_down,
            R.mipmap.ic_food_type_1_11_detail_down,
            R.mipmap.ic_food_type_1_12_detail_down,
            R.mipmap.ic_food_type_1_13_detail_down};

    private int[] foodType1Tip = {
            R.string.str_food_type_1_1_text,
            R.string.str_food_type_1_2_text,
            R.string.str_food_type_1_3_text,
            R.string.str_food_type_1_4_text,
            R.string.str_food_type_1_5_text,
            R.string.str_food_type_1_6_text,
            R.string.str_food_type_1_7_text,
            R.string.str_food_type_1_8_text,
            R.string.str_food_type_1_9_text,
            R.string.str_food_type_1_10_text,
            R.string.str_food_type_1_11_text,
            R.string.str_food_type_1_12_text,
            R.string.str_food_type_1_13_text};

    /**
     * Header images for the two sections: the first for positions 0 to 8, the second for 9 to 12.
     */
    private int[] foodType1Title = {
            R.mipmap.ic_food_type_1_1_title,
            R.mipmap.ic_food_type_1_2_title};

    /**
     * Backing list kept here as well as in the adapter, so the scroll listener can look up each
     * position's title.
     */
    private ArrayList<FoodVo> listFood = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_list);
        unit = getIntent().getIntExtra("unit", 0);
        // init must run first because it creates mAdapter, which the end of onCreate fills.
        init();

        // Each of these arrays needs at least thirteen entries, all integers. Otherwise the loop
        // below throws on indexing or in Integer.parseInt.
        minC = getResources().getStringArray(R.array.array_1_min_c);
        maxC = getResources().getStringArray(R.array.array_1_max_c);
        minF = getResources().getStringArray(R.array.array_1_min_F);
        maxF = getResources().getStringArray(R.array.array_1_max_F);

        // Start with the first section's header, matching the top of the list.
        currentTitleResId = foodType1Title[0];

        iv_food_title.setImageResource(currentTitleResId);
        iv_title.setImageResource(R.mipmap.ic_food_deep_fry);

        for (int i = 0; i < foodType1Up.length; i++) {
            FoodVo foodVo = new FoodVo();
            foodVo.type = type;
            foodVo.resId = foodType[i];
            foodVo.resIdUp = foodType1Up[i];
            foodVo.resIdDown = foodType1Down[i];
            foodVo.resIdTip = foodType1Tip[i];
            foodVo.resIdDetailDown = foodType1DetailDown[i];

            foodVo.minC = Integer.parseInt(minC[i]);
            foodVo.maxC = Integer.parseInt(maxC[i]);
            foodVo.minF = Integer.parseInt(minF[i]);
            foodVo.maxF = Integer.parseInt(maxF[i]);
            foodVo.unit = unit;

            // Positions 0-8 get the first section title and 9-12 the second. Each section opens
            // with one of the full-width rows at 0 and 9.
            if (i < 9) {
                foodVo.resIdTitle = foodType1Title[0];
            } else {
                foodVo.resIdTitle = foodType1Title[1];
            }

            // TYPE_1 marks the full-width rows. Positions 0 and 9 must stay in step with the
            // span lookup and the click routing.
            if (i == 0 || i == 9) {
                foodVo.itemType = FoodListAdapter.TYPE_1;
            } else {
                foodVo.itemType = FoodListAdapter.TYPE_2;
            }
            listFood.add(foodVo);
        }

        iv_title.setImageResource(R.mipmap.ic_title_deep_fry);
        // The data goes to the adapter only after the list is complete.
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

        mAdapter = new FoodListAdapter();

        // Two columns, and the lookup gives the header rows both spans. With 13 items the rows are
        // 0 alone, 1-2, 3-4, 5-6, 7-8, 9 alone, 10-11, and 12 alone.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0 || position == 9) {
                    return 2;
                }
                return 1;
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);

        // Routes by position: the header rows open FoodDetail1Activity and the rest open
        // FoodDetail2Activity. The FoodVo goes in as a Serializable under foodVo, the key
        // FoodDetailFrenchFriesActivity also reads.
        mAdapter.setOnItemClickListener(new FoodListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                FoodVo foodVo = mAdapter.getItemData(position);
                Intent intent = null;
                if (position == 0 || position == 9) {
                    intent = new Intent(FoodListActivity.this, FoodDetail1Activity.class);
                } else {
                    intent = new Intent(FoodListActivity.this, FoodDetail2Activity.class);
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("foodVo", foodVo);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
                // The header image changes only once scrolling stops, based on the first visible
                // item's section.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int pos = llm.findFirstVisibleItemPosition();
                    int resId = listFood.get(pos).resIdTitle;
                    // Comparing against currentTitleResId avoids resetting the image when the
                    // section has not changed.
                    if (currentTitleResId != resId) {
                        iv_food_title.setImageResource(resId);
                        currentTitleResId = resId;
                    }
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    /**
     * Set by its initializer when the activity is constructed, before onCreate runs, even though
     * it is declared after init. onCreate then assigns the same value again.
     */
    int currentTitleResId = foodType1Title[0];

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
        // Pairs with the register call at the end of init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Updates only the battery icon and the live temperature readout. Unlike the detail screen, no
     * target or alarm is kept here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBleStatus event) {
        if (null == event) {
            return;
        }
        // MSG_BLE_DISCONNECT is a disconnect, and MSG_BLE_SEND_DATA carries a reading in event.data.
        switch (event.what) {
            case ConstantUtils.MSG_BLE_DISCONNECT:
                ToastUtil.showTextToast(getApplicationContext(), "ble is disconnect");
                break;
            case ConstantUtils.MSG_BLE_SEND_DATA:
                // 0 hides the low-battery icon and 1 shows it. Other values leave it unchanged.
                if (event.data.batteryLow == 0) {
                    iv_battey.setVisibility(View.GONE);
                } else if (event.data.batteryLow == 1) {
                    iv_battey.setVisibility(View.VISIBLE);
                }
                tv_temperature.setText(event.data.temperatureValue);
                // The unit label follows each reading's own type: TEM_C gives Celsius, and
                // anything else gives Fahrenheit.
                if (event.data.type == TemperatureBean.TEM_C) {
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_c));
                } else {
                    tv_temperature_unit.setText(getString(R.string.str_temperature_unit_f));
                }
                break;

        }
    }
}
