package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.ProfileImageAPI;
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.datasource.ProfileImageRemoteSource;

/**
 * Wraps ProfileImageAPI into ProfileImageRemoteSource via the module. Each get() fetches the API
 * anew, and this class keeps no result.
 */
public final class ProfileImageRemoteSourceProvider implements Factory<ProfileImageRemoteSource> {
  private final ProfileFieldsModule component;

  private final Provider<ProfileImageAPI> profileImageApi;

  public ProfileImageRemoteSourceProvider(ProfileFieldsModule component,
      Provider<ProfileImageAPI> profileImageApi) {
    this.component = component;
    this.profileImageApi = profileImageApi;
  }

  @Override
  public ProfileImageRemoteSource get() {
    return provideInstance(component, profileImageApi.get());
  }

  public static ProfileImageRemoteSourceProvider create(ProfileFieldsModule component,
      Provider<ProfileImageAPI> profileImageApi) {
    return new ProfileImageRemoteSourceProvider(component, profileImageApi);
  }

  /**
   * Static form for a ready API. The module result passes through
   * Preconditions.checkNotNullFromProvides before being returned.
   */
  public static ProfileImageRemoteSource provideInstance(ProfileFieldsModule component,
      ProfileImageAPI profileImageApi) {
    return Preconditions.checkNotNullFromProvides(component.provideProfileImageDataSource(profileImageApi));
  }
}
