package net.brisator.tooliprime.vod.discovery.main.presentation.providers;

import javax.inject.Provider;
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository;
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource;

public final class MainVodSourceProvider implements dagger.internal.Factory {
    private final VodApiModule module;

    private final Provider<MainVodRepository> dataProvider;

    @Override
    public Object get() {
        return provide();
    }

    public MainVodSourceProvider(VodApiModule module, Provider<MainVodRepository> dataProvider) {
        this.module = module;
        this.dataProvider = dataProvider;
    }

    /**
     * The repository is taken from dataProvider on each call, not cached in this factory.
     */
    public VodRemoteDataSource provide() {
        return create(module, this.dataProvider.get());
    }

    public static MainVodSourceProvider create(VodApiModule module, Provider<MainVodRepository> dataProvider) {
        return new MainVodSourceProvider(module, dataProvider);
    }

    /**
     * Differs from the Provider overload only by the second parameter type; keep both signatures
     * distinct or existing callers break.
     */
    public static VodRemoteDataSource create(VodApiModule module, MainVodRepository dataProvider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMainVodSource(dataProvider));
    }
}
