/*
 * Creates a GetUserRecentNotificationsUseCase from a UserNotificationsRepository and the sign-in
 * UserPreferences. Both are fetched from their providers on each provide() call and passed to the
 * constructor, so every get() gives a new use case built from whatever objects the providers
 * return at that moment.
 */
package net.brisator.toolidependency.notifications.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class NotificationsSyncFactory implements Factory {
  private final Provider<UserNotificationsRepository> dataSourceProvider;
  
  private final Provider<UserPreferences> signInDataSourceProvider;
  
  public NotificationsSyncFactory(Provider<UserNotificationsRepository> dataSourceProvider, Provider<UserPreferences> signInDataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public GetUserRecentNotificationsUseCase provide() {
    // The repository is fetched before the preferences, because of left-to-right argument
    // evaluation.
    return provideSyncer(this.dataSourceProvider.get(), this.signInDataSourceProvider.get());
  }
  
  public static NotificationsSyncFactory create(Provider<UserNotificationsRepository> dataSourceProvider, Provider<UserPreferences> signInDataSourceProvider) {
    return new NotificationsSyncFactory(dataSourceProvider, signInDataSourceProvider);
  }
  
  public static GetUserRecentNotificationsUseCase provideSyncer(UserNotificationsRepository dataSource, UserPreferences signInPreferences) {
    // There is no module method or null check, unlike the news feed factories.
    return new GetUserRecentNotificationsUseCase(dataSource, signInPreferences);
  }
}
