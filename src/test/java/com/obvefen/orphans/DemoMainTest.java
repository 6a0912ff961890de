/*
 * Calls DemoMain.main with no arguments and then pins the hex text lowHigh gives for three values,
 * including one wider than four digits.
 */
package com.obvefen.orphans;

import com.obvefen.new168.DemoMain;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DemoMainTest {

    @Test
    public void lowHighGivesFourHexDigitsHighByteFirst() throws Exception {
        DemoMain.main(new String[0]);

        assertEquals("1234", DemoMain.lowHigh(0x1234));
        assertEquals("0005", DemoMain.lowHigh(0x05));
        assertEquals("010302", DemoMain.lowHigh(0x010203));
    }
}
