/*
 * One switch entry, keyed by key_word; both fields are public and read directly.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

/**
 * 开关配置：value 为 "1" 表示打开
 */
public class SwitchGroupBean implements Serializable {
    public String key_word;
    public String value;
}
