package com.evratix.thinksnsplus.data.beans;

/**
 * Body of PATCH api/v2/user.
 */
public class UpdateUserInfoTaskParams {
}
