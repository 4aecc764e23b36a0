/*
 * Serializable holder for one scan result (address, display name, RSSI) that sorts by signal
 * strength.
 */
package com.lzf.ble.app.ble;

import java.io.Serializable;

public class BluetoothDeviceBean implements Serializable, Comparable<BluetoothDeviceBean> {

    private static final long serialVersionUID = 1904191548011145947L;

    private String device_address;
    private String device_name;
    private int device_rssi;

    public BluetoothDeviceBean(String device_address,String device_name,int device_rssi){
        this.device_address=device_address;
        // A null or empty name is stored as "unknown device", so the display name is never empty.
        if(device_name!=null && device_name.length()>0){
            this.device_name=device_name;
        }else{
            this.device_name="unknown device";
        }
        this.device_rssi=device_rssi;
    }

    public String getDevice_address() {
        return device_address;
    }
    public void setDevice_address(String device_address) {
        this.device_address = device_address;
    }
    public String getDevice_name() {
        return device_name;
    }
    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }
    public int getDevice_rssi() {
        return device_rssi;
    }
    public void setDevice_rssi(int device_rssi) {
        this.device_rssi = device_rssi;
    }

    @Override
    public int compareTo(BluetoothDeviceBean another) { //根据信号强度来排序
        // Negating the difference puts stronger signals first: -50 against -70 gives -(20) = -20,
        // so -50 sorts earlier.
        return -(this.device_rssi-another.device_rssi);
    }
}
