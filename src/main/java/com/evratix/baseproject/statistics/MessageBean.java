/*
 * Holds an event's name and error message as a plain mutable pair. StatisticsUtils.click with a
 * MessageBean logs it through string concatenation, so toString's format is what appears in the
 * log.
 */
package com.evratix.baseproject.statistics;

/**
 * Details recorded with a statistics event.
 */
public class MessageBean {

    private String name;
    private String errorMsg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "MessageBean{name='" + name + "', errorMsg='" + errorMsg + "'}";
    }
}
