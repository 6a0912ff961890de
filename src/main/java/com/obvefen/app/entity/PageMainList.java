package com.obvefen.app.entity;

import java.util.List;

/**
 * -----------PageMainList-----------
 * Page number and the rows of one data page.
 */
public class PageMainList {

    private int page;
    private List<MainData> dieseDatas;

    public void setPage(int page) {
        this.page = page;
    }

    public List<MainData> getDieseDatas() {
        return dieseDatas;
    }

    public void setDieseDatas(List<MainData> dieseDatas) {
        this.dieseDatas = dieseDatas;
    }
}
