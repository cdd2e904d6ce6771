package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.factory;

import c.b.c_2;

import javax.a.a_2;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

public final class UserBouquetAddonsPresenterFactory implements c_2 {
    private final a_2<UserBouquetAddonsUseCase> repositoryProvider;

    public UserBouquetAddonsPresenterFactory(a_2<UserBouquetAddonsUseCase> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    @Override
    public Object get() {
        return createPresenter();
    }

    /**
     * Resolves the use case on every call, so each get() returns a distinct view model.
     */
    public UserBouquetAddonViewModel createPresenter() {
        return create(repositoryProvider.get());
    }

    public static UserBouquetAddonsPresenterFactory create(
            a_2<UserBouquetAddonsUseCase> repositoryProvider) {
        return new UserBouquetAddonsPresenterFactory(repositoryProvider);
    }

    /**
     * Always constructs a new UserBouquetAddonViewModel, which is returned without passing through
     * f_2.b, unlike the service factories.
     */
    public static UserBouquetAddonViewModel create(
            UserBouquetAddonsUseCase repository) {
        return new UserBouquetAddonViewModel(repository);
    }
}
