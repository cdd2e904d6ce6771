package net.brisator.tooliprime.newsfeed.injection;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Creates a LinearLayoutManager through its layout manager module.
 */
public final class LinearLayoutManagerFactory implements Factory {

    private LayoutManagerProvider layoutManagerModule;

    private Provider<Context> contextProvider;

    public LinearLayoutManagerFactory(LayoutManagerProvider layoutManagerModule, Provider<Context> contextProvider) {
        this.layoutManagerModule = layoutManagerModule;
        this.contextProvider = contextProvider;
    }

    /**
     * Returns a new LinearLayoutManager per call. A layout manager cannot be attached to more than
     * one RecyclerView at once, so each needs its own.
     */
    @Override
    public Object get() {
        return newLayoutManager();
    }

    public LinearLayoutManager newLayoutManager() {
        // Each call reads a fresh context and asks the module for a new layout manager.
        return createLayoutManager(layoutManagerModule, contextProvider.get());
    }

    /**
     * Gets the layout manager created by the module.
     *
     * @param layoutManagerModule module that creates the layout manager
     * @param context the context to use
     * @return the {@link LinearLayoutManager} created by the module.
     */
    public static LinearLayoutManager createLayoutManager(LayoutManagerProvider layoutManagerModule, Context context) {
        return Preconditions.checkNotNullFromProvides(
                layoutManagerModule.createLayoutManager(context));
    }
}
