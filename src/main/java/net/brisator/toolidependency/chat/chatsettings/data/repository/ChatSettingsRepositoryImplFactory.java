/*
 * Builds ChatSettingsRepositoryImpl for Dagger from one local and one remote chat-settings data
 * source, each taken from an injected provider. get() resolves both providers on every call and
 * hands them to newInstance. Callers that already hold the two sources can call newInstance
 * directly. create() only wraps the providers, so nothing is resolved until get() runs.
 */
package net.brisator.toolidependency.chat.chatsettings.data.repository;

import dagger.internal.Factory;
import javax.inject.Provider;
import net.brisator.toolidependency.chat.chatsettings.data.source.local.ChatSettingsLocalDataSource;
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsRemoteDataSource;

public final class ChatSettingsRepositoryImplFactory implements Factory<ChatSettingsRepositoryImpl> {
  private final Provider<ChatSettingsLocalDataSource> localDataSourceProvider;

  private final Provider<ChatSettingsRemoteDataSource> remoteDataSourceProvider;

  public ChatSettingsRepositoryImplFactory(
      Provider<ChatSettingsLocalDataSource> localDataSourceProvider,
      Provider<ChatSettingsRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public ChatSettingsRepositoryImpl get() {
    // The local provider is resolved before the remote one, because Java evaluates arguments left
    // to right.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static ChatSettingsRepositoryImplFactory create(
      Provider<ChatSettingsLocalDataSource> localDataSourceProvider,
      Provider<ChatSettingsRemoteDataSource> remoteDataSourceProvider) {
    return new ChatSettingsRepositoryImplFactory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static ChatSettingsRepositoryImpl newInstance(
      ChatSettingsLocalDataSource localDataSource,
      ChatSettingsRemoteDataSource remoteDataSource) {
    return new ChatSettingsRepositoryImpl(localDataSource, remoteDataSource);
  }
}
