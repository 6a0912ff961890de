/*
 * Checks that the second and third support tabs each show the text given to newInstance in their
 * demo1 view. Both are hosted in a started SupportActivity, as a tab adapter would host them.
 */
package com.obvefen.orphans;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.obvefen.app.R;
import com.obvefen.app.activity.SupportActivity;
import com.obvefen.new168.fragment.Support2Fragment;
import com.obvefen.new168.fragment.Support3Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The two placeholder tabs, shown in a screen as a tab adapter would add them. */
@RunWith(RobolectricTestRunner.class)
public class SupportFragmentsTest {

    @Test
    public void placeholderTabsShowTheirArgument() {
        AppCompatActivity screen = (AppCompatActivity) Orphans.host().start(Orphans.intent(SupportActivity.class));
        Fragment second = Support2Fragment.newInstance("电路图");
        Fragment third = Support3Fragment.newInstance("维修资料");

        // commitNow creates both views before the assertions; a plain commit would leave getView()
        // null until the looper ran.
        screen.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, second)
                .add(android.R.id.content, third)
                .commitNow();

        assertEquals("电路图", Orphans.text(second.getView().findViewById(R.id.demo1)));
        assertEquals("维修资料", Orphans.text(third.getView().findViewById(R.id.demo1)));
    }
}
