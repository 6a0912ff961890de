package com.obvefen.app.entity;

/**
 * -----------Transfer-----------
 * A report entry read from an ECU folder: its name and the folder holding its documents.
 * Not com.obvefen.app.Transfer, the binder interface.
 */
public class Transfer {

    private String name;
    private String foler;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFoler() {
        return foler;
    }

    public void setFoler(String foler) {
        this.foler = foler;
    }
}
