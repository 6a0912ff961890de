/*
 * Checks which page HelpActivity's WebView loads: the address passed in the url extra, or a fixed
 * default when the extra is absent. Both tests read the shadow WebView's last loaded URL right
 * after the screen starts.
 */
package com.obvefen.orphans;

import android.app.Activity;
import android.webkit.WebView;

import com.obvefen.app.R;
import com.obvefen.app.activity.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void opensTheHelpPageNamedByTheCaller() {
        Activity help = Orphans.host().start(Orphans.intent(HelpActivity.class).putExtra("url", "http://help.example/self.php"));

        assertEquals("http://help.example/self.php", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void opensTheDefaultHelpPageWithoutExtra() {
        // Without the url extra, the screen falls back to its built-in address.
        Activity help = Orphans.host().start(Orphans.intent(HelpActivity.class));

        assertEquals("http://temp.example/self.php", shadowOf((WebView) help.findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
