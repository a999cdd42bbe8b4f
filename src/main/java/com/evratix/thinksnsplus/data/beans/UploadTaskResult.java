package com.evratix.thinksnsplus.data.beans;

/**
 * Answer of an upload task.
 */
public class UploadTaskResult {
}
