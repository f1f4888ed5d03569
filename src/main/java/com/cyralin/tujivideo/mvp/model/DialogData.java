/*
 * A read-only holder for the coin popup arguments. It has no setters and no constructor arguments,
 * so its fields can only be set from outside by reflection. Every value is a String, counts and
 * flags included, so callers must parse the numbers themselves.
 */
package com.cyralin.tujivideo.mvp.model;

/**
 * H5 调 popupGetCoinSuccess 时传的金币弹窗参数：popupType 1 任务金币，2 签到
 */
public class DialogData {
    private String popupType;
    private String isDouble;
    private String continueDays;
    private String coinNum;
    private String taskId;
    private String task_name;

    public String getPopupType() {
        return popupType;
    }

    public String getIsDouble() {
        return isDouble;
    }

    public String getContinueDays() {
        return continueDays;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getTask_name() {
        return task_name;
    }
}
