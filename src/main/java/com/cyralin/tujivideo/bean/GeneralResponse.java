/*
 * Generic response envelope: the typed payload sits in data and is returned by getData alongside
 * code and message.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

/**
 * 接口统一返回：code 为 0 表示成功
 */
public class GeneralResponse<T> implements Serializable {
    public int code;
    public String message;
    public T data;

    public T getData() {
        return data;
    }
}
