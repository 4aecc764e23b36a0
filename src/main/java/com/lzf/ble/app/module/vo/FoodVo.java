package com.lzf.ble.app.module.vo;

import java.io.Serializable;

/**
 * One food of a list, passed to its detail screen under "foodVo".
 */
public class FoodVo implements Serializable {

    public int type;
    public int itemType;
    // 0表示c  1表示f
    public int unit;

    public int resId;
    public int resIdUp;
    public int resIdDown;
    public int resIdDetailDown;
    public int resIdTip;
    public int resIdTitle;

    public int minC;
    public int maxC;
    public int minF;
    public int maxF;
}
