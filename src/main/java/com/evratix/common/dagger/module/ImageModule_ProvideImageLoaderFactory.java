package com.evratix.common.dagger.module;

import com.evratix.common.utils.imageloader.core.ImageLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds ImageModule.provideImageLoader to a provider, in the style of the generated factories.
 */
public final class ImageModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {

    private final ImageModule module;

    public ImageModule_ProvideImageLoaderFactory(ImageModule module) {
        this.module = module;

    }

    public static Factory<ImageLoader> create(ImageModule module) {
        return new ImageModule_ProvideImageLoaderFactory(module);
    }

    @Override
    public ImageLoader get() {
        return Preconditions.checkNotNull(module.provideImageLoader(),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
