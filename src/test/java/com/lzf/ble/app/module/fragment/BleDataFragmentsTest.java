/*
 * Hosts the app's BLE data fragments in a bare FragmentActivity and drives them with a shadowed
 * adapter and GATT. SearchBle2Fragment scans through BleManager for a set time and lists only
 * matching devices. Tapping a device hides the search and adds ShowBleData2Fragment, which opens
 * its own GATT, turns on notifications and writes unit frames. ShowBleDataFragment instead follows
 * the link that BleApp and BleService hold. Both take readings as EventBleStatus events and print
 * them into tv_data, which shown() reads.
 */
package com.lzf.ble.app.module.fragment;

import static com.lzf.ble.app.TestHost.PROBE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattDescriptor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lzf.ble.app.R;
import com.lzf.ble.app.TestHost;
import com.lzf.ble.app.base.BleApp;
import com.lzf.ble.app.ble.EventBleStatus;
import com.lzf.ble.app.ble.TemperatureBean;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The data screens that a host activity shows: both searches' data views and the BleManager search. */
@RunWith(RobolectricTestRunner.class)
public class BleDataFragmentsTest {

    private FragmentActivity host;

    @Before
    public void setUp() {
        TestHost.reset();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends Fragment> T show(T fragment) {
        // commitNow adds the fragment synchronously under the content view, and the idle runs
        // whatever its start-up posted.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestHost.idle();
        return fragment;
    }

    private String shown() {
        return ((TextView) host.findViewById(R.id.tv_data)).getText().toString();
    }

    /**
     * Builds a scan record from three parts. A flags structure of length 2 and type 0x01 comes
     * first, then a length-3 structure of type 0x03 holding one 16-bit UUID low byte first. A zero
     * length ends the list, so advertising(0xF0, 0xFF) lists 0xFFF0.
     */
    private static byte[] advertising(int uuidLow, int uuidHigh) {
        return new byte[]{2, 0x01, 0x06, 3, 0x03, (byte) uuidLow, (byte) uuidHigh, 0};
    }

    /** Checked sends unit 00 00, unchecked 00 01, each with its checksum, to fff2. */
    private void toggleWritesTheUnitFrames(BluetoothGatt gatt) {
        host.findViewById(R.id.tg).performClick();
        assertArrayEquals(new byte[]{(byte) 0xFB, 0x10, 0x00, 0x00, 0x00, 0x10, (byte) 0xFE},
                shadowOf(gatt).getLatestWrittenBytes());
        host.findViewById(R.id.tg).performClick();
        // The sixth byte sums the four bytes after 0xFB, so it is 0x10 for the first frame and
        // 0x10 + 0x01 = 0x11 here.
        assertArrayEquals(new byte[]{(byte) 0xFB, 0x10, 0x00, 0x01, 0x00, 0x11, (byte) 0xFE},
                shadowOf(gatt).getLatestWrittenBytes());
    }

    /** Search through BleManager, find the probe, tap it: ShowBleData2Fragment opens for it. */
    private ShowBleData2Fragment searchAndOpenProbe() {
        show(SearchBle2Fragment.newInstance());
        // In this fragment, btn_skip is the search button, and the click starts the scan whose
        // callback is fetched next.
        host.findViewById(R.id.btn_skip).performClick();
        BluetoothAdapter.LeScanCallback scan = shadowOf(TestHost.adapter()).getSingleLeScanCallback();
        scan.onLeScan(TestHost.device(PROBE, "Probe"), -50, advertising(0xF0, 0xFF));
        TestHost.idle();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Measuring and laying out the list binds its first row so that the row can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestHost.idle();
        // Index 0 is the search fragment, now hidden, and the tap added the data fragment after
        // it.
        return (ShowBleData2Fragment) host.getSupportFragmentManager().getFragments().get(1);
    }

    @Test
    public void searchListsOnlyProbesForItsTimeAndATapDuringItStops() {
        show(SearchBle2Fragment.newInstance());
        TextView button = host.findViewById(R.id.btn_skip);
        assertEquals("Search", button.getText().toString());

        button.performClick();
        assertEquals("Stop", button.getText().toString());
        BluetoothAdapter.LeScanCallback scan = shadowOf(TestHost.adapter()).getSingleLeScanCallback();
        scan.onLeScan(TestHost.device(PROBE, "Probe"), -50, advertising(0xF0, 0xFF));
        // The second device lists a different 16-bit UUID and is dropped. The repeated PROBE
        // report is not listed twice, so one row remains.
        scan.onLeScan(TestHost.device("11:22:33:44:55:66", "Battery"), -40, advertising(0x0F, 0x18));
        scan.onLeScan(TestHost.device(PROBE, "Probe"), -45, advertising(0xF0, 0xFF));
        TestHost.idle();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        assertEquals(1, list.getAdapter().getItemCount());

        // Five seconds on the main looper outlast the search timer: the label returns to Search
        // and the scan callback is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("Search", button.getText().toString());
        assertTrue(shadowOf(TestHost.adapter()).getLeScanCallbacks().isEmpty());

        button.performClick();
        // A second tap during the scan stops it early. The label still returns to Search and no
        // callback is left.
        button.performClick();
        assertEquals("Search", button.getText().toString());
        assertTrue(shadowOf(TestHost.adapter()).getLeScanCallbacks().isEmpty());
    }

    @Test
    public void aFoundProbeOpensItsDataScreenWhichConnectsNotifiesAndWritesTheUnit() {
        ShowBleData2Fragment data = searchAndOpenProbe();
        assertEquals(PROBE, data.getArguments().getString("address"));
        assertTrue(host.getSupportFragmentManager().getFragments().get(0).isHidden());
        // Its first frame is a length reading of 10 m.
        assertTrue(shown(), shown().contains("Length\t\t\t\t\t\t10.000m"));

        BluetoothGatt gatt = TestHost.connectProbe();
        BluetoothGattDescriptor config = gatt.getService(TestHost.SERVICE).getCharacteristic(TestHost.NOTIFY)
                .getDescriptor(TestHost.CONFIG);
        // The last write on the new link turns on the notify switch in the CONFIG descriptor, and
        // the descriptor keeps that value.
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, shadowOf(gatt).getLatestWrittenBytes());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, config.getValue());

