/*
 * Reports an operation's stages: loading, success with JSON text, or failure.
 */
package com.obvefen.new168.Interface;

public interface GeneralCallback {

    void loading();

    void successful(String json);

    void failure(String msg);

}
