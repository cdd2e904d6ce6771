/*
 * Builds EpgViewModel through the module's provideEpgPresenter from two inputs: the GetEpgUseCase
 * and the EpgPreference, each resolved from its provider on each get(). Its inputs are the
 * products of EpgLocalRepositoryFactory and EpgLocalDataSourceFactory. A null result from the
 * module throws instead of being returned.
 */
package net.brisator.toolidependency.livestream.epg.presentation.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.livestream.epg.data.source.local.EpgPreference;
import net.brisator.toolidependency.livestream.epg.domain.usecase.GetEpgUseCase;
import net.brisator.toolidependency.livestream.epg.presentation.viewmodel.EpgViewModel;

public final class EpgUseCaseFactory implements Factory {
    private final EpgModule module;
    private final Provider<GetEpgUseCase> localRepositoryProvider;
    private final Provider<EpgPreference> localDataSourceProvider;

    public EpgUseCaseFactory(EpgModule module, Provider<GetEpgUseCase> localRepositoryProvider, Provider<EpgPreference> localDataSourceProvider) {
        this.module = module;
        this.localRepositoryProvider = localRepositoryProvider;
        this.localDataSourceProvider = localDataSourceProvider;
    }

    @Override
    public Object get() {
        return provideEpgUseCase();
    }

    public EpgViewModel provideEpgUseCase() {
        // The use case is resolved first and the preference store second, matching the parameter
        // order of module.provideEpgPresenter.
        return newEpgUseCase(module, localRepositoryProvider.get(), localDataSourceProvider.get());
    }

    public static EpgUseCaseFactory createEpgUseCase(EpgModule module, Provider<GetEpgUseCase> localRepositoryProvider, Provider<EpgPreference> localDataSourceProvider) {
        // Equivalent to the constructor. The providers are stored unchecked, so a null one fails
        // only when provideEpgUseCase runs.
        return new EpgUseCaseFactory(module, localRepositoryProvider, localDataSourceProvider);
    }

    public static EpgViewModel newEpgUseCase(EpgModule module, GetEpgUseCase localRepository, EpgPreference localDataSource) {
        // Static path for callers that already hold a use case and a preference store. It returns
        // the module's view model after the null check.
        return Preconditions.checkNotNullFromProvides(module.provideEpgPresenter(localRepository, localDataSource));
    }
}
