/*
 * Supplies a new UserBouquetAddonsViewModel wrapping the UserBouquetAddonsUseCase taken from the
 * held provider. Each provide() or get() call fetches the use case again and passes it to the
 * static create(useCase), which runs the constructor. The overload taking a provider returns a new
 * factory instead.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.usecase;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

public final class UserBouquetAddonsUseCaseFactory implements dagger.internal.Factory {
  private final javax.inject.Provider<UserBouquetAddonsUseCase> useCaseProvider;

  public UserBouquetAddonsUseCaseFactory(javax.inject.Provider<UserBouquetAddonsUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  public UserBouquetAddonsViewModel provide() {
    return create(useCaseProvider.get());
  }

  public static UserBouquetAddonsUseCaseFactory create(
      javax.inject.Provider<UserBouquetAddonsUseCase> useCaseProvider) {
    return new UserBouquetAddonsUseCaseFactory(useCaseProvider);
  }

  public static UserBouquetAddonsViewModel create(UserBouquetAddonsUseCase useCase) {
    return new UserBouquetAddonsViewModel(useCase);
  }
}
