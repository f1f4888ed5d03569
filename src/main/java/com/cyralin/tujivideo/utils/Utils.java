package com.cyralin.tujivideo.utils;

/**
 * 进程状态
 */
public class Utils {
    /**
     * 启动页已打开过
     */
    public static boolean isLive = false;
    /**
     * 当前是否有网络，随网络变化更新
     */
    public static boolean hasNetWork = true;
}
