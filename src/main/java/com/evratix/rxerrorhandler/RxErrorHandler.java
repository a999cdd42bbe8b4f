package com.evratix.rxerrorhandler;

import android.content.Context;

/**
 * The app-wide handler of errors from Rx streams, bound to the application's context.
 */
public class RxErrorHandler {

    private final Context context;

    public RxErrorHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
