package com.cyralin.tujivideo.event;

/**
 * 今日步数变了
 */
public class StepEvent {
}
