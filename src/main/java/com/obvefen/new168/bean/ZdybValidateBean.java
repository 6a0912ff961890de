package com.obvefen.new168.bean;

/**
 * -----------ZdybValidateBean-----------
 * Reply of Index/zdybValidate; the envelope is ReqResponse, the payload is DataBean.
 */
public class ZdybValidateBean {

    public static class DataBean {

        /**
         * Authorisation time; empty when the login was not accepted.
         */
        private String time;
        private String loginTime;
        private String nickname;
        private String headimgurl;
        /**
         * 0 when the user has not subscribed.
         */
        private String subscribe;

        public String getTime() {
            return time;
        }

        public String getLoginTime() {
            return loginTime;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getSubscribe() {
            return subscribe;
        }
    }
}
