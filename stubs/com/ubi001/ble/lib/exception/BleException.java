/*
 * Stand-in for com.ubi001.ble.lib, which no registry serves: an error reported by BleManager,
 * with a code (a GATT status where there is one) and a description.
 */
package com.ubi001.ble.lib.exception;

public class BleException extends Exception {

    private static final long serialVersionUID = 1L;

    public static final int CODE_NOT_READY = -1;
    public static final int CODE_NOT_FOUND = -2;
    public static final int CODE_REFUSED = -3;
    public static final int CODE_GATT = -4;

    private final int code;
    private final String description;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description='" + description + "'}";
    }
}
