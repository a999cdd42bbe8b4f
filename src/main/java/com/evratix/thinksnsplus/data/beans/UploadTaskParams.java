package com.evratix.thinksnsplus.data.beans;

/**
 * Body of creating an upload task (api/v2/storage).
 */
public class UploadTaskParams {
}
