/*
 * Holds the avatar upload reply. It has no setters, so values come only from whatever fills the
 * private fields.
 */
package com.obvefen.new168.bean;

import java.util.List;

/**
 * -----------HeadPortraitBean-----------
 * Reply of the avatar upload: {"code":1,"message":"...","data":[{"headimgurl":"..."}]}.
 */
public class HeadPortraitBean {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The new image address is headimgurl in the list's elements.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String headimgurl;

        public String getHeadimgurl() {
            return headimgurl;
        }
    }
}
