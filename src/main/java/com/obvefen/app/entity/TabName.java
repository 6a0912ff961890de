package com.obvefen.app.entity;

/**
 * -----------TabName-----------
 * A tab of the module update screen: shown name, English name sent to the server, selected.
 */
public class TabName {

    private String name;
    private String engName;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
