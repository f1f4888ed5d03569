/*
 * Event with one public flag set at construction; VideoFragment reloads its feed when it receives
 * one.
 */
package com.cyralin.tujivideo.event;

/**
 * 再次点击看看 tab；first 表示第一次
 */
public class VideoEvent {
    public boolean first;

    public VideoEvent(boolean first) {
        this.first = first;
    }
}
