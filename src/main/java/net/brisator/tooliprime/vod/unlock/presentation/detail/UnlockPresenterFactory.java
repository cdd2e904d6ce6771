/*
 * Creates VodDetailViewModel instances that need no dependencies. get and createPresenter both end
 * in newPresenter, which calls the no-argument constructor, so every call returns a new view
 * model.
 */
package net.brisator.tooliprime.vod.unlock.presentation.detail;

import dagger.internal.Factory;

public final class UnlockPresenterFactory implements Factory {

    public UnlockPresenterFactory() {
    }

    public static UnlockPresenterFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static VodDetailViewModel newPresenter() {
        return new VodDetailViewModel();
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    public VodDetailViewModel createPresenter() {
        return newPresenter();
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first touches this class, and the JVM
     * runs class initialization once. The public constructor still allows other instances.
     */
    private static final class InstanceHolder {
        private static final UnlockPresenterFactory INSTANCE = new UnlockPresenterFactory();
    }
}
