/*
 * Dagger factory that builds DiscoveryVodsStore with no dependencies. get and provide both reach
 * the static create, which returns a new store on each call.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.presenters;

public final class ControllerProvider implements dagger.internal.Factory {

    @Override
    public Object get() {
        return provide();
    }

    public DiscoveryVodsStore provide() {
        return create();
    }

    public static ControllerProvider getInstance() {
        return ControllerProvider.SingletonHolder.INSTANCE;
    }

    public static DiscoveryVodsStore create() {
        return new DiscoveryVodsStore();
    }

    /**
     * Holding the instance in a nested class defers building it until getInstance first loads this
     * holder.
     */
    private static final class SingletonHolder {
        private static final ControllerProvider INSTANCE = new ControllerProvider();
    }
}
