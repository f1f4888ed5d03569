/*
 * Serializable task record exposed through getters and setters: identity, display text, link,
 * stage, counts and double-reward fields. It declares the same sixteen fields, with the same names
 * and types, as TaskDoubleBean, so a value can be moved between the two one getter and setter at a
 * time.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

public class ReportNewRewardBean implements Serializable {

    private String taskId;

    /**
     * Held as a String, so sorting by it as text puts "10" before "9"; parse it to an integer
     * first when ordering tasks by weight.
     */
    private String rankWeight;

    private String taskName;

    private String taskType;

    private String taskIcon;

    private String taskDescription;

    /**
     * completeNum, coinNum and finishNum are Strings, so they must be parsed before arithmetic,
     * and an absent value arrives as null rather than 0; parsing null or non-numeric text throws
     * NumberFormatException.
     */
    private String completeNum;

    private String coinNum;

    /**
     * A String flag rather than a boolean; this class accepts any text, so callers must agree on
     * the values they compare against.
     */
    private String isDouble;

    private String buttonLogic;

    private String link;
    private String taskStage;
    /**
     * uid, receiveNum and doubleNum are primitives and default to 0 when absent, unlike the String
     * fields, which default to null; code that treats 0 as unset cannot tell it apart from a real
     * zero.
     */
    private long uid;
    private String finishNum;
    private int receiveNum;
    private int doubleNum;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getRankWeight() {
        return rankWeight;
    }

    public void setRankWeight(String rankWeight) {
        this.rankWeight = rankWeight;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskIcon() {
        return taskIcon;
    }

    public void setTaskIcon(String taskIcon) {
        this.taskIcon = taskIcon;
    }

    public String getTaskDescription() {
        return taskDescription;
    }

    public void setTaskDescription(String taskDescription) {
        this.taskDescription = taskDescription;
    }

    public String getCompleteNum() {
        return completeNum;
    }

    public void setCompleteNum(String completeNum) {
        this.completeNum = completeNum;
    }

    public String getCoinNum() {
        return coinNum;
    }

    public void setCoinNum(String coinNum) {
        this.coinNum = coinNum;
    }

    public String getIsDouble() {
        return isDouble;
    }

    public void setIsDouble(String isDouble) {
        this.isDouble = isDouble;
    }

    public String getButtonLogic() {
        return buttonLogic;
    }

    public void setButtonLogic(String buttonLogic) {
        this.buttonLogic = buttonLogic;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTaskStage() {
        return taskStage;
    }

    public void setTaskStage(String taskStage) {
        this.taskStage = taskStage;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFinishNum() {
        return finishNum;
    }

    public void setFinishNum(String finishNum) {
        this.finishNum = finishNum;
    }

    public int getReceiveNum() {
        return receiveNum;
    }

    public void setReceiveNum(int receiveNum) {
        this.receiveNum = receiveNum;
    }

    public int getDoubleNum() {
        return doubleNum;
    }

    public void setDoubleNum(int doubleNum) {
        this.doubleNum = doubleNum;
    }
}
