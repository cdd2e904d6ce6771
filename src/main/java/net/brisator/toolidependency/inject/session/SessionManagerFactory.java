/*
 * Obtains a PinpointHelper for Dagger by calling providePinpointHelper on a PinpointModule
 * instance, passing an Application and UserPreferences taken from providers. get() delegates to
 * provide(), which passes the stored module and fresh provider values to the static newInstance().
 * That method wraps the module's result in Preconditions.checkNotNullFromProvides, so a null from
 * the module becomes a NullPointerException instead of reaching callers.
 */
package net.brisator.toolidependency.inject.session;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

@SuppressWarnings("unchecked")
public final class SessionManagerFactory implements Factory<PinpointHelper> {
  /**
   * Held as a plain instance rather than a provider, so every call goes through the same module
   * object.
   */
  private final PinpointModule sessionStore;

  private final Provider<Application> applicationProvider;

  private final Provider<UserPreferences> signInSourceProvider;

  @Override
  public PinpointHelper get() {
    return provide();
  }

  public SessionManagerFactory(PinpointModule sessionStore,
      Provider<Application> applicationProvider,
      Provider<UserPreferences> signInSourceProvider) {
    this.sessionStore = sessionStore;
    this.applicationProvider = applicationProvider;
    this.signInSourceProvider = signInSourceProvider;
  }

  public PinpointHelper provide() {
    return newInstance(this.sessionStore, applicationProvider.get(), signInSourceProvider.get());
  }

  public static SessionManagerFactory create(PinpointModule sessionStore,
      Provider<Application> applicationProvider,
      Provider<UserPreferences> signInSourceProvider) {
    return new SessionManagerFactory(sessionStore, applicationProvider, signInSourceProvider);
  }

  public static PinpointHelper newInstance(PinpointModule sessionStore, Application application,
      UserPreferences signInSource) {
    // Whether the helper is new or shared on each call is decided by the module method, not by
    // this factory.
    return Preconditions.checkNotNullFromProvides(
        sessionStore.providePinpointHelper(application, signInSource));
  }
}
