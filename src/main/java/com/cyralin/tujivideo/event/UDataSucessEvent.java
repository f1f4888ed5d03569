package com.cyralin.tujivideo.event;

/**
 * 远程配置已更新
 */
public class UDataSucessEvent {
}
