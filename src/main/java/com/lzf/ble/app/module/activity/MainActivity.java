/*
 * Entry screen that checks for Bluetooth Low Energy support. Without it the screen shows a toast
 * and closes; otherwise SearchBleFragment becomes the whole content.
 */
package com.lzf.ble.app.module.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Toast;

import com.lzf.ble.app.R;
import com.lzf.ble.app.base.BaseActivity;
import com.lzf.ble.app.base.BleApp;
import com.lzf.ble.app.module.fragment.SearchBleFragment;

/**
 * @Describe 本地 扫描得到蓝牙设备的信息 list
 */

public class MainActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 检测设备是否支持使用BLE
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            Toast.makeText(this, R.string.str_ble_not_supported, Toast.LENGTH_SHORT).show();
            finish();
        } else {
            SearchBleFragment searchFragment = SearchBleFragment.newInstance();
            // Placed straight into android.R.id.content, so no layout file is set.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, searchFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        // Runs on both paths, including the unsupported one where onCreate already called finish.
        super.onDestroy();
        ((BleApp) getApplication()).stopBleConnect();
    }
}
