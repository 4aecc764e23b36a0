package com.lzf.ble.app.util;

import android.util.Log;

import com.lzf.ble.app.keeper.Keeper;

public class LogUtil {

    /**
     * Logs only while Keeper.DEBUG is on.
     */
    public static void debug(String msg) {
        if (Keeper.DEBUG) {
            Log.d("ble_log", msg);
        }
    }
}
