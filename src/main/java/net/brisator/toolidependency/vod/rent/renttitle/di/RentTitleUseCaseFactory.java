/*
 * Obtains a RentTitleUseCase from RentTitleModule.provideRentTitleUseCase, giving it a concrete
 * RentTitleRepositoryImpl and a UserPreferences, each fetched from a Provider on every get. get
 * forwards to provide, which collects both and hands them, with the module, to newInstance.
 * newInstance can also be called directly with ready values, skipping the providers.
 */
package net.brisator.toolidependency.vod.rent.renttitle.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.vod.rent.renttitle.data.repository.RentTitleRepositoryImpl;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.rent.renttitle.usecase.RentTitleUseCase;

public final class RentTitleUseCaseFactory implements Factory<RentTitleUseCase> {
  private final RentTitleModule module;

  /**
   * Typed to the concrete RentTitleRepositoryImpl rather than an interface, so the provider must
   * supply that exact class.
   */
  private final Provider<RentTitleRepositoryImpl> dataSourceProvider;

  private final Provider<UserPreferences> userPreferenceProvider;

  public RentTitleUseCaseFactory(RentTitleModule module,
      Provider<RentTitleRepositoryImpl> dataSourceProvider,
      Provider<UserPreferences> userPreferenceProvider) {
    this.module = module;
    this.dataSourceProvider = dataSourceProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public RentTitleUseCase get() {
    return provide();
   }

  public RentTitleUseCase provide() {
    return newInstance(module, dataSourceProvider.get(), userPreferenceProvider.get());
  }

  public static RentTitleUseCaseFactory create(RentTitleModule module,
      Provider<RentTitleRepositoryImpl> dataSourceProvider,
      Provider<UserPreferences> userPreferenceProvider) {
    return new RentTitleUseCaseFactory(module, dataSourceProvider, userPreferenceProvider);
  }

  public static RentTitleUseCase newInstance(RentTitleModule instance,
      RentTitleRepositoryImpl dataSource, UserPreferences userPreference) {
    // A null result from the module method raises NullPointerException here.
    return Preconditions.checkNotNull(instance.provideRentTitleUseCase(dataSource, userPreference));
  }
}
