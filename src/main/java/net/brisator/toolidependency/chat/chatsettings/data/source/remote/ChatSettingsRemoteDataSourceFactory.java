/*
 * Builds ChatSettingsRemoteDataSourceImpl around a single ChatSettingsApiService taken from its
 * provider. get() resolves the provider on every call and delegates to newInstance, while create()
 * only stores the provider.
 */
package net.brisator.toolidependency.chat.chatsettings.data.source.remote;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ChatSettingsRemoteDataSourceFactory implements Factory<ChatSettingsRemoteDataSourceImpl> {
  private final Provider<ChatSettingsApiService> apiServiceProvider;

  public ChatSettingsRemoteDataSourceFactory(Provider<ChatSettingsApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public ChatSettingsRemoteDataSourceImpl get() {
    return newInstance(apiServiceProvider.get());
  }

  public static ChatSettingsRemoteDataSourceFactory create(
      Provider<ChatSettingsApiService> apiServiceProvider) {
    return new ChatSettingsRemoteDataSourceFactory(apiServiceProvider);
  }

  public static ChatSettingsRemoteDataSourceImpl newInstance(ChatSettingsApiService apiService) {
    // Static, so a caller that already holds an api service can build the source without a
    // Provider.
    return new ChatSettingsRemoteDataSourceImpl(apiService);
  }
}
