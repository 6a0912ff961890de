package com.obvefen.app.entity;

/**
 * -----------Help-----------
 * The "help" object of the vendor info.
 */
public class Help {

    private String helpUrl;

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }
}
