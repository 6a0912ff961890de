/*
 * Calls the two module endpoints synchronously through HttpMethods' Retrofit service and reads the
 * bodies as the app's callers do. setUp registers three modules on the server: two versions of one
 * SCR brand and one version of another. The tests check the code and data list for a known and an
 * unknown key, and that a listed patch can be downloaded as a zip.
 */
package com.obvefen.updates;

import com.briravo.entity.ReqResponse;
import com.obvefen.app.entity.ModuleVersion;
import com.obvefen.app.entity.MotorcycleItem;
import com.obvefen.app.net.HttpMethods;
import com.obvefen.app.utils.CharUitls;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The module endpoints that VehicleTypeActivity reads: Upgrade/versions_all and
 * Synthesis/checkUpdate, called through the app's own Retrofit service and read back as its
 * callers read them. (Upgrade/apk, Upgrade/motorcycle_type and the firmware GET are covered by
 * AppUpdateTest, ModuleUpdateTest and FirmwareUpdateTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class ModuleEndpointsTest {

    private Updates app;
    /**
     * The box serial the Updates constructor registered with the server; both endpoints take it
     * with every request.
     */
    private String serial;

    @Before
    public void setUp() throws Exception {
        app = new Updates();
        serial = app.box.getSerial();
        app.server.addModule("SCR", "13Weifu", "威孚", "V1.002");
        app.server.addModule("SCR", "13Weifu", "威孚", "V1.003");
        app.server.addModule("SCR", "21Bosch", "博世", "V2.001");
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void versionsAllListsTheBrandsVersionsWithDownloadableZips() throws Exception {
        // execute() runs the call on the test thread, so no looper has to be idled.
        ReqResponse<List<MotorcycleItem>> body = HttpMethods.getGitHubService()
                .reqModuleItem("SCR", "13Weifu", serial).execute().body();

        assertEquals(1, (int) body.getCode());
        List<String> versions = new ArrayList<>();
        for (MotorcycleItem item : body.getData()) {
            versions.add(item.getVersions());
        }
        // Versions come newest first, although V1.002 was added before V1.003.
        assertEquals(List.of("V1.003", "V1.002"), versions);
        // VehicleTypeActivity fetches https://diag.example/Diagnosis/<patch_url> and unpacks it
        // into the brand folder, where the version folder must then appear.
        String patch = body.getData().get(0).getPatch_url();
        // The patch path is built from the type, the brand and the version, with the zip named
        // after the version.
        assertEquals("168an/SCR/13Weifu/V1.003.zip", patch);
        try (Response zip = new OkHttpClient().newCall(new Request.Builder()
                .url("https://diag.example/Diagnosis/" + patch).build()).execute()) {
            // The whole body is read into memory and walked entry by entry, so only entry names
            // are checked.
            ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.body().bytes()));
            List<String> entries = new ArrayList<>();
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                entries.add(entry.getName());
            }
            // Entries sit under a folder named after the version, which is what makes unpacking
            // into the brand folder create the version folder.
            assertTrue(entries.contains("V1.003/name.txt"));
            assertTrue(entries.contains("V1.003/menu.txt"));
        }

        ReqResponse<List<MotorcycleItem>> none = HttpMethods.getGitHubService()
                .reqModuleItem("SCR", "99None", serial).execute().body();
        // An unknown brand gets code 0 with an empty list rather than a null one.
        assertEquals(0, (int) none.getCode());
        assertTrue(none.getData().isEmpty());
    }

    @Test
    public void checkUpdateNamesEachBrandWithItsVersions() throws Exception {
        // The timestamp is in seconds, and the same string is sent as time and hashed into the
        // sign.
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        // The sign is the uppercase MD5 hex of time, serial and key concatenated in that order.
        String sign = CharUitls.toMD5(time + serial + "SIGN_KEY_PLACEHOLDER").toUpperCase();

        ReqResponse<List<ModuleVersion>> body = HttpMethods.getGitHubService()
                .reqModuleLists(serial, time, sign, "SCR").execute().body();

        assertEquals(1, (int) body.getCode());
        List<String> found = new ArrayList<>();
        for (ModuleVersion item : body.getData()) {
            found.add(item.getBrand_names() + " " + item.getVersions());
        }
        // Each version is its own entry, so 13Weifu appears twice; the server's Demo brand comes
        // before the modules added in setUp.
        assertEquals(List.of("Demo V1.00", "13Weifu V1.002", "13Weifu V1.003", "21Bosch V2.001"), found);

        // The caller reads the data list before the code, so a refusal still carries a list.
        ReqResponse<List<ModuleVersion>> none = HttpMethods.getGitHubService()
                .reqModuleLists(serial, time, sign, "Other").execute().body();
        assertEquals(0, (int) none.getCode());
        assertTrue(none.getData().isEmpty());
    }
}
