package com.obvefen.app.entity;

/**
 * The panels of the settings screen.
 */
public enum SettingLayoutTypeEnum {
    USER_INFO,
    VERIFY_OLD_PHONE,
    VERIFY_NEW_PHONE,
    COMPANY_INFO,
    PRODUCT_INFO,
    CHANGE_VCI,
    CHANGE_ACCOUNT
}
