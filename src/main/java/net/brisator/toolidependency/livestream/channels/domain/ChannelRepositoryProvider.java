/*
 * Builds a FavoriteChannelsUseCase by constructing it with a FavoritesRepository and a
 * UserPreferences from the two providers. Unlike the module-backed factories, this one never calls
 * ChannelsModule, and each get creates a fresh use case from freshly resolved dependencies.
 */
package net.brisator.toolidependency.livestream.channels.domain;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.livestream.channels.repository.FavoritesRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class ChannelRepositoryProvider implements Factory<FavoriteChannelsUseCase> {
  private final Provider<FavoritesRepository> channelProvider;

  private final Provider<UserPreferences> signInProvider;

  public ChannelRepositoryProvider(Provider<FavoritesRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    this.channelProvider = channelProvider;
    this.signInProvider = signInProvider;
  }

  /**
   * Resolves the repository, then the preferences, and passes both to newInstance.
   */
  @Override
  public FavoriteChannelsUseCase get() {
    return newInstance(channelProvider.get(), signInProvider.get());
  }

  public static ChannelRepositoryProvider create(Provider<FavoritesRepository> channelProvider,
      Provider<UserPreferences> signInProvider) {
    return new ChannelRepositoryProvider(channelProvider, signInProvider);
  }

  /**
   * Plain constructor call. No null check applies because new always returns an object or throws.
   */
  public static FavoriteChannelsUseCase newInstance(FavoritesRepository channelProvider,
      UserPreferences signInProvider) {
    return new FavoriteChannelsUseCase(channelProvider, signInProvider);
  }
}
