package com.obvefen.diag;

import android.app.Activity;

import com.obvefen.app.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.box.BoxUsbDeviceConnection;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxUsbDeviceConnection.class, qualifiers = "w1080dp-h1920dp")
public class ScratchPumpProbeTest {
    Diag diag;

    @After
    public void tearDown() {
        diag.close();
    }

    @Test
    public void pumpTwice() throws Exception {
        System.setProperty("standin.diaglib", "/tmp/variant.so");
        diag = new Diag();
        Diag.addVersion(Diag.BRAND, "威孚", Diag.VERSION, "0,后处理系统", "1,SCR诊断,0x1A");
        Activity data = diag.function(diag.versionOpened(), 1);
        Diag.openFromMenu(data, 7, "工作状态");
        Thread.sleep(1500);
        diag.host.settle(java.time.Duration.ofMillis(500));
        System.out.println("FIRST " + Diag.dataRows(data));
        diag.click(data, R.id.back);
        Diag.waitForRow(data, "读故障码");
        Thread.sleep(1500);
        diag.host.settle(java.time.Duration.ofMillis(500));
        System.out.println("MENU " + Diag.dataRows(data));
        Diag.tapRow(data, 7);
        Thread.sleep(1500);
        diag.host.settle(java.time.Duration.ofMillis(500));
        System.out.println("SECOND " + Diag.dataRows(data));
    }
}
