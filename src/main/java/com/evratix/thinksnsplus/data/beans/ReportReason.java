package com.evratix.thinksnsplus.data.beans;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * One row of the report reasons list: a section header (reason null) named by type, or a reason
 * under it.
 */
public class ReportReason implements SectionEntity {

    private String type;
    private String reason;

    public ReportReason(String type, String reason) {
        this.type = type;
        this.reason = reason;
    }

    @Override
    public boolean isHeader() {
        return reason == null;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
