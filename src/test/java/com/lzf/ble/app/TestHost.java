/*
 * Holds the shared set-up for the Robolectric tests. reset clears the static singletons the app
 * keeps and turns on the BLE feature. The other helpers build the probe on Robolectric's Bluetooth
 * shadows. A test that drives a connection calls reset, grantPermissions and bindableService, lets
 * the app open a GATT link, answers it with connectProbe and feeds notifications with sendPacket.
 * idle and idleUntil drive the main looper so that posted work and callbacks run before
 * assertions.
 */
package com.lzf.ble.app;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.lzf.ble.app.ble.BleService;
import com.lzf.ble.app.ble.BleServiceManager;
import com.lzf.ble.app.ble.TemperatureBean;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * Host set-up for the tests: Robolectric plays the phone and, through its Bluetooth shadows, the
 * probe.
 */
public final class TestHost {

    public static final String PROBE = "AA:BB:CC:DD:EE:FF";
    /**
     * These are 16-bit ids fff0, fff1, fff2 and 2902 set into the Bluetooth base UUID; 2902 is the
     * standard client characteristic configuration descriptor.
     */
    public static final UUID SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /** The app's singletons live as long as the test class loader: start each test afresh. */
    public static Application reset() {
        // Nulling the cached statics keeps state from an earlier test from leaking; the fields are
        // reached by name, so renaming one makes setStaticField throw here.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ReflectionHelpers.setStaticField(BleServiceManager.class, "bleService", null);
        ReflectionHelpers.setStaticField(TemperatureBean.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        // Marks the shadow device as supporting Bluetooth LE.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        return app;
    }

    public static void grantPermissions() {
        // Grants both the older location and Bluetooth permissions and the newer BLUETOOTH_SCAN
        // and BLUETOOTH_CONNECT, so the checks pass whichever set the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static BluetoothAdapter adapter() {
        Context app = RuntimeEnvironment.getApplication();
        return ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    public static BluetoothDevice device(String address, String name) {
        // Names the shadow device, so code that reads getName() sees the given name.
        BluetoothDevice device = adapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        return device;
    }

    /** A real BleService that answers bindService, as Android would start it. */
    public static BleService bindableService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService runs the service's onCreate, so the service is live before anything binds.
        BleService service = Robolectric.setupService(BleService.class);
        Intent intent = new Intent(app, BleService.class);
        // The shadow application answers a bindService for this intent with the service's own
        // binder, so the app's connection receives this very instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, BleService.class), service.onBind(intent));
        return service;
    }

    /** The probe's GATT server: service fff0 with fff1 (notify, 2902) and fff2 (write). */
    public static BluetoothGattService probeService() {
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        // The 2902 descriptor on fff1 is what a client writes to switch notifications on.
        notify.addDescriptor(new BluetoothGattDescriptor(CONFIG,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        return service;
    }

    /** The newest GATT link the app opened to the probe, after the probe answered it. */
    public static BluetoothGatt connectProbe() {
        return connectProbe(probeService());
    }

    public static BluetoothGatt connectProbe(BluetoothGattService service) {
        // Waits, with background threads running in real time, until the app has opened a GATT
        // link to the probe's address.
        idleUntil(() -> !gatts().isEmpty());
        // The last entry is the most recent link, so after a reconnect the new link is answered
        // rather than a stale one.
        BluetoothGatt gatt = gatts().get(gatts().size() - 1);
        // The service and the notification permission are put in place before notifyConnection, so
        // whatever the app does on connecting finds them.
        shadowOf(gatt).addDiscoverableService(service);
        shadowOf(gatt).allowCharacteristicNotification(service.getCharacteristic(NOTIFY));
        // Reports the link as connected from PROBE, which runs the app's GATT callback.
        shadowOf(gatt).notifyConnection(PROBE);
        idle();
        return gatt;
    }

    /**
     * On a device close() right after disconnect() drops the disconnect callback; the shadow would
     * deliver it at once and start the app's reconnect loop after the test.
     */
    public static void dropCallbacksOnClose(BluetoothGatt gatt) {
        shadowOf(gatt).setGattCallback(null);
    }

    public static List<BluetoothGatt> gatts() {
        return shadowOf(adapter().getRemoteDevice(PROBE)).getBluetoothGatts();
    }

    /** The probe sends a packet on fff1. */
    public static void sendPacket(BluetoothGatt gatt, int... bytes) {
        BluetoothGattCharacteristic rx = gatt.getService(SERVICE).getCharacteristic(NOTIFY);
        byte[] value = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Each int is cut to its low byte, so callers can write 0xFB instead of (byte) 0xFB.
            value[i] = (byte) bytes[i];
        }
        rx.setValue(value);
        // Calls the app's callback directly, as an arriving notification would, then idles so that
        // work it posts also runs.
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, rx);
        idle();
    }

    public static void idle() {
        // Runs every main-looper task that is due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; background threads get up to 25 s. */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline uses the wall clock, because the main looper's clock is simulated while
        // background threads run in real time.
        long end = System.currentTimeMillis() + 25000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                // The short sleep gives background threads time between looper passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private TestHost() {
    }
}
