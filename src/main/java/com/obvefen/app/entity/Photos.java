package com.obvefen.app.entity;

import java.io.Serializable;

/**
 * -----------Photos-----------
 * A picture: its name, file path and uri text. Serializable: lists of it travel in Intent extras.
 */
public class Photos implements Serializable {

    private String name;
    private String path;
    private String photoUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public void setPhotoUri(String photoUri) {
        this.photoUri = photoUri;
    }
}
