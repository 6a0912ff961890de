/*
 * Holds four mutable string fields, each starting as an empty string.
 */
package com.obvefen.app.entity

class EntFirmware {
    var versions:String=""
    var firmware_url:String=""
    var notes:String=""
    var vname:String=""
}
