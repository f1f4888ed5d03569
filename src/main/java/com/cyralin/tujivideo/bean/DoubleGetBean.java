/*
 * Mutable holder for a task's slug, tag and type strings plus an integer coin position, read and
 * written only through plain getters and setters with no validation.
 */
package com.cyralin.tujivideo.bean;

public class DoubleGetBean {
    private String taskSlug;

    /**
     * Primitive int, so an instance that never had it set reads 0 rather than null.
     */
    private int coinPosition;

    private String taskTag;

    private String taskType;

    public String getTaskSlug() {
        return taskSlug;
    }

    public void setTaskSlug(String taskSlug) {
        this.taskSlug = taskSlug;
    }

    public int getCoinPosition() {
        return coinPosition;
    }

    public void setCoinPosition(int coinPosition) {
        this.coinPosition = coinPosition;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public void setTaskTag(String taskTag) {
        this.taskTag = taskTag;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }
}
