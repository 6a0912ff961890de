/*
 * Receives a confirmation carrying a firmware entity, or a plain cancellation.
 */
package com.obvefen.new168.Interface;

import com.obvefen.app.entity.EntFirmware;

public interface GeneralCallback1 {

    void confirm(EntFirmware firmware);

    void cancel();
}
