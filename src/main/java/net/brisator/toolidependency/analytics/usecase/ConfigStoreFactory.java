/*
 * Builds a RecordEventUseCase for Dagger around one PinpointRepositoryImpl provider. get()
 * delegates to provide(), which passes the implementation obtained from the provider to the static
 * create(PinpointRepositoryImpl). Each get() yields a new use case.
 */
package net.brisator.toolidependency.analytics.usecase;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.analytics.impl.PinpointRepositoryImpl;

@SuppressWarnings("unchecked")
public final class ConfigStoreFactory implements Factory<RecordEventUseCase> {
  private final Provider<PinpointRepositoryImpl> remoteApiProvider;

  @Override
  public RecordEventUseCase get() {
    return provide();
  }

  public ConfigStoreFactory(Provider<PinpointRepositoryImpl> remoteApiProvider) {
    this.remoteApiProvider = remoteApiProvider;
  }

  public RecordEventUseCase provide() {
    // Overload resolution picks create(PinpointRepositoryImpl) here, since the argument is the
    // implementation rather than its provider.
    return create(remoteApiProvider.get());
  }

  public static ConfigStoreFactory create(Provider<PinpointRepositoryImpl> remoteApiProvider) {
    return new ConfigStoreFactory(remoteApiProvider);
  }

  public static RecordEventUseCase create(PinpointRepositoryImpl remoteApi) {
    return new RecordEventUseCase(remoteApi);
  }
}
