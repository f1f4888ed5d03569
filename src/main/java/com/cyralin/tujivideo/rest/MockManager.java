/*
 * A single static flag that is false until setMockEnabled is called. It is not persisted, so it
 * resets to false on every process start.
 */
package com.cyralin.tujivideo.rest;

/**
 * 调试用：是否使用模拟数据
 */
public class MockManager {
    private static boolean mockEnabled;

    public static boolean isMockEnabled() {
        return mockEnabled;
    }

    public static void setMockEnabled(boolean enabled) {
        mockEnabled = enabled;
    }
}
