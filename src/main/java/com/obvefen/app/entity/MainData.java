package com.obvefen.app.entity;

/**
 * -----------MainData-----------
 * One row of a data page: its line index on the box and up to three text columns.
 */
public class MainData {

    private int line;
    private String name1;
    private String name2;
    private String name3;
    /**
     * Row is selected.
     */
    private boolean bgFlag;

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public String getName1() {
        return name1;
    }

    public void setName1(String name1) {
        this.name1 = name1;
    }

    public String getName2() {
        return name2;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public String getName3() {
        return name3;
    }

    public void setName3(String name3) {
        this.name3 = name3;
    }

    public boolean isBgFlag() {
        return bgFlag;
    }

    public void setBgFlag(boolean bgFlag) {
        this.bgFlag = bgFlag;
    }
}
