/*
 * Obtains an AnalyticsRepository for Dagger by passing a PinpointRepositoryImpl from its provider
 * to provideAnalyticsRepository on a stored PinpointModule. get() delegates to provide(), and the
 * static newInstance() makes the module call. create() builds the factory.
 * Preconditions.checkNotNullFromProvides rejects a null result from the module with a
 * NullPointerException.
 */
package net.brisator.toolidependency.inject.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.analytics.impl.PinpointRepositoryImpl;
import net.brisator.toolidependency.analytics.repository.AnalyticsRepository;

@SuppressWarnings("unchecked")
public final class SessionRepositoryFactory implements Factory<AnalyticsRepository> {
  /**
   * The module instance is shared by every call; it is not obtained through a provider.
   */
  private final PinpointModule sessionStore;

  private final Provider<PinpointRepositoryImpl> remoteApiProvider;

  @Override
  public AnalyticsRepository get() {
    return provide();
  }

  public SessionRepositoryFactory(PinpointModule sessionStore,
      Provider<PinpointRepositoryImpl> remoteApiProvider) {
    this.sessionStore = sessionStore;
    this.remoteApiProvider = remoteApiProvider;
  }

  public AnalyticsRepository provide() {
    // The implementation provider is queried on every call, and the module decides which
    // AnalyticsRepository to return for it.
    return newInstance(this.sessionStore, remoteApiProvider.get());
  }

  public static SessionRepositoryFactory create(PinpointModule sessionStore,
      Provider<PinpointRepositoryImpl> remoteApiProvider) {
    return new SessionRepositoryFactory(sessionStore, remoteApiProvider);
  }

  public static AnalyticsRepository newInstance(PinpointModule sessionStore,
      PinpointRepositoryImpl remoteApi) {
    return Preconditions.checkNotNullFromProvides(sessionStore.provideAnalyticsRepository(remoteApi));
  }
}
