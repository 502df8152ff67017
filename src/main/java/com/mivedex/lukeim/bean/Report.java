/*
 * Serializable holder for one report reason, an int id with its text, so an instance can be passed
 * whole wherever a Serializable is required.
 */
package com.mivedex.lukeim.bean;

import java.io.Serializable;

/**
 * 举报原因：reportId 为举报类型（reportTypeId），reportContent 为其说明
 */
public class Report implements Serializable {
    private int reportId;
    private String reportContent;

    public int getReportId() {
        return reportId;
    }

    public void setReportId(int reportId) {
        this.reportId = reportId;
    }

    public String getReportContent() {
        return reportContent;
    }

    public void setReportContent(String reportContent) {
        this.reportContent = reportContent;
    }
}
