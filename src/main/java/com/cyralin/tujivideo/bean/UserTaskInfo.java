/*
 * Request body reporting a task by id and slug; each is set separately and stored unchecked.
 */
package com.cyralin.tujivideo.bean;

/**
 * 任务上报请求
 */
public class UserTaskInfo {
    private String taskId;
    private String taskSlug;

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskSlug(String taskSlug) {
        this.taskSlug = taskSlug;
    }
}
