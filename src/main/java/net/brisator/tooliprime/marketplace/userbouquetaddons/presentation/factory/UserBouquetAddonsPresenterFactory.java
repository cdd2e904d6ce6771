/*
 * Dagger factory that builds a UserBouquetAddonViewModel from a UserBouquetAddonsUseCase. get
 * delegates to createPresenter, which pulls the use case from its provider and hands it to the
 * static create, so each call yields a new view model. The static create(Provider) overload
 * instead returns a new factory wrapping that provider.
 */
package net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.factory;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

public final class UserBouquetAddonsPresenterFactory implements Factory {
    private final Provider<UserBouquetAddonsUseCase> useCaseProvider;

    public UserBouquetAddonsPresenterFactory(Provider<UserBouquetAddonsUseCase> useCaseProvider) {
        this.useCaseProvider = useCaseProvider;
    }

    /**
     * Returns Object since Factory is raw here; use createPresenter for the typed view model.
     */
    @Override
    public Object get() {
        return createPresenter();
    }

    public UserBouquetAddonViewModel createPresenter() {
        return create(useCaseProvider.get());
    }

    public static UserBouquetAddonsPresenterFactory create(
            Provider<UserBouquetAddonsUseCase> useCaseProvider) {
        return new UserBouquetAddonsPresenterFactory(useCaseProvider);
    }

    /**
     * Always constructs a new UserBouquetAddonViewModel, which is returned without passing through
     * Preconditions.checkNotNullFromProvides, unlike the service factories.
     */
    public static UserBouquetAddonViewModel create(
            UserBouquetAddonsUseCase useCase) {
        return new UserBouquetAddonViewModel(useCase);
    }
}
