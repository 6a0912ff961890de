/*
 * A single no-argument callback that passes no data.
 */
package com.obvefen.new168.Interface;

public interface RecordingScreenCallbackIMG {

    void setImg();
}