        EventBleStatus event = new EventBleStatus();
        // The event is built and posted straight onto the default EventBus, with no GATT packet.
        // This only checks that the screen listens for EventBleStatus.
        event.data = TemperatureBean.getInstance().build(new byte[]{(byte) 0xFB, 0x01, (byte) 0xF5, 0x00, 0x01, 0, (byte) 0xFE});
        EventBus.getDefault().post(event);
        TestHost.idle();
        // One event rewrites the whole text: the temperature line opens it and the battery line
        // closes it.
        assertTrue(shown(), shown().startsWith("Temperature\t\t\t\t\t\t24.5℃"));
        assertTrue(shown(), shown().endsWith("BatteryStatus\t\t\t\t\t\tLow"));

        toggleWritesTheUnitFrames(gatt);
    }

    @Test
    public void theSharedReadingScreenFollowsTheProbeAndSendsTheUnitThroughTheService() {
        TestHost.bindableService();
        ((BleApp) host.getApplication()).startBleConnect(PROBE);
        BluetoothGatt gatt = TestHost.connectProbe();
        // The app-wide link is up and a packet has been sent before the fragment exists.
        TestHost.sendPacket(gatt, 0xFB, 0x02, 0xC2, 0x01, 0x00, 0xC5, 0xFE);

        show(ShowBleDataFragment.newInstance());
        // Shown after that packet, the fragment already prints its reading, so it starts from the
        // latest value instead of waiting for the next one.
        assertTrue(shown(), shown().startsWith("Temperature\t\t\t\t\t\t45.0°F"));
        assertTrue(shown(), shown().endsWith("BatteryStatus\t\t\t\t\t\tNormal"));
        TestHost.sendPacket(gatt, 0xFB, 0x03, 0x37, 0x00, 0x01, 0x3B, 0xFE);
        assertTrue(shown(), shown().contains("Humidity\t\t\t\t\t\t55%RH"));
        assertTrue(shown(), shown().endsWith("Low"));

        // These are the same frames as on the probe screen, written here through the service's
        // GATT.
        toggleWritesTheUnitFrames(gatt);
    }

    @Test
    public void theSharedReadingScreenKeepsShowingReadingsWhenItsViewIsRebuilt() {
        ShowBleDataFragment data = show(ShowBleDataFragment.newInstance());
        // Detaching and then attaching destroys the fragment's view and builds a new one, while
        // the fragment object stays.
        host.getSupportFragmentManager().beginTransaction().detach(data).commitNow();
        host.getSupportFragmentManager().beginTransaction().attach(data).commitNow();
        EventBleStatus event = new EventBleStatus();
        event.data = TemperatureBean.getInstance().build(new byte[]{(byte) 0xFB, 0x01, (byte) 0xF5, 0x00, 0x00, 0, (byte) 0xFE});
        // No idle follows the post, so the rebuilt view has to be updated during the post itself.
        EventBus.getDefault().post(event);
        assertTrue(shown(), shown().startsWith("Temperature\t\t\t\t\t\t24.5℃"));
    }

    /** Its link lives as long as its view, and a discovery that ends after it closed asks for nothing. */
    @Test
    public void theProbeScreenReconnectsWithANewViewAndClosesItsLinkWhenItGoes() {
        ShowBleData2Fragment data = searchAndOpenProbe();
        BluetoothGatt first = TestHost.connectProbe();
        host.getSupportFragmentManager().beginTransaction().detach(data).commitNow();
        // Detaching takes the view away, and the fragment closes its GATT with it.
        assertTrue(shadowOf(first).isClosed());
        host.getSupportFragmentManager().beginTransaction().attach(data).commitNow();
        BluetoothGatt second = TestHost.connectProbe();
        // Reattaching opens a second, separate GATT instead of reusing the closed one.
        assertEquals(2, TestHost.gatts().size());
        // The second link's callback is kept so that discovery can be fired after the fragment is
        // gone.
        BluetoothGattCallback late = shadowOf(second).getGattCallback();

        host.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(shadowOf(second).isClosed());
        // No assertion follows: the test passes if this late discovery and the idle after it run
        // without an exception.
        late.onServicesDiscovered(second, BluetoothGatt.GATT_SUCCESS);
        TestHost.idle();
    }
}
