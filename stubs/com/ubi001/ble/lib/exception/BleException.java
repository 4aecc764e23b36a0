/*
 * Stand-in for com.ubi001.ble.lib, which no registry serves: an error reported by BleManager.
 */
package com.ubi001.ble.lib.exception;

public class BleException extends Exception {

    private static final long serialVersionUID = 1L;

    public BleException(String description) {
        super(description);
    }
}
