/*
 * Declares the Dagger component that builds the app-wide object graph from the five listed modules
 * under the @Singleton scope. Its no-argument methods hand the application, cache holder,
 * OkHttpClient, RxErrorHandler, ImageLoader and ChatInfoHolder to code that cannot use field
 * injection. Its inject methods fill the @Inject fields of four view models.
 */
package com.evratix.thinksnsplus.base;

import android.app.Application;

import app.di.cache.CommonCacheHolder;
import app.di.chat.ChatInfoHolder;
import app.di.CacheModule;
import app.di.ServiceModule;

import com.evratix.common.dagger.module.AppModule;
import com.evratix.common.dagger.module.HttpClientModule;
import com.evratix.common.dagger.module.ImageModule;
import com.evratix.common.utils.imageloader.core.ImageLoader;
import com.evratix.rxerrorhandler.RxErrorHandler;
import com.evratix.thinksnsplus.modules.edit_userinfo.UserInfoViewModel;
import com.evratix.thinksnsplus.modules.home.mine.PersonalPageViewModel;
import com.evratix.thinksnsplus.modules.password.findpassword.ForgetPasswordViewModel;
import com.evratix.thinksnsplus.modules.settings.NoticeSettingViewModel;

import dagger.Component;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

/**
 * @describe 全局依赖管理
 */
@Component(modules = {AppModule.class, HttpClientModule.class,
        ServiceModule.class, CacheModule.class, ImageModule.class})
@Singleton
public interface AppComponent extends InjectComponent<AppApplication> {
    Application Application();

    CommonCacheHolder cacheManager();

    OkHttpClient okHttpClient();

    RxErrorHandler rxErrorHandler();

    ImageLoader imageLoader();

    ChatInfoHolder serviceManager();

    // Member injection: Dagger does not construct the view model here; the caller passes in an
    // existing instance and Dagger sets its @Inject fields from this graph.
    void inject(UserInfoViewModel userInfoViewModel);

    void inject(PersonalPageViewModel personalPageViewModel);

    void inject(ForgetPasswordViewModel forgetPasswordViewModel);

    void inject(NoticeSettingViewModel noticeSettingViewModel);
}
