/*
 * Holds intent or state keys and the integer codes that EventBleStatus.what carries, which the
 * food detail activities switch on.
 */
package com.lzf.ble.app.keeper;

public class ConstantUtils {

    public static final String FRAGMENT_KEY = "FRAGMENT_KEY";
    public static final String STATE_SAVE_IS_HIDDEN = "STATE_SAVE_IS_HIDDEN";

    // ble connect信息
    public final static int MSG_BLE_SEND_DATA = 0;
    public final static int MSG_BLE_CONNECT = 1;
    public final static int MSG_BLE_DISCONNECT = 2;
    public final static int MSG_BLE_TIMEOUT = 3;
}
