package com.evratix.common.base;

import android.app.Application;
import android.content.Context;

/**
 * The running application, reachable from anywhere through getContext().
 */
public class BaseApplication extends Application {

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
