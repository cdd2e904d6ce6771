/*
 * Builds a PinpointRepositoryImpl for Dagger around one PinpointWrapper provider. get() delegates
 * to provide(), which takes a wrapper and passes it to the static create(PinpointWrapper). A new
 * repository is made on every get().
 */
package net.brisator.toolidependency.analytics.impl;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.pinpoint.wrapper.PinpointWrapper;

@SuppressWarnings("unchecked")
public final class ApiClientFactory implements Factory<PinpointRepositoryImpl> {
  private final Provider<PinpointWrapper> apiClientProvider;

  @Override
  public PinpointRepositoryImpl get() {
    return provide();
  }

  public ApiClientFactory(Provider<PinpointWrapper> apiClientProvider) {
    this.apiClientProvider = apiClientProvider;
  }

  public PinpointRepositoryImpl provide() {
    // Resolves to the create(PinpointWrapper) overload, not the factory-building one, because the
    // argument is a PinpointWrapper rather than a Provider.
    return create(apiClientProvider.get());
  }

  public static ApiClientFactory create(Provider<PinpointWrapper> apiClientProvider) {
    return new ApiClientFactory(apiClientProvider);
  }

  /**
   * Shares its name with the factory-building create(); the parameter type alone decides which of
   * the two runs.
   */
  public static PinpointRepositoryImpl create(PinpointWrapper apiClient) {
    return new PinpointRepositoryImpl(apiClient);
  }
}
