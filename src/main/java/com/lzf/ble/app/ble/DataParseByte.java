/*
 * Static helpers that convert between hex strings, bit strings, integers and big-endian byte
 * arrays used for BLE packets.
 */
package com.lzf.ble.app.ble;

public class DataParseByte {

    public static byte[] hexStringToBytes(String hexString)
    {
        if (hexString == null || hexString.equals(""))
        {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Reads pairs of characters, so a trailing odd character is ignored; for example "0aFf"
        // becomes "0AFF" and then {0x0A, 0xFF}.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++)
        {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }
    public static byte charToByte(char c)
    {
        // The index in the table is the digit's value; a character not in it yields -1, which ORs
        // in all ones.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static long bytesToLong(byte[] args){
        // Big-endian, first four bytes only; the masks stop sign extension, so {0x12, 0x34, 0x56,
        // (byte) 0xFF} gives 0x123456FF. At least 4 bytes are required.
        return (long)args[0]<<24 & 0xff000000L
                | (long)args[1]<<16 & 0xff0000L
                | (long)args[2]<<8 & 0xff00L
                | args[3] & 0xffL;
    }

    public static String bytesToHexString(byte[] src){
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < src.length; i++) {
            // Two lowercase hex digits per byte, each followed by a space: {0x0A, (byte) 0xFF}
            // gives "0a ff ".
            stringBuilder.append(String.format("%02x ", src[i]));
        }
        return stringBuilder.toString();
    }

    public static byte BitToByte(String byteStr) {
        if(byteStr==null){
            return 0;
        }
        int re, len;

        len = byteStr.length();
        // Any length other than 4 or 8 yields 0; characters other than 0 and 1 make parseInt throw
        // NumberFormatException.
        if (len != 4 && len != 8) {
            return 0;
        }
        if (len == 8) {// 8 bit处理
            if (byteStr.charAt(0) == '0') {// 正数
                re = Integer.parseInt(byteStr, 2);
            } else {// 负数
                // Two's complement for 8 bits: "11111111" is 255 - 256 = -1, while the 4-bit
                // "1010" is 10.
                re = Integer.parseInt(byteStr, 2) - 256;
            }
        } else {//4 bit处理
            re = Integer.parseInt(byteStr, 2);
        }
        return (byte) re;
    }

    public static byte[] intToBytes(int i, int length){
        // Big-endian low bytes of i: 0x1234 with length 2 gives {0x12, 0x34}, and with length 1
        // gives {0x34}; a length outside 1 to 4 leaves the array all zero.
        byte[] bytes = new byte[length];
        if (length == 1) {
            bytes[0] = (byte) i;
        } else if (length == 2) {
            bytes[0] = (byte) (i >>> 8);
            bytes[1] = (byte) (i);
        } else if (length == 3) {
            bytes[0] = (byte) (i >>> 16);
            bytes[1] = (byte) (i >>> 8);
            bytes[2] = (byte) i;
        } else if (length == 4) {
            bytes[0] = (byte) (i >>> 24);
            bytes[1] = (byte) (i >>> 16);
            bytes[2] = (byte) (i >>> 8);
            bytes[3] = (byte) i;
        }
        return bytes;
    }

    public static byte[] intToBytes(long i, int length){
        // Same layout as the int overload, taken from the low bits of a long.
        byte[] bytes = new byte[length];
        if (length == 1) {
            bytes[0] = (byte) i;
        } else if (length == 2) {
            bytes[0] = (byte) (i >>> 8);
            bytes[1] = (byte) (i);
        } else if (length == 3) {
            bytes[0] = (byte) (i >>> 16);
            bytes[1] = (byte) (i >>> 8);
            bytes[2] = (byte) i;
        } else if (length == 4) {
            bytes[0] = (byte) (i >>> 24);
            bytes[1] = (byte) (i >>> 16);
            bytes[2] = (byte) (i >>> 8);
            bytes[3] = (byte) i;
        }
        return bytes;
    }

    public static byte[] gpsLongToBytes(long x) {
        // Low 48 bits of x, most significant byte first.
        byte[] buffer = new byte[6];
        buffer[0] = (byte) (x >>> 40);
        buffer[1] = (byte) (x >>> 32);
        buffer[2] = (byte) (x >>> 24);
        buffer[3] = (byte) (x >>> 16);
        buffer[4] = (byte) (x >>> 8);
        buffer[5] = (byte) (x >>> 0);
        return buffer;
    }

    public static byte[] longToBytes(long x) {
        // Low 32 bits into 4 bytes, the reverse of bytesToLong.
        byte[] buffer = new byte[4];
        buffer[0] = (byte) (x >>> 24);
        buffer[1] = (byte) (x >>> 16);
        buffer[2] = (byte) (x >>> 8);
        buffer[3] = (byte) (x >>> 0);
        return buffer;
    }

}
