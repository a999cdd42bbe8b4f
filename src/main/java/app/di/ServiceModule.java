/*
 * Provides one ChatInfoClient for the component by having the injected Retrofit generate an
 * implementation of that interface.
 */
package app.di;

import com.evratix.thinksnsplus.data.source.remote.ChatInfoClient;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit2.Retrofit;

@dagger.Module
public class ServiceModule {

    @Provides
    @Singleton
    public ChatInfoClient provideChatInfoClient(Retrofit retrofit) {
        return retrofit.create(ChatInfoClient.class);
    }
}
