/*
 * Drives the app's shared probe link under Robolectric. Each test resets the host, opens
 * SelectFoodTypeActivity, asks BleApp.startBleConnect for PROBE and finishes the link with
 * TestHost.connectProbe. It then checks what reaches the screens, the service or the shadowed
 * GATT. The tests cover a packet updating two open screens, the reconnect loop after a lost link,
 * a missing descriptor or characteristic, the unit toggle's write, and unbinding on close. Screens
 * share state through the BleServiceManager singleton and the default EventBus.
 */
package com.lzf.ble.app.module.activity;

import static com.lzf.ble.app.TestHost.PROBE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lzf.ble.app.R;
import com.lzf.ble.app.TestHost;
import com.lzf.ble.app.base.BleApp;
import com.lzf.ble.app.ble.BleService;
import com.lzf.ble.app.ble.BleServiceManager;
import com.lzf.ble.app.ble.EventBleStatus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** The probe's packets, its disconnects and the unit command, through BleService. */
@RunWith(RobolectricTestRunner.class)
public class LiveReadingTest {

    private BleApp app;
    private BleService service;

    @Before
    public void setUp() {
        app = (BleApp) TestHost.reset();
        // Kept so the retry test can compare the service's current GATT and read its private
        // autoConnectThread field.
        service = TestHost.bindableService();
    }

    /**
     * setup() takes the menu through create, start and resume. The controller is returned so a
     * test can destroy it later; other tests call this only to have the menu open.
     */
    private ActivityController<SelectFoodTypeActivity> openMenu() {
        return Robolectric.buildActivity(SelectFoodTypeActivity.class).setup();
    }

    @Test
    public void probePacketsReachTheOpenScreens() {
        SelectFoodTypeActivity menu = openMenu().get();
        app.startBleConnect(PROBE);
        BluetoothGatt gatt = TestHost.connectProbe();
        ToggleButton toggle = menu.findViewById(R.id.btn_toggle_cf);

        // The link is up before this packet, and the menu's unit toggle turns checked in answer to
        // it.
        TestHost.sendPacket(gatt, 0xFB, 0x02, 0xC2, 0x01, 0x00, 0xC5, 0xFE);
        assertTrue(toggle.isChecked());

        menu.findViewById(R.id.ll_food_candy).performClick();
        // Robolectric records the started intent without launching anything, so the list screen is
        // built from it by hand to have two screens open at once.
        Intent candy = shadowOf(menu).getNextStartedActivity();
        FoodListActivity list = Robolectric.buildActivity(FoodListActivity.class, candy).setup().get();
        // One packet has to update both screens: the list's temperature and unit texts, and the
        // menu's toggle, which turns back off.
        TestHost.sendPacket(gatt, 0xFB, 0x01, 0xF5, 0x00, 0x00, 0xF6, 0xFE);
        assertEquals("24.5", ((TextView) list.findViewById(R.id.tv_temperature)).getText().toString());
        assertEquals(app.getString(R.string.str_temperature_unit_c),
                ((TextView) list.findViewById(R.id.tv_temperature_unit)).getText().toString());
        assertFalse(toggle.isChecked());
    }

    public static class Recorder {
        final List<Integer> what = new ArrayList<>();

        @Subscribe
        public void onEvent(EventBleStatus event) {
            what.add(event.what);
        }
    }

    @Test
    public void aLostProbeIsRetriedThreeTimesThenReportedDisconnected() {
        openMenu();
        Recorder recorder = new Recorder();
        EventBus.getDefault().register(recorder);
        app.startBleConnect(PROBE);
        BluetoothGatt first = TestHost.connectProbe();

        // Lost once: the first retry finds the probe again.
        shadowOf(first).notifyDisconnection(PROBE);
        // A second GATT that the service now holds as its current one marks the first retry.
        TestHost.idleUntil(() -> TestHost.gatts().size() == 2 && service.getmBluetoothGatt() == TestHost.gatts().get(1));
        BluetoothGatt second = TestHost.connectProbe();
        // The retry loop sees the link back up within its 10 ms poll and ends.
        TestHost.idleUntil(() -> ReflectionHelpers.getField(service, "autoConnectThread") == null);
        assertTrue(BleServiceManager.getInstance().checkConnect());
        assertEquals(1, second.getServices().size());

        // Lost again: three retries get no answer, then "not connected" is posted.
        shadowOf(second).notifyDisconnection(PROBE);
        TestHost.idleUntil(() -> recorder.what.contains(2));
        // Five GATTs: the first link, the retry that came back, and three unanswered retries, 1 +
        // 1 + 3.
        assertEquals(5, TestHost.gatts().size());
        assertEquals("ble is disconnect", ShadowToast.getTextOfLatestToast());
        assertFalse(BleServiceManager.getInstance().checkConnect());
    }

    /** The link stays up when the probe's fff1 lacks its notify switch, or the probe lacks fff1. */
    @Test
    public void aProbeWithoutItsNotifySwitchOrReadingStillConnects() {
        openMenu();
        app.startBleConnect(PROBE);
        BluetoothGattService noSwitch = new BluetoothGattService(TestHost.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The notify characteristic gets no descriptor at all, so there is no switch for the app
        // to write.
        noSwitch.addCharacteristic(new BluetoothGattCharacteristic(TestHost.NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ));
        TestHost.dropCallbacksOnClose(TestHost.connectProbe(noSwitch));
        assertTrue(BleServiceManager.getInstance().checkConnect());

        app.startBleConnect(PROBE);
        // This service has no characteristics, so the reading characteristic cannot be found.
        TestHost.connectProbe(new BluetoothGattService(TestHost.SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        assertTrue(BleServiceManager.getInstance().checkConnect());
    }

    @Test
    public void theUnitToggleSendsItsFrameOnlyWhileConnected() {
        SelectFoodTypeActivity menu = openMenu().get();
        app.startBleConnect(PROBE);
        // Waits only for the GATT to exist; connectProbe comes later, so the first click happens
        // while the link is down.
        TestHost.idleUntil(() -> !TestHost.gatts().isEmpty());
        BluetoothGatt gatt = TestHost.gatts().get(0);
        ToggleButton toggle = menu.findViewById(R.id.btn_toggle_cf);
        toggle.performClick();
        assertNull(shadowOf(gatt).getLatestWrittenBytes());

        TestHost.connectProbe();
        toggle.performClick();
        // Once connected, each click writes a frame. The two frames differ in the third byte, 0x00
        // then 0x01, and in the sixth, which sums the four bytes after 0xFB: 0x10, then 0x10 +
        // 0x01 = 0x11.
        assertArrayEquals(new byte[]{(byte) 0xFB, 0x10, 0x00, 0x00, 0x00, 0x10, (byte) 0xFE},
                shadowOf(gatt).getLatestWrittenBytes());
        toggle.performClick();
        assertArrayEquals(new byte[]{(byte) 0xFB, 0x10, 0x01, 0x00, 0x00, 0x11, (byte) 0xFE},
                shadowOf(gatt).getLatestWrittenBytes());
    }

    @Test
    public void closingTheFoodMenuEndsTheConnection() {
        ActivityController<SelectFoodTypeActivity> menu = openMenu();
        app.startBleConnect(PROBE);
        BluetoothGatt gatt = TestHost.connectProbe();
        TestHost.dropCallbacksOnClose(gatt);
        // Destroying the menu has to unbind the shared service connection and close the probe's
        // GATT.
        menu.pause().stop().destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(BleServiceManager.serviceConnection));
        assertTrue(shadowOf(gatt).isClosed());
    }
}
