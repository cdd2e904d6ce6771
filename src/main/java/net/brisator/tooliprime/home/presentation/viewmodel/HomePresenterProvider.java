/*
 * Dagger factory for HomeActivityViewModel that needs no inputs. create() returns one shared
 * provider, while get() and newPresenter() build a new view model on every call.
 */
package net.brisator.tooliprime.home.presentation.viewmodel;

import dagger.internal.Factory;

public final class HomePresenterProvider implements Factory<HomeActivityViewModel> {

    @Override public HomeActivityViewModel get() {
        return createPresenter();
    }

    public HomeActivityViewModel createPresenter() {
        return newPresenter();
    }

    public static HomePresenterProvider create() {
        return InstanceHolder.INSTANCE;
    }

    public static HomeActivityViewModel newPresenter() {
        return new HomeActivityViewModel();
    }

    /**
     * Holder idiom: class initialization creates INSTANCE once, on the first call to create(),
     * without explicit locking.
     */
    private static final class InstanceHolder {
        private static final HomePresenterProvider INSTANCE = new HomePresenterProvider();
    }
}
