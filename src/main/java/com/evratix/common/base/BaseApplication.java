package com.evratix.common.base;

import android.content.Context;

import com.evtavo.thinkim.App;

/**
 * The running application, reachable from anywhere through getContext(). It starts the IM client,
 * the refresh header and footer and the recorder (App.onCreate).
 */
public class BaseApplication extends App {

    private static BaseApplication sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        sContext = this;
        super.onCreate();
    }
}
