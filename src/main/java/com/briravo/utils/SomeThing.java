/*
 * Enum-based singleton: its single constant creates one Resource when the enum is initialized and
 * returns it from getInstance.
 */
package com.briravo.utils;

/**
 * Description:单例 Resource
 */
public enum  SomeThing {
    INSTANCE;
    private Resource instance;
    SomeThing() {
            instance = new Resource();
        }
    public Resource getInstance() {
        return instance;
        }
}
