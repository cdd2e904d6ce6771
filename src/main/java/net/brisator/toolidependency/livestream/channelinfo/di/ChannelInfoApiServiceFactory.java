/*
 * Dagger factory that turns UserPreferences into a ChannelInfoApiService by calling
 * ChannelInfoModule.provideChannelInfoApiService; the result is the service type that
 * ChannelInfoRemoteDataSourceFactory consumes.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channelinfo.data.source.remote.network.ChannelInfoApiService;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelInfoApiServiceFactory implements Factory<ChannelInfoApiService> {
    private final ChannelInfoModule module;
    /**
     * Supplies the UserPreferences instance passed to the module, resolved on every get().
     */
    private final Provider<UserPreferences> retrofitProvider;

    public ChannelInfoApiServiceFactory(ChannelInfoModule module, Provider<UserPreferences> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ChannelInfoApiService get() {
        return provideApiService(module, retrofitProvider.get());
    }

    public static ChannelInfoApiServiceFactory create(ChannelInfoModule module, Provider<UserPreferences> retrofitProvider) {
        return new ChannelInfoApiServiceFactory(module, retrofitProvider);
    }

    /**
     * Throws NullPointerException when the module returns null, so a null service never reaches
     * callers.
     */
    public static ChannelInfoApiService provideApiService(ChannelInfoModule instance, UserPreferences retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideChannelInfoApiService(retrofit));
    }
}
