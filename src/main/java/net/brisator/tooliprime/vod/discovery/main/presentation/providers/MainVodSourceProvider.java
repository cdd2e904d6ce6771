/*
 * Dagger factory that obtains a VodRemoteDataSource from VodApiModule by passing it a
 * MainVodRepository. get delegates to provide, which pulls the repository and hands both to the
 * static create, where the module result is null-checked.
 */
package net.brisator.tooliprime.vod.discovery.main.presentation.providers;

import javax.inject.Provider;
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository;
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource;

public final class MainVodSourceProvider implements dagger.internal.Factory {
    /**
     * Shared module instance whose provideMainVodSource performs the actual construction; this
     * class only wires inputs to it.
     */
    private final VodApiModule module;

    private final Provider<MainVodRepository> repositoryProvider;

    @Override
    public Object get() {
        return provide();
    }

    public MainVodSourceProvider(VodApiModule module, Provider<MainVodRepository> repositoryProvider) {
        this.module = module;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * The repository is taken from repositoryProvider on each call, not cached in this factory.
     */
    public VodRemoteDataSource provide() {
        return create(module, this.repositoryProvider.get());
    }

    /**
     * Overload taking a Provider builds the factory itself, while the overload taking a repository
     * builds the product directly.
     */
    public static MainVodSourceProvider create(VodApiModule module, Provider<MainVodRepository> repositoryProvider) {
        return new MainVodSourceProvider(module, repositoryProvider);
    }

    public static VodRemoteDataSource create(VodApiModule module, MainVodRepository repository) {
        // A null from provideMainVodSource makes checkNotNullFromProvides throw
        // NullPointerException rather than return it.
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainVodSource(repository));
    }
}
