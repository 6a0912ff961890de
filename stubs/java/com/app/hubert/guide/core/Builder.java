// Stand-in for NewbieGuide (not served by Maven Central): only the members this app calls.
package com.app.hubert.guide.core;

import android.app.Activity;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the label, the alwaysShow flag and the pages of one guide.
 */
public class Builder {

    Activity activity;
    String label;
    boolean alwaysShow;
    List<GuidePage> guidePages = new ArrayList<GuidePage>();

    public Builder(Activity activity) {
        this.activity = activity;
    }

    /** Key under which the guide remembers that it was shown. */
    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    /** With true the guide is shown every time, not only the first time for its label. */
    public Builder alwaysShow(boolean b) {
        this.alwaysShow = b;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Controller show() {
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
