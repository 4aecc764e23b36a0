/*
 * EventBus message carrying a status code and, for data events, a reading.
 */
package com.lzf.ble.app.ble;

import java.io.Serializable;

public class EventBleStatus implements Serializable {

    public int what;//0 数据返回event  1连接上  2未连接上

    public TemperatureBean data;
}
