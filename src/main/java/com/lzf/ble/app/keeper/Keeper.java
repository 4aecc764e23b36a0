/*
 * Holds a mutable debug flag, three 128-bit BLE UUID strings built on the Bluetooth base UUID, and
 * CONFIG, the standard Client Characteristic Configuration descriptor UUID 0x2902.
 */
package com.lzf.ble.app.keeper;

import java.util.UUID;

/**
 * App相关常量维护和存储
 */
public class Keeper {

    public static boolean DEBUG = true;

    public static final String UUID_BLE_NOTITY = "0000fff1-0000-1000-8000-00805f9b34fb";
    public static final String UUID_BLE_WIRTE = "0000fff2-0000-1000-8000-00805f9b34fb";
    public static final String UUID_BLE_SERVICE = "0000fff0-0000-1000-8000-00805f9b34fb";
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
