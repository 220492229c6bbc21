/*
 * Passes each of Glide's module hooks (options, component registration and the manifest-parsing
 * flag) to a single WeatherGlideModule held for this object's lifetime. It leaves out no library
 * modules and gives Glide a factory for its request managers.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.obralix.weather.live.ui.custom.WeatherGlideModule;
import com.obralix.weather.live.ui.custom.WeatherRequestManager;

import java.util.Collections;
import java.util.Set;

// The registration Glide's annotation processor makes for the app's module: Glide loads this class by
// name, applies WeatherGlideModule and builds WeatherRequestManager (what ImageLoader.with returns).
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final WeatherGlideModule appGlideModule = new WeatherGlideModule();

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // The app module's answer decides whether Glide also reads modules declared in the
        // manifest.
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set means no library module that Glide finds is left out.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // RequestManagerRetriever calls this each time it needs a new RequestManager, and each
        // WeatherRequestManager is bound to the lifecycle and tree node it is given.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode) {
                return new WeatherRequestManager(glide, lifecycle, treeNode);
            }
        };
    }
}
