package com.obvefen.app.entity;

import java.util.List;

/**
 * -----------PageGridDataList-----------
 * Page number and the brand folders of one grid page.
 */
public class PageGridDataList {

    private int page;
    private List<DieseGridData> dieseDatas;

    public void setPage(int page) {
        this.page = page;
    }

    public List<DieseGridData> getDieseDatas() {
        return dieseDatas;
    }

    public void setDieseDatas(List<DieseGridData> dieseDatas) {
        this.dieseDatas = dieseDatas;
    }
}
