/*
 * Formats integers as hexadecimal text. lowHigh gives the low byte as two lowercase digits and
 * puts the higher bytes before it, each part padded to at least two digits. intToHex builds
 * uppercase digits by repeated division. main does nothing.
 */
package com.obvefen.new168;

public class DemoMain {
    public static void main(String[] args) throws Exception {
    }

    public static String lowHigh(int input) {
        // Example: 0xABC gives shifted 0xA, high "a" and low "bc", and padding makes "0abc". When
        // high has more than two digits, each loop pass adds one more byte of shifted to low and
        // recomputes high from the byte above it.
        int shifted = input >>> 8;
        String high = Integer.toHexString(shifted);
        String low = String.format("%02x", input & 0xff);
        if (high.length() > 2) {
            int i = 1;
            do {
                if (i > 1) {
                    shifted = shifted >> 8;
                }
                high = Integer.toHexString(shifted >> 8);
                low = low + String.format("%02x", shifted & 0xff);
                i++;
            } while (high.length() > 2);
        }
        if (high.length() < 2) {
            high = "0" + high;
        }
        if (low.length() < 2) {
            low = "0" + low;
        }
        return high + low;
    }

    private static String intToHex(int n) {
        StringBuilder stringBuilder = new StringBuilder(8);
        char[] hexChar = {
                '0', '1', '2', '3',
                '4', '5', '6', '7',
                '8', '9', 'A', 'B',
                'C', 'D', 'E', 'F'
        };
        int a = n;
        // The digits come out least significant first through % 16 and / 16, and reverse puts them
        // in order. For example, 255 gives "FF", and 0 never enters the loop, so it yields no
        // digits.
        while (a != 0) {
            stringBuilder.append(hexChar[a % 16]);
            a = a / 16;
        }
        return stringBuilder.reverse()
                .toString();
    }
}
