/*
 * A read-only holder for the openNative arguments. The view name and the three task fields are all
 * Strings with getters only.
 */
package com.cyralin.tujivideo.mvp.model;

/**
 * H5 调 openNative 时传的参数
 */
public class JSBridgeData {
    private String view;
    private String taskType;
    private String taskId;
    private String task_name;

    public String getView() {
        return view;
    }

    public String getTaskType() {
        return taskType;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTask_name() {
        return task_name;
    }
}
