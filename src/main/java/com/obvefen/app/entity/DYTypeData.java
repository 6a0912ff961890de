package com.obvefen.app.entity;

/**
 * -----------DYTypeData-----------
 * One type tile: its Chinese name and the drawable id of its icon.
 */
public class DYTypeData {

    private String name_ch;
    private int imgID;

    public String getName_ch() {
        return name_ch;
    }

    public void setName_ch(String name_ch) {
        this.name_ch = name_ch;
    }

    public int getImgID() {
        return imgID;
    }

    public void setImgID(int imgID) {
        this.imgID = imgID;
    }
}
