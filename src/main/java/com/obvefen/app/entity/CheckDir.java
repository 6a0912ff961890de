/*
 * Plain holder for a name, a path and a version kept both as the string StrVerName and as the
 * Float verName; toString prints name, path and verName only.
 */
package com.obvefen.app.entity;

import java.io.Serializable;

/**
 * -----------CheckDir-----------
 */
public class CheckDir implements Serializable {

    private String StrVerName;

    public String getStrVerName() {
        return StrVerName;
    }

    public void setStrVerName(String strVerName) {
        StrVerName = strVerName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    private String name;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns a primitive float unboxed from the Float field, so calling it before setVerName has
     * stored a value throws NullPointerException.
     */
    public float getVerName() {
        return verName;
    }

    public void setVerName(Float verName) {
        this.verName = verName;
    }

    private String path;
    private Float verName;

    @Override
    public String toString() {
        return "CheckDir{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", verName=" + verName +
                '}';
    }
}
