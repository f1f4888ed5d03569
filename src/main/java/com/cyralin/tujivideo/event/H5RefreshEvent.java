/*
 * Event that asks the H5 page to reload. WebViewFragment skips the reload only when isTaskPage is
 * exactly "0", so both constructors, which leave isTaskPage null, always trigger a reload.
 */
package com.cyralin.tujivideo.event;

/**
 * 刷新 H5 页面；taskId 为完成的任务，isTaskPage 为 "1" 表示切到了赚钱页
 */
public class H5RefreshEvent {
    private String taskId;
    private String isTaskPage;

    public H5RefreshEvent() {
    }

    public H5RefreshEvent(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getIsTaskPage() {
        return isTaskPage;
    }

    /**
     * Set this to "0" before posting to suppress the reload in WebViewFragment.
     */
    public void setIsTaskPage(String isTaskPage) {
        this.isTaskPage = isTaskPage;
    }
}
