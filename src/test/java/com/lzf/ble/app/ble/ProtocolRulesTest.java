/*
 * Pins the pure rules of the BLE layer, with no device or looper. It covers how TemperatureBean
 * reads 7-byte packets framed by 0xFB and 0xFE, and how BluetoothDeviceBean sorts and names
 * itself. It also covers how DataParseByte converts between hex strings, bit strings, bytes and
 * numbers. TemperatureBean comes from getInstance and is not reset between builds, so each build
 * in the first test sees the fields the one before left.
 */
package com.lzf.ble.app.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The rules the readings, the device list and the frames rest on. */
public class ProtocolRulesTest {

    private static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            b[i] = (byte) values[i];
        }
        return b;
    }

    @Test
    public void temperatureBeanReadsEachPacketTypeAndTheRawBatteryByte() {
        TemperatureBean bean = TemperatureBean.getInstance();

        // Type byte 1 reads as ℃, with the value low byte first: 0x00F5 = 245 tenths gives "24.5".
        bean.build(bytes(0xFB, 0x01, 0xF5, 0x00, 0x00, 0xF6, 0xFE));
        assertEquals(TemperatureBean.TEM_C, bean.type);
        assertEquals("24.5", bean.temperatureValue);
        // The fifth byte becomes batteryLow, here 0.
        assertEquals(0, bean.batteryLow);

        // High byte 0x01: 0x01C2 = 450 -> 45.0; battery byte kept unsigned.
        bean.build(bytes(0xFB, 0x02, 0xC2, 0x01, 0xC8, 0x00, 0xFE));
        assertEquals(TemperatureBean.TEM_F, bean.type);
        assertEquals("45.0", bean.temperatureValue);
        assertEquals(200, bean.batteryLow);

        // Humidity and length packets leave the temperature and its unit as they were.
        bean.build(bytes(0xFB, 0x03, 0x37, 0x00, 0x01, 0x00, 0xFE));
        assertEquals("55", bean.humidity);
        assertEquals("45.0", bean.temperatureValue);
        // A humidity packet still sets batteryLow from its fifth byte, here 1.
        assertEquals(1, bean.batteryLow);
        bean.build(bytes(0xFB, 0x04, 0xF4, 0x01, 0x00, 0x00, 0xFE));
        // 0x01F4 = 500 is written as ".500".
        assertEquals(".500", bean.length);
        assertEquals(TemperatureBean.TEM_F, bean.type);
    }

    @Test
    public void devicesSortStrongestFirstAndNamelessOnesAreUnknown() {
        List<BluetoothDeviceBean> list = new ArrayList<>(Arrays.asList(
                new BluetoothDeviceBean("A", "far", -80),
                new BluetoothDeviceBean("B", null, -50),
                new BluetoothDeviceBean("C", "", -65)));
        // The beans compare by rssi with the strongest first: -50, then -65, then -80.
        Collections.sort(list);
        assertEquals("B", list.get(0).getDevice_address());
        assertEquals("C", list.get(1).getDevice_address());
        // A null name and an empty name both read back as "unknown device".
        assertEquals("unknown device", list.get(0).getDevice_name());
        assertEquals("unknown device", list.get(1).getDevice_name());
        assertEquals("far", list.get(2).getDevice_name());
    }

    @Test
    public void hexStringsAndBytesConvertBothWays() {
        assertArrayEquals(bytes(0x0A, 0x1F), DataParseByte.hexStringToBytes("0a1F"));
        // An odd length drops the last digit: "abc" yields only 0xAB.
        assertArrayEquals(bytes(0xAB), DataParseByte.hexStringToBytes("abc"));
        // Empty and null input both give null rather than an empty array.
        assertNull(DataParseByte.hexStringToBytes(""));
        assertNull(DataParseByte.hexStringToBytes(null));
        // Each byte prints as two lower-case digits followed by a space.
        assertEquals("0a ff ", DataParseByte.bytesToHexString(bytes(0x0A, 0xFF)));
    }

    @Test
    public void bytesToLongIsUnsignedBigEndian() {
        assertEquals(0x12345678L, DataParseByte.bytesToLong(bytes(0x12, 0x34, 0x56, 0x78)));
        // The top byte 0xFF is not sign-extended, so the long stays positive.
        assertEquals(0xFFFFFFFEL, DataParseByte.bytesToLong(bytes(0xFF, 0xFF, 0xFF, 0xFE)));
    }

    @Test
    public void bitStringsOfFourOrEightBitsBecomeBytes() {
        // Eight bits are read as two's complement, so all ones gives -1.
        assertEquals(-1, DataParseByte.BitToByte("11111111"));
        assertEquals(0x7F, DataParseByte.BitToByte("01111111"));
        assertEquals(5, DataParseByte.BitToByte("0101"));
        // Lengths other than 4 or 8, and null, give 0.
        assertEquals(0, DataParseByte.BitToByte("101"));
        assertEquals(0, DataParseByte.BitToByte(null));
    }

    @Test
    public void numbersBecomeBigEndianBytesOfTheGivenLength() {
        // Only the low length bytes are kept: 0x1234 at length 1 loses 0x12.
        assertArrayEquals(bytes(0x34), DataParseByte.intToBytes(0x1234, 1));
        assertArrayEquals(bytes(0x12, 0x34), DataParseByte.intToBytes(0x1234, 2));
        assertArrayEquals(bytes(0x56, 0x78, 0x9A), DataParseByte.intToBytes(0x56789A, 3));
        assertArrayEquals(bytes(0x80, 0x00, 0x00, 0x01), DataParseByte.intToBytes(0x80000001, 4));
        // A length of 5 gives all zero bytes.
        assertArrayEquals(new byte[5], DataParseByte.intToBytes(7, 5));
        // A long is cut to its low four bytes, the same as longToBytes does.
        assertArrayEquals(bytes(0x9A, 0xBC, 0xDE, 0xF0), DataParseByte.intToBytes(0x12345678_9ABCDEF0L, 4));
        assertArrayEquals(bytes(0x9A, 0xBC, 0xDE, 0xF0), DataParseByte.longToBytes(0x12345678_9ABCDEF0L));
        // gpsLongToBytes keeps the low six bytes.
        assertArrayEquals(bytes(0x56, 0x78, 0x9A, 0xBC, 0xDE, 0xF0),
                DataParseByte.gpsLongToBytes(0x12345678_9ABCDEF0L));
    }
}
