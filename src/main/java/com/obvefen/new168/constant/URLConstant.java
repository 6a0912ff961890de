package com.obvefen.new168.constant;

import com.obvefen.app.LinyingConfig;

/**
 * Upload addresses posted to directly (multipart), not through Retrofit.
 */
public class URLConstant {

    /**
     * 上传头像
     */
    public static final String setHeadPortrait = LinyingConfig.HTTPURL + "Invoking/setHeadPortrait";

    /**
     * 意见反馈
     */
    public static final String feedback = LinyingConfig.HTTPURL + "Invoking/feedback";
}
