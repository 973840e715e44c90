package com.galravex.gamesdk.network.bean;

/**
 * The SDK server's answer: a code (SUCCESS when the request did what it asked), a message and the
 * data the request asked for.
 */
public class ResponseBean<T> {
    /** The success code, shared by the SDK and its server. */
    public static final int SUCCESS = 200;

    private int code;
    private String msg = "";
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
