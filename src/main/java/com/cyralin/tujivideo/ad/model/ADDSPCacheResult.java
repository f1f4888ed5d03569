/*
 * Holds the parsed DSP ad list. Each Data item adds download fields on top of the shared news
 * entity fields, and NotificationSampleListener and ADCacheUtils read them.
 */
package com.cyralin.tujivideo.ad.model;

import android.support.shadow.bean.NewsEntity;

import java.util.List;

/**
 * DSP 广告接口的结果
 */
public class ADDSPCacheResult {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    /**
     * 一条 DSP 广告；下载类广告另有下载地址、位置与下载进度的上报地址
     */
    public static class Data extends NewsEntity {
        private String downloadurl;
        private int position;
        /**
         * May be null; reportDownload then sends nothing.
         */
        private String[] downloadrep;

        public String getDownloadurl() {
            return downloadurl;
        }

        public int getPosition() {
            return position;
        }

        public String[] getDownloadrep() {
            return downloadrep;
        }
    }
}
