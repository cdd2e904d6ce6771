package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.GenderAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds GenderAPI from UserPreferences via ProfileFieldsModule. It caches nothing, so each get()
 * re-reads the preferences provider.
 */
public final class GenderApiProvider implements Factory<GenderAPI> {
  private final ProfileFieldsModule component;

  private final Provider<UserPreferences> signinSource;

  public GenderApiProvider(ProfileFieldsModule component, Provider<UserPreferences> signinSource) {
    this.component = component;
    this.signinSource = signinSource;
  }

  @Override
  public GenderAPI get() {
    return provideInstance(component, signinSource.get());
  }

  public static GenderApiProvider create(ProfileFieldsModule component,
      Provider<UserPreferences> signinSource) {
    return new GenderApiProvider(component, signinSource);
  }

  /**
   * Static form for ready values. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static GenderAPI provideInstance(ProfileFieldsModule component,
      UserPreferences signinSource) {
    return Preconditions.checkNotNullFromProvides(component.provideGenderApi(signinSource));
  }
}
