package com.obvefen.app.entity;

import java.util.List;

/**
 * -----------PageDataList-----------
 * Page number and the menu lines of one page.
 */
public class PageDataList {

    private int page;
    private List<DieseData> dieseDatas;

    public void setPage(int page) {
        this.page = page;
    }

    public List<DieseData> getDieseDatas() {
        return dieseDatas;
    }

    public void setDieseDatas(List<DieseData> dieseDatas) {
        this.dieseDatas = dieseDatas;
    }
}
