package com.evratix.thinksnsplus.base;

import com.liulishuo.filedownloader.FileDownloader;
import com.evratix.common.base.BaseApplication;
import com.evratix.common.config.ApplicationConfig;
import com.evratix.common.dagger.module.AppModule;
import com.evratix.common.dagger.module.HttpClientModule;
import com.evratix.common.dagger.module.ImageModule;
import com.evratix.thinksnsplus.data.beans.AuthBean;
import com.evratix.thinksnsplus.data.source.newRepository.AuthRepository;
import com.evratix.thinksnsplus.modules.home.changelanguage.ChangLanguageAdapter;

import app.di.DaggerAppComponent;

/**
 * The application: sets ApplicationConfig, builds the dependency graph and holds the login state.
 */
public class AppApplication extends BaseApplication {

    /** The logged-in user's auth, or null; AuthRepository keeps it in step with what is stored. */
    public static AuthBean mCurrentLoginAuth;

    public static AppComponentHolder appComponent;

    /** Holds the one AppComponent of the running application. */
    public static class AppComponentHolder {

        private static AppComponent sAppComponent;

        AppComponentHolder(AppComponent component) {
            sAppComponent = component;
        }

        public AppComponent component() {
            return sAppComponent;
        }

        public static AppComponent getAppComponent() {
            return sAppComponent;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationConfig.setAppInfo(this);
        ChangLanguageAdapter.Companion.applySavedLanguage(this);
        AppComponent component = DaggerAppComponent.builder()
                .appModule(new AppModule(this))
                .httpClientModule(new HttpClientModule(this))
                .imageModule(new ImageModule())
                .build();
        component.inject(this);
        appComponent = new AppComponentHolder(component);
        mCurrentLoginAuth = AuthRepository.getInstance().getAuthBean();
        FileDownloader.setup(this);   // app/download/FileDownloadHelper
    }

    /** The logged-in user's auth, or null. */
    public static AuthBean getAuthBean() {
        return mCurrentLoginAuth;
    }

    /** The login token, or "" when nobody is logged in. */
    public static String getToken() {
        AuthBean auth = mCurrentLoginAuth;
        return auth == null || auth.getToken() == null ? "" : auth.getToken();
    }

    /** Forgets the login, as after the account is deleted. */
    public void clearLoginState() {
        AuthRepository.getInstance().logout();
    }
}
