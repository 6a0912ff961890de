package com.obvefen.app.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * GridLayoutManager that never scrolls: ModuleActivity shows one page of tiles and pages with the
 * prev/next buttons.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    public CustomGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
