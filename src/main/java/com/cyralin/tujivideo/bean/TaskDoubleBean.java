/*
 * Serializable task record with getters and setters for identity, display text, link, stage,
 * counts and double-reward fields. It holds the same sixteen fields, with the same names and
 * types, as ReportNewRewardBean, declared in a different order; order does not matter to the
 * accessors.
 */
package com.cyralin.tujivideo.bean;

import java.io.Serializable;

public class TaskDoubleBean implements Serializable {

    /**
     * Primitive long, so it fits any 64-bit identifier and reads 0 when never set.
     */
    private long uid;
    private String taskName;
    private String taskId;
    private String taskType;
    private String taskDescription;
    /**
     * A String, so comparing it directly gives text order: "10" sorts before "9" unless it is
     * parsed first.
     */
    private String rankWeight;
    private String taskIcon;
    private String completeNum;
    /**
     * completeNum and coinNum are text; converting them with Integer.parseInt throws
     * NumberFormatException on null or non-numeric input.
     */
    private String coinNum;
    private String isDouble;
    /**
     * doubleNum is an int while its companion isDouble is a String, so the flag and the count are
     * checked in different ways and nothing here keeps them consistent.
     */
    private int doubleNum;
    private String buttonLogic;
    private String link;
    private String taskStage;
    /**
     * finishNum is a String but receiveNum is an int, so the two counts need different handling
     * before they can be compared.
     */
    private String finishNum;
    private int receiveNum;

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
