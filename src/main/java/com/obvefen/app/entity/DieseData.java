package com.obvefen.app.entity;

/**
 * -----------DieseData-----------
 * One menu line: its id, tree level, name and command. A line with a command is a leaf.
 */
public class DieseData {

    private int id;
    /**
     * Level in the menu tree, 0 for the top.
     */
    private int curGrade;
    private String name;
    private String commend;
    /**
     * Row is highlighted.
     */
    private boolean bgFlag;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCurGrade() {
        return curGrade;
    }

    public void setCurGrade(int curGrade) {
        this.curGrade = curGrade;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCommend() {
        return commend;
    }

    public void setCommend(String commend) {
        this.commend = commend;
    }

    public boolean isBgFlag() {
        return bgFlag;
    }

    public void setBgFlag(boolean bgFlag) {
        this.bgFlag = bgFlag;
    }
}
