/*
 * Reads and writes user profile values directly in the application-wide preferences store; the
 * private fields are never assigned. The phone key is prefixed with the runtime class name,
 * keeping it apart from the plain userPhone key that ActiveObject uses in the same store.
 */
package com.obvefen.app.entity;

import com.briravo.utils.SharedPreferencesHelper;
import com.obvefen.app.LinyingApplication;

import java.io.Serializable;

/**
 * -----------用户信息-----------
 */

public class SettingUserInfo implements Serializable {

    private String userComany;
    private String userEmail;
    private String userName;
    private String userPhone;
    private String userQQ;
    SharedPreferencesHelper sp = LinyingApplication.instance().applicationSP;

    public void setUserComany(String userComany) {
        sp.putValue("userComany", userComany);
    }

    public void setUserName(String userName) {
        sp.putValue("userName", userName);
    }

    public void setUserQQ(String userQQ) {
        sp.putValue("userQQ", userQQ);
    }

    public void setUserEmail(String userEmail) {
        sp.putValue("userEmail", userEmail);
    }

    public void setUserPhone(String userPhone) {
        // getClass() gives the runtime class, so a subclass instance uses a different key, and
        // getter and setter match only when called on the same class.
        sp.putValue(getClass().getName() + "userPhone", userPhone);
    }

    public String getUserComany() {
        return sp.getValue("userComany");
    }

    public String getUserName() {
        return sp.getValue("userName");
    }

    public String getUserQQ() {
        return sp.getValue("userQQ");
    }

    public String getUserEmail() {
        return sp.getValue("userEmail");
    }

    public String getUserPhone() {
        return sp.getValue(getClass().getName() + "userPhone");
    }
}
