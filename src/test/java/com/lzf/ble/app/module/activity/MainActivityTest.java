/*
 * Launches MainActivity the way the launcher would and checks each start-up path. Without BLE it
 * shows a toast and finishes. Once permissions are granted, or after they are denied, it starts
 * the LE scan. It lists scanned devices once each until the scan period ends. A tap connects and
 * opens SelectFoodTypeActivity, and skip opens it with no binding. Destroy closes the link. Each
 * test resets the host first; launch() runs setup() and then idles the main looper, so posted work
 * has run before any check.
 */
package com.lzf.ble.app.module.activity;

import static com.lzf.ble.app.TestHost.PROBE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.TestHost;
import com.lzf.ble.app.ble.BleScanDeviceTask;
import com.lzf.ble.app.ble.BleServiceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Launch, permissions, scan and connect: the start screen as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = TestHost.reset();
    }

    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestHost.idle();
        return controller;
    }

    /**
     * A RecyclerView binds no view holders until it is measured and laid out, so a fixed 480 by
     * 800 pass comes first; without it findViewHolderForAdapterPosition gives null. Returns that
     * row's tv_address text.
     */
    private static String row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_address))
                .getText().toString();
    }

    @Test
    public void withoutBleTheAppSaysSoAndCloses() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        MainActivity activity = launch().get();
        assertEquals(app.getString(R.string.str_ble_not_supported), ShadowToast.getTextOfLatestToast());
        // The activity finishes itself at once rather than going on to permissions or scanning.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void grantedPermissionsStartTheScan() {
        TestHost.grantPermissions();
        launch();
        assertEquals(1, shadowOf(TestHost.adapter()).getLeScanCallbacks().size());
        // No toast shows when permissions were already granted.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedPermissionsToastAndScanAllTheSame() {
        MainActivity activity = launch().get();
        // Without grantPermissions, the launch only asks for permissions and starts no scan yet.
        assertEquals(0, shadowOf(TestHost.adapter()).getLeScanCallbacks().size());
        // The system answers the request that the fragment made, through the activity.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        // A new int array is all 0, which is PERMISSION_GRANTED, so only the first requested
        // permission reads as denied.
        int[] results = new int[asked.length];
        results[0] = PackageManager.PERMISSION_DENIED;
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                results);
        assertEquals(app.getString(R.string.str_has_auto_fail), ShadowToast.getTextOfLatestToast());
        // The denial shows its toast, but the scan still starts with one callback, as in the
        // granted case.
        assertEquals(1, shadowOf(TestHost.adapter()).getLeScanCallbacks().size());
    }

    @Test
    public void scanListsEachDeviceOnceAndHidesTheProgressBarAtItsEnd() {
        TestHost.grantPermissions();
        MainActivity activity = launch().get();
        android.bluetooth.BluetoothAdapter.LeScanCallback scan =
                shadowOf(TestHost.adapter()).getSingleLeScanCallback();
        // PROBE is reported twice with different signal strengths and a second device once with a
        // null name. The list has to hold two rows, not three.
        scan.onLeScan(TestHost.device(PROBE, "Probe"), -60, new byte[0]);
        scan.onLeScan(TestHost.device("11:22:33:44:55:66", null), -70, new byte[0]);
        scan.onLeScan(TestHost.device(PROBE, "Probe"), -55, new byte[0]);
        TestHost.idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Probe CCDDEEFF", row(list, 0));
        // A null name shows as unknown device. The address part is the last four octets of
        // 11:22:33:44:55:66 with the colons removed.
        assertEquals("unknown device 33445566", row(list, 1));
        View progressBar = activity.findViewById(R.id.progressBar);
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        // Advancing the main looper by SCAN_PERIOD lets the scan end. The test then waits for the
        // progress bar to hide and expects the adapter to hold no scan callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BleScanDeviceTask.SCAN_PERIOD));
        TestHost.idleUntil(() -> progressBar.getVisibility() == View.GONE);
        assertTrue(shadowOf(TestHost.adapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void tappingADeviceStopsTheScanConnectsAndOpensTheFoodMenu() {
        TestHost.grantPermissions();
        TestHost.bindableService();
        MainActivity activity = launch().get();
        shadowOf(TestHost.adapter()).getSingleLeScanCallback().onLeScan(TestHost.device(PROBE, "Probe"), -60,
                new byte[0]);
        TestHost.idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Called only for its layout pass, so that the row's view holder exists for the click.
        row(list, 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFoodTypeActivity.class.getName(), next.getComponent().getClassName());
        // The scan may stop after the click returns, so the test waits for the adapter's callbacks
        // to empty.
        TestHost.idleUntil(() -> shadowOf(TestHost.adapter()).getLeScanCallbacks().isEmpty());

        BluetoothGatt gatt = TestHost.connectProbe();
        assertTrue(BleServiceManager.getInstance().checkConnect());
        BluetoothGattDescriptor config = gatt.getService(TestHost.SERVICE).getCharacteristic(TestHost.NOTIFY)
                .getDescriptor(TestHost.CONFIG);
        // The CONFIG descriptor holding ENABLE_NOTIFICATION_VALUE shows that the app switched
        // notifications on once the link came up.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());
    }

    @Test
    public void skipOpensTheFoodMenuWithoutAConnection() {
        TestHost.grantPermissions();
        MainActivity activity = launch().get();
        activity.findViewById(R.id.btn_skip).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectFoodTypeActivity.class.getName(), next.getComponent().getClassName());
        // Skipping binds no service connection at all.
        assertTrue(shadowOf(app).getBoundServiceConnections().isEmpty());
    }

    @Test
    public void closingTheStartScreenEndsTheConnection() {
        TestHost.bindableService();
        ActivityController<MainActivity> controller = launch();
        ((com.lzf.ble.app.base.BleApp) app).startBleConnect(PROBE);
        BluetoothGatt gatt = TestHost.connectProbe();
        TestHost.dropCallbacksOnClose(gatt);

        // Destroying the start screen must unbind the shared connection, close the GATT and leave
        // BleServiceManager reporting no link.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(BleServiceManager.serviceConnection));
        assertTrue(shadowOf(gatt).isClosed());
        assertEquals(false, BleServiceManager.getInstance().checkConnect());
    }
}
