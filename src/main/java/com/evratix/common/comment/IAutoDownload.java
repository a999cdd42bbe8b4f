package com.evratix.common.comment;

/** Automatic download of diagnostic software; ApplicationConfig pauses and resumes it. */
public interface IAutoDownload {

    void pauseAllRequest();

    /** Pauses every download but the one tagged tag. */
    void pauseOtherRequest(String tag);

    void startAllRequest();
}
