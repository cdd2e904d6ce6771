package net.brisator.toolidependency.marketplace.userbouquetaddons.usecase;

import net.brisator.toolidependency.marketplace.userbouquetaddons.provider.UserBouquetAddonsUseCase;

/**
 * Builds a UserBouquetAddonsViewModel; the addons use case is its only dependency.
 */
public final class UserBouquetAddonsUseCaseFactory implements c.b.c_2 {
  private final javax.a.a_2<UserBouquetAddonsUseCase> useCaseProvider;

  public UserBouquetAddonsUseCaseFactory(javax.a.a_2<UserBouquetAddonsUseCase> useCaseProvider) {
    this.useCaseProvider = useCaseProvider;
  }

  @Override
  public Object get() {
    return provide();
  }

  /**
   * A new view model per call; keeping a single one is up to the caller.
   */
  public UserBouquetAddonsViewModel provide() {
    return create(useCaseProvider.get());
  }

  public static UserBouquetAddonsUseCaseFactory create(
      javax.a.a_2<UserBouquetAddonsUseCase> useCaseProvider) {
    return new UserBouquetAddonsUseCaseFactory(useCaseProvider);
  }

  public static UserBouquetAddonsViewModel create(UserBouquetAddonsUseCase useCase) {
    return new UserBouquetAddonsViewModel(useCase);
  }
}
