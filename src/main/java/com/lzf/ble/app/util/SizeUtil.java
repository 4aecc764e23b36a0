package com.lzf.ble.app.util;

import android.content.Context;

public class SizeUtil {

    /**
     * dp to px, rounded: 10dp at density 3 gives 30px.
     */
    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
