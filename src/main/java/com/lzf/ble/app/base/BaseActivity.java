package com.lzf.ble.app.base;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lzf.ble.app.permission.XPermissionUtils;

/**
 * Base of every activity. The result of a permission request is handed on to XPermissionUtils,
 * which answers the listener that asked.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        XPermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
