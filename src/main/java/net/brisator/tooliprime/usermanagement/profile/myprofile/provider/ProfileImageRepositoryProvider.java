/*
 * Builds ProfileImageRepository objects by fetching a ProfileImageRemoteSource from its provider
 * and passing it to ProfileFieldsModule.provideProfileImageRepository. Its input comes from
 * ProfileImageRemoteSourceProvider and its output feeds ProfileImageDataProvider, making it the
 * middle link of the profile-image chain. provideInstance performs the step for a ready source.
 */
package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.datasource.ProfileImageRemoteSource;
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.repository.ProfileImageRepository;

public final class ProfileImageRepositoryProvider implements Factory<ProfileImageRepository> {
  private final ProfileFieldsModule module;

  /**
   * A Provider, asked for a fresh source on each get().
   */
  private final Provider<ProfileImageRemoteSource> profileImageRemoteSource;

  public ProfileImageRepositoryProvider(ProfileFieldsModule module,
      Provider<ProfileImageRemoteSource> profileImageRemoteSource) {
    this.module = module;
    this.profileImageRemoteSource = profileImageRemoteSource;
  }

  @Override
  public ProfileImageRepository get() {
    // No instance is cached; a null from the module triggers a NullPointerException instead of
    // being returned.
    return provideInstance(module, profileImageRemoteSource.get());
  }

  /**
   * Only wraps the constructor.
   */
  public static ProfileImageRepositoryProvider create(ProfileFieldsModule module,
      Provider<ProfileImageRemoteSource> profileImageRemoteSource) {
    return new ProfileImageRepositoryProvider(module, profileImageRemoteSource);
  }

  /**
   * Static form for a ready source. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static ProfileImageRepository provideInstance(ProfileFieldsModule module,
      ProfileImageRemoteSource profileImageRemoteSource) {
    return Preconditions.checkNotNullFromProvides(module.provideProfileImageRepository(profileImageRemoteSource));
  }
}
