package com.briravo.entity;

/**
 * Envelope of every API reply: {"code":1,"message":"...","data":...}; code 1 means success.
 */
public class ReqResponse<T> {

    private Integer code;

    private String message;

    private T data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
