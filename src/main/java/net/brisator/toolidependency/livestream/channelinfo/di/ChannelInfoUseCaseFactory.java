/*
 * Dagger factory that builds a ChannelInfoPresenter, the last type in the chain these factories
 * form, from a ChannelInfoUseCase, ChannelPrefs and CoachMarkStorage through
 * ChannelInfoModule.provideChannelInfoViewModel. Each get() resolves the three providers in that
 * order and passes the results on unchanged. A null presenter throws NullPointerException, and
 * nothing is cached here, so each get() yields whatever the module method returns.
 */
package net.brisator.toolidependency.livestream.channelinfo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.channelinfo.data.source.local.CoachMarkStorage;
import net.brisator.toolidependency.livestream.channelinfo.usecase.ChannelInfoUseCase;
import net.brisator.toolidependency.livestream.channelinfo.presentation.ChannelInfoPresenter;
import net.brisator.toolidependency.livestream.channels.data.source.local.ChannelPrefs;

public final class ChannelInfoUseCaseFactory implements Factory<ChannelInfoPresenter> {
    private final ChannelInfoModule module;
    /**
     * Supplies the ChannelInfoUseCase, the type ChannelInfoRepositoryFactory produces.
     */
    private final Provider<ChannelInfoUseCase> dataSourceProvider;

    private final Provider<ChannelPrefs> channelsProvider;

    /**
     * Supplies the CoachMarkStorage, the type ChannelInfoPreferencesFactory produces.
     */
    private final Provider<CoachMarkStorage> localDataSourceProvider;

    public ChannelInfoUseCaseFactory(ChannelInfoModule module, Provider<ChannelInfoUseCase> dataSourceProvider, Provider<ChannelPrefs> channelsProvider, Provider<CoachMarkStorage> localDataSourceProvider) {
        this.module = module;
        this.dataSourceProvider = dataSourceProvider;
        this.channelsProvider = channelsProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    @Override
    public ChannelInfoPresenter get() {
        return provideChannelInfoUseCase(module, dataSourceProvider.get(), channelsProvider.get(), localDataSourceProvider.get());
    }

    public static ChannelInfoUseCaseFactory create(
            ChannelInfoModule module,
            Provider<ChannelInfoUseCase> dataSourceProvider, Provider<ChannelPrefs> channelsProviderProvider, Provider<CoachMarkStorage> localDataSourceProvider) {
        return new ChannelInfoUseCaseFactory(module, dataSourceProvider, channelsProviderProvider, localDataSourceProvider);
    }

    /**
     * Static, so the same construction can run without a factory instance; its parameter order
     * matches that of the module method.
     */
    public static ChannelInfoPresenter provideChannelInfoUseCase(
            ChannelInfoModule instance,
            ChannelInfoUseCase channelInfoUseCase, ChannelPrefs channelsProvider, CoachMarkStorage localDataSource) {
        return Preconditions.checkNotNullFromProvides(instance.provideChannelInfoViewModel(channelInfoUseCase, channelsProvider, localDataSource));
    }
}
