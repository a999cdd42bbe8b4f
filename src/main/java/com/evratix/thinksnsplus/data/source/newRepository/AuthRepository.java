/*
 * Keeps the login AuthBean in two places: in preferences under one key, and in the static
 * AppApplication.mCurrentLoginAuth that isLogin reads. Saving and clearing update both copies.
 * getAuthBean reads only the stored copy and does not touch the static field.
 */
package com.evratix.thinksnsplus.data.source.newRepository;

import com.evratix.common.utils.SharePreferenceUtils;
import com.evratix.thinksnsplus.base.AppApplication;
import com.evratix.thinksnsplus.data.beans.AuthBean;

/**
 * The login state: the stored AuthBean, which AppApplication holds while the app runs.
 */
public class AuthRepository {

    private static final String KEY_AUTH = "sharepreference_auth_bean";
    /**
     * An eagerly created instance that getInstance returns.
     */
    private static final AuthRepository INSTANCE = new AuthRepository();

    public static AuthRepository getInstance() {
        return INSTANCE;
    }

    /** The stored login, or null; read at start-up. */
    public AuthBean getAuthBean() {
        return SharePreferenceUtils.getObject(KEY_AUTH);
    }

    public void saveAuthBean(AuthBean authBean) {
        SharePreferenceUtils.saveObject(KEY_AUTH, authBean);
        AppApplication.mCurrentLoginAuth = authBean;
    }

    public void clearAuthBean() {
        SharePreferenceUtils.remove(KEY_AUTH);
        AppApplication.mCurrentLoginAuth = null;
    }

    public boolean isLogin() {
        AuthBean auth = AppApplication.mCurrentLoginAuth;
        // Reads only the in-memory copy. A bean whose token is null or empty counts as logged out.
        return auth != null && auth.getToken() != null && !auth.getToken().isEmpty();
    }

    public void logout() {
        // Logging out only clears the stored and in-memory login. No server request is made here.
        clearAuthBean();
    }
}
