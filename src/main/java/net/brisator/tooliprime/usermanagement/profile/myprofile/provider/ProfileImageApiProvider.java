package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.ProfileImageAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds ProfileImageAPI from UserPreferences via ProfileFieldsModule. It keeps no instance, so
 * each get() re-reads the preferences provider and calls the module.
 */
public final class ProfileImageApiProvider implements Factory<ProfileImageAPI> {
  private final ProfileFieldsModule component;

  private final Provider<UserPreferences> signinSource;

  public ProfileImageApiProvider(ProfileFieldsModule component,
      Provider<UserPreferences> signinSource) {
    this.component = component;
    this.signinSource = signinSource;
  }

  @Override
  public ProfileImageAPI get() {
    return provideInstance(component, signinSource.get());
  }

  public static ProfileImageApiProvider create(ProfileFieldsModule component,
      Provider<UserPreferences> signinSource) {
    return new ProfileImageApiProvider(component, signinSource);
  }

  /**
   * Static form for ready preferences. The module result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ProfileImageAPI provideInstance(ProfileFieldsModule component,
      UserPreferences signinSource) {
    return Preconditions.checkNotNullFromProvides(component.provideProfileImageApi(signinSource));
  }
}
