package com.cyralin.tujivideo.mvp.presenter;

/**
 * 首页 presenter
 */
public class MainPresenter {
}
