package com.obvefen.app.entity;

import com.briravo.utils.SharedPreferencesHelper;
import com.obvefen.app.LinyingApplication;
import com.obvefen.new168.util.LogUtil;

import java.io.Serializable;

/**
 * -----------启动信息-----------
 */

public class ActiveObject implements Serializable {

    /**
     * Taken from the application singleton when the instance is built, so the application must
     * already be initialised before an ActiveObject is created.
     */
    SharedPreferencesHelper sp = LinyingApplication.instance().applicationSP;

    private String loginTime;

    public String getLoginTime() {
        return sp.getValue("loginTime");
    }

    public void setLoginTime(String loginTime) {
        sp.putValue("loginTime", loginTime);
    }

    /**
     * 本地URL
     */
    private String localURL;

    public String getLocalURL() {
        return sp.getValue("localURL");
    }

    public void setLocalURL(String localURL) {
        sp.putValue("localURL", localURL);
    }

    /**
     * 头像链接地址
     */
    private String headimgurl;

    public String getHeadimgurl() {
        return sp.getValue("headimgurl");
    }

    public void setHeadimgurl(String headimgurl) {
        sp.putValue("headimgurl", headimgurl);
    }

    /**
     * 昵称
     */
    private String nickname;

    public String getNickname() {
        return sp.getValue("nickname");
    }

    public void setNickname(String nickname) {
        sp.putValue("nickname", nickname);
    }

    /**
     * 硬件蓝牙地址
     */
    private String vciAddress;

    public String getVciAddress() {
        return sp.getValue("vciAddress");
    }

    public void setVciAddress(String address) {
        sp.putValue("vciAddress", address);
    }

    /**
     * 是否已经登陆
     */
    private boolean is_login;

    public boolean isIs_login() {
        return sp.getBoolean("is_login");
    }

    public void setIs_login(boolean is_login) {
        sp.putValue("is_login", is_login);
    }


    private String remark;

    public String getRemark() {
        return sp.getValue("remark");
    }

    public void setRemark(String remark) {
        sp.putValue("remark", remark);
    }

    private String status;//启动的时候返回的状态

    public String getStatus() {
        return sp.getValue("status");
    }

    public void setStatus(String status) {
        sp.putValue("status", status);
    }

    private Integer type;

    public Integer getType() {
        // Reads with a default of 0 when no type has been stored.
        return sp.getInt("type", 0);
    }

    public void setType(Integer type) {
        sp.putValue("type", type);
    }

    /**
     * md5码
     */
    private String md5Code;

    public String getMd5Code() {
        return sp.getValue("md5Code");
    }

    public void setMd5Code(String md5Code) {
        sp.putValue("md5Code", md5Code);
    }

    /**
     * 用户手机号
     */
    private String userPhone;

    public String getUserPhone() {
        return sp.getValue("userPhone");
    }

    public void setUserPhone(String userPhone) {
        // Unlike the other setters here, this one also keeps the value in the field, but
        // getUserPhone ignores that copy and reads the store.
        this.userPhone = userPhone;
        sp.putValue("userPhone", userPhone);
    }

    private String vci;

    private String vciTemp;

    public String getVciTemp() {
        // The stored value is trimmed on read as well as on write.
        return sp.getValue("vciTemp").trim();
    }

    public void setVciTemp(String vciTemp) {
        this.vciTemp = vciTemp.trim();
        sp.putValue("vciTemp", vciTemp.trim());
    }

    public void clear() {
        LogUtil.e("ActiveObject  清空启动！！！");
        // The flag is read before clearing so that, if it was set, it can be written back as true
        // afterwards; otherwise nothing is restored.
        if (sp.getBoolean("copyRight")) {
            sp.clear();//还原setting里面的版权
            sp.putValue("copyRight", true);
        } else {
            sp.clear();//还原全部记录
        }

    }
}
