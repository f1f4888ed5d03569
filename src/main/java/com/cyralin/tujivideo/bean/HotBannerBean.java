package com.cyralin.tujivideo.bean;

import java.io.Serializable;

/**
 * 热门活动
 */
public class HotBannerBean implements Serializable {
}
