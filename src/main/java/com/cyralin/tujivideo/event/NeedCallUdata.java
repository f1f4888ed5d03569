package com.cyralin.tujivideo.event;

/**
 * 需要重新获取远程配置
 */
public class NeedCallUdata {
}
