/*
 * Wraps ServiceModule.provideChatInfoClient as a Dagger Factory. It stores the module and a
 * Retrofit provider, and each get call fetches a Retrofit and asks the module for a client.
 * DaggerAppComponent obtains it through create and wraps it in DoubleCheck, so the client is made
 * once.
 */
package app.di;

import com.evratix.thinksnsplus.data.source.remote.ChatInfoClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ServiceModuleProvideChatInfoClientFactory implements Factory<ChatInfoClient> {

    private final ServiceModule module;
    private final Provider<Retrofit> retrofitProvider;

    public ServiceModuleProvideChatInfoClientFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static Factory<ChatInfoClient> create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
        return new ServiceModuleProvideChatInfoClientFactory(module, retrofitProvider);
    }

    /**
     * Lets a caller that already holds a Retrofit skip the provider. Unlike get, this path has no
     * null check.
     */
    public static ChatInfoClient provideChatInfoClient(ServiceModule instance, Retrofit retrofit) {
        return instance.provideChatInfoClient(retrofit);
    }

    @Override
    public ChatInfoClient get() {
        // A null client from the module makes checkNotNull throw a NullPointerException carrying
        // this message.
        return Preconditions.checkNotNull(module.provideChatInfoClient(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
