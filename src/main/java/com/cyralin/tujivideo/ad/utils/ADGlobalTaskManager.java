/*
 * Wraps one shared UnifiedListenerManager in a process-wide instance, so every ad download task
 * registers its listeners in the same place. Each method forwards straight to that manager.
 */
package com.cyralin.tujivideo.ad.utils;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.UnifiedListenerManager;

/**
 * 全部广告下载任务共用的监听管理
 */
public class ADGlobalTaskManager {
    private static final ADGlobalTaskManager IMPL = new ADGlobalTaskManager();
    /**
     * Created with the singleton, so all listeners across callers live in this one manager.
     */
    private final UnifiedListenerManager manager = new UnifiedListenerManager();

    public static ADGlobalTaskManager getImpl() {
        return IMPL;
    }

    public void attachListener(DownloadTask task, DownloadListener listener) {
        manager.attachListener(task, listener);
    }

    public void addAutoRemoveListenersWhenTaskEnd(int id) {
        manager.addAutoRemoveListenersWhenTaskEnd(id);
    }

    public void enqueueTask(DownloadTask task, DownloadListener listener) {
        manager.enqueueTaskWithUnifiedListener(task, listener);
    }
}
