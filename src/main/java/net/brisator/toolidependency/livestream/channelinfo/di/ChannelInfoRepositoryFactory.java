/*
 * Dagger factory that produces a ChannelInfoUseCase from a ChannelInfoRepository and
 * UserPreferences through ChannelInfoModule.provideChannelInfoUseCase. It consumes the type
 * ChannelInfoDataRepositoryFactory produces and yields the type ChannelInfoUseCaseFactory
 * consumes. get() resolves the repository provider before the preferences provider.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channelinfo.repository.ChannelInfoRepository;
import net.brisator.toolidependency.livestream.channelinfo.usecase.ChannelInfoUseCase;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelInfoRepositoryFactory implements Factory<ChannelInfoUseCase> {
    private final ChannelInfoModule module;
    private final Provider<ChannelInfoRepository> channelInfoProvider;

    /**
     * UserPreferences source; the same type also feeds ChannelInfoApiServiceFactory.
     */
    private final Provider<UserPreferences> signInProvider;

    public ChannelInfoRepositoryFactory(ChannelInfoModule module, Provider<ChannelInfoRepository> channelInfoProvider, Provider<UserPreferences> signInProvider) {
        this.module = module;
        this.channelInfoProvider = channelInfoProvider;
        this.signInProvider = signInProvider;
    }

    @Override
    public ChannelInfoUseCase get() {
        return provideChannelInfoUseCase(module, channelInfoProvider.get(), signInProvider.get());
    }

    public static ChannelInfoRepositoryFactory create(
            ChannelInfoModule module,
            Provider<ChannelInfoRepository> channelInfoProvider, Provider<UserPreferences> signInPrviderProvider) {
        return new ChannelInfoRepositoryFactory(module, channelInfoProvider, signInPrviderProvider);
    }

    /**
     * Throws NullPointerException if the module returns null; otherwise it passes the module's use
     * case through unchanged.
     */
    public static ChannelInfoUseCase provideChannelInfoUseCase(
            ChannelInfoModule instance,
            ChannelInfoRepository channelInfoRepository, UserPreferences userPreferences) {
        return Preconditions.checkNotNullFromProvides(instance.provideChannelInfoUseCase(channelInfoRepository, userPreferences));
    }
}
