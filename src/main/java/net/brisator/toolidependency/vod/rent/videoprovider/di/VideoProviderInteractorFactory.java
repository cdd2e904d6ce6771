/*
 * Produces a VideoProviderUseCase by passing a VideoProviderRepositoryImpl and UserPreferences,
 * each drawn from its own injected provider, to a held VideoProviderModule. get() forwards to
 * provideInteractor, which resolves both providers at call time and hands their results, with the
 * module, to the static createInteractor. That static method is where the module is invoked and
 * where a null result becomes an exception, so get() never returns null.
 */
package net.brisator.toolidependency.vod.rent.videoprovider.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;
import net.brisator.toolidependency.vod.rent.videoprovider.data.repository.VideoProviderRepositoryImpl;
import net.brisator.toolidependency.vod.rent.videoprovider.usecase.VideoProviderUseCase;

public final class VideoProviderInteractorFactory implements Factory {
  private final VideoProviderModule networkModule;
  /**
   * Resolved on each provideInteractor call; its value becomes the first argument to
   * provideVideoProviderUseCase.
   */
  private final Provider<VideoProviderRepositoryImpl> videoProviderRepositoryProvider;

  private final Provider<UserPreferences> signInRepositoryProvider;
  public VideoProviderInteractorFactory(VideoProviderModule networkModule,
                                        Provider<VideoProviderRepositoryImpl> videoProviderRepositoryProvider,
                                        Provider<UserPreferences> signInRepositoryProvider) {
    this.networkModule = networkModule;
    this.videoProviderRepositoryProvider = videoProviderRepositoryProvider;
    this.signInRepositoryProvider = signInRepositoryProvider;
  }

  @Override
  public Object get() {
    return provideInteractor();
  }

  public VideoProviderUseCase provideInteractor() {
    // Java evaluates these arguments left to right, so the repository is fetched before the
    // preferences. An exception from either provider stops the build before the module is called.
    return createInteractor(networkModule, videoProviderRepositoryProvider.get(), signInRepositoryProvider.get());
  }

  public static VideoProviderInteractorFactory create(VideoProviderModule networkModule,
                                                      Provider<VideoProviderRepositoryImpl> videoProviderRepositoryProvider,
                                                      Provider<UserPreferences> signInRepositoryProvider) {
    return new VideoProviderInteractorFactory(networkModule, videoProviderRepositoryProvider,signInRepositoryProvider);
  }

  /**
   * The signInUseCase parameter holds UserPreferences, not a use case. The module's result passes
   * through Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static VideoProviderUseCase createInteractor(VideoProviderModule networkModule,
                                                      VideoProviderRepositoryImpl videoProviderRepositoryImpl,
                                                      UserPreferences signInUseCase) {
    return Preconditions.checkNotNullFromProvides(networkModule.provideVideoProviderUseCase(videoProviderRepositoryImpl, signInUseCase));
  }
}
