package com.obvefen.app.entity;

/**
 * Layout of the rows on a data page: which columns are shown and how wide they are.
 */
public enum DataLength {
    ONELINE,
    VERSIONINFO,
    ACTIONTEST,
    FAULTCODE,
    DATAFLOW2,
    DATAFLOW3
}
