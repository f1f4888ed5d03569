package com.cyralin.tujivideo.ad.model;

/**
 * DSP 上报的结果（不读）
 */
public class ADReportResult {
}
