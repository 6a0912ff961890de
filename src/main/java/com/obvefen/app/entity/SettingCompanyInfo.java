/*
 * Holds company branding and contact settings and mirrors them into the application-wide
 * preferences store. Each setter writes the matching preferences key, and most also update the
 * field, while every getter reads only the store, so a value reaches a getter only once it has
 * been persisted. setAllData copies the current field values into the store in one pass, which
 * covers an instance whose fields were filled without the setters, as Gson does when it parses a
 * reply into this type.
 */
package com.obvefen.app.entity;

import com.briravo.utils.SharedPreferencesHelper;
import com.obvefen.app.LinyingApplication;

/**
 * -----------SettingCompanyInfo-----------
 */
public class SettingCompanyInfo {


    /**
     * Resolved at construction from the application singleton, which must already exist.
     */
    SharedPreferencesHelper sp = LinyingApplication.instance().applicationSP;
    private String venderDir;
    private String appType;
    //通 用
    /**
     * 公司名字
     */
    private String companyName;
    private String tongXun;
    /**
     * 公司客服电话
     */
    private String companyTel;
    /**
     * 官网url
     */
    private String companyUrl;
    /**
     * 字体颜色风格
     */
    private String artStyle;
    //定 制
    /**
     * 程序名字
     */
    private String appName;
    /**
     * 启动页背景
     */
    private String bgColor;
    private String leftLogo;
    /**
     * No code in this class assigns this object, so setHelpUrl and setAllData rely on it having
     * been filled from outside.
     */
    private Help help;//帮助文档

    public String getCompanyName() {
        return sp.getValue("companyName");
    }

    public String getTongXun() {
        return sp.getValue("tongXun");
    }

    public String getCompanyTel() {
        return sp.getValue("companyTel");
    }

    public String getCompanyUrl() {
        return sp.getValue("companyUrl");
    }

    public String getArtStyle() {
        return sp.getValue("artStyle");
    }

    public String getAppName() {
        return sp.getValue("appName");
    }

    public String getBgColor() {
        return sp.getValue("bgColor");
    }

    public String getAppType() {
        return sp.getValue("appType");
    }

    public String getLeftLogo() {
        return sp.getValue("leftLogo");
    }

    public String getVenderDir() {
        return sp.getValue("venderDir");
    }

    /**
     * The help URL has its own key and is not read back through the help object.
     */
    public String getHelpUrl() {
        return sp.getValue("helpUrl");
    }


    public void setCompanyName(String companyName) {
        sp.putValue("companyName", companyName);
        this.companyName = companyName;
    }

    public void setTongXun(String tongXun) {
        sp.putValue("tongXun", tongXun);
        this.tongXun = tongXun;
    }

    public void setCompanyTel(String companyTel) {
        this.companyTel = companyTel;
        sp.putValue("companyTel", companyTel);
    }

    public void setCompanyUrl(String companyUrl) {
        this.companyUrl = companyUrl;
        sp.putValue("companyUrl", companyUrl);
    }

    public void setArtStyle(String artStyle) {
        this.artStyle = artStyle;
        sp.putValue("artStyle", artStyle);
    }

    public void setAppName(String appName) {
        this.appName = appName;
        sp.putValue("appName", appName);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
        sp.putValue("bgColor", bgColor);
    }

    public void setAppType(String appType) {
        this.appType = appType;
        sp.putValue("appType", appType);
    }

    public void setLeftLogo(String leftLogo) {
        this.leftLogo = leftLogo;
        sp.putValue("leftLogo", leftLogo);
    }

    public void setVenderDir(String venderDir) {
        this.venderDir = venderDir;
        sp.putValue("venderDir", venderDir);
    }

    public void setHelpUrl(String url) {
        help.setHelpUrl(url);
        sp.putValue("helpUrl", url);
    }

    /**
     * Writes every field, including ones never set, under the same keys the getters read; the help
     * URL comes from the help object rather than from a field of this class.
     */
    public void setAllData() {
        sp.putValue("appType", appType);
        sp.putValue("leftLogo", leftLogo);
        sp.putValue("venderDir", venderDir);
        sp.putValue("helpUrl", help.getHelpUrl());

        sp.putValue("companyName", companyName);
        sp.putValue("tongXun", tongXun);
        sp.putValue("companyTel", companyTel);
        sp.putValue("companyUrl", companyUrl);
        sp.putValue("artStyle", artStyle);
        sp.putValue("appName", appName);
        sp.putValue("bgColor", bgColor);
    }
}
