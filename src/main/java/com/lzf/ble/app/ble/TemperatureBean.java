/*
 * Process-wide singleton holding the latest decoded sensor reading as formatted strings. build
 * decodes one packet: byte 1 picks the kind, bytes 3 and 2 form the value (byte 3 high), and byte
 * 4 goes into batteryLow. Each call updates only the field for its kind, so the bean keeps the
 * most recent temperature, humidity and length together. parseData posts this same object each
 * time.
 */
package com.lzf.ble.app.ble;

import java.io.Serializable;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;

/**
 * 对接SDK数据
 */
public class TemperatureBean implements Serializable {

    private static TemperatureBean instance;

    /**
     * 长度
     */
    public static final byte LENGTH = 4;
    /**
     * 单位
     */
    public static final byte UNIT = 0x10;
    /**
     * 摄氏温度，（后面数值*0.1）
     */
    public static final byte TEM_C = 0x1;
    /**
     * 华氏温度，（后面数值*0.1）
     */
    public static final byte TEM_F = 0x2;
    /**
     * 湿度
     */
    public static final byte HUMIDITY = 0x3;

    /**
     * Stays TEM_C until a Fahrenheit temperature packet arrives.
     */
    public int type = TEM_C;//单位类型
    public String temperatureValue = "0.0";//温度值
    public String humidity = "0";//湿度
    public String length = "0.000";//测量长度 单位为m
    public int batteryLow = 0;//电池量

    DecimalFormat dfTem = new DecimalFormat("#0.0");
    DecimalFormat dfLen = new DecimalFormat("#.000");

    private TemperatureBean() {

    }

    public TemperatureBean build(byte[] byteArray) {
        // Only temperature packets set the unit; humidity and length packets keep the last one.
        if (byteArray[1] == TEM_C || byteArray[1] == TEM_F) {
            type = byteArray[1] & 0xff;
        }
        if (byteArray[1] == TEM_C) {
            // Value is in tenths: byte 2 = 0x6B and byte 3 = 0x01 give 0x016B = 363, which is
            // 36.3, formatted as "36.3".
            double temp = byteMerger(byteArray[3], byteArray[2]) / 10.0;
            temperatureValue = dfTem.format(temp);
        } else if (byteArray[1] == TEM_F) {
            double temp = byteMerger(byteArray[3], byteArray[2]) / 10.0;
            temperatureValue = dfTem.format(temp);
        } else if (byteArray[1] == HUMIDITY) {
            // Stored as the raw integer, with no scaling.
            humidity = String.valueOf(byteMerger(byteArray[3], byteArray[2]));
        } else if (byteArray[1] == LENGTH) {
            // Value is in thousandths: 1500 gives "1.500"; because the pattern is "#.000", 250
            // gives ".250" with no leading zero.
            double temp = byteMerger(byteArray[3], byteArray[2]) / 1000.0;
            length = dfLen.format(temp);
        }
        // Read for every packet kind, so every packet must have at least 5 bytes.
        batteryLow = byteArray[4] & 0xff;
        return this;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("温度值=" + temperatureValue);
        stringBuffer.append("\n");
        // Any type other than TEM_C prints as F; batteryLow is not included.
        if (type == TEM_C) {
            stringBuffer.append("单位=" + "C");
            stringBuffer.append("\n");
        } else {
            stringBuffer.append("单位=" + "F");
            stringBuffer.append("\n");
        }
        stringBuffer.append("湿度=" + humidity);
        stringBuffer.append("\n");
        stringBuffer.append("测量长度=" + length + "米");
        return stringBuffer.toString();
    }


    public static TemperatureBean getInstance() {
        // Every caller takes this lock, so concurrent first calls create only one instance.
        synchronized (EventBus.class) {
            if (instance == null) {
                instance = new TemperatureBean();
            }
        }
        return instance;
    }

    /**
     * 两个byte合并为int，bt1为高位
     */
    public static int byteMerger(byte bt1, byte bt2) {
        // Masking stops sign extension: bt1 = 0xFF and bt2 = 0x10 give 0xFF10 = 65296 instead of a
        // negative number.
        int bt3 = bt1 & 0xff;
        bt3 = (bt3 << 8) | (bt2 & 0xff);
        return bt3;
    }
}
