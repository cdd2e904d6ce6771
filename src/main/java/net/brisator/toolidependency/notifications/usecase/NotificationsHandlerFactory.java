/*
 * Creates a LoadMoreNotificationsUseCase from a UserNotificationsRepository and the
 * UserPreferences holding sign-in data. provide() fetches both from their providers on every call
 * and passes them straight to the constructor. This class stores neither object, and there is no
 * module step or null check.
 */
package net.brisator.toolidependency.notifications.usecase;

import dagger.internal.Factory;
import javax.inject.Provider;

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

public final class NotificationsHandlerFactory implements Factory {
  private final Provider<UserNotificationsRepository> dataSourceProvider;
  
  private final Provider<UserPreferences> signInDataSourceProvider;
  
  public NotificationsHandlerFactory(Provider<UserNotificationsRepository> dataSourceProvider, Provider<UserPreferences> signInDataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  public LoadMoreNotificationsUseCase provide() {
    // Repository first, then preferences. Each get() call repeats both lookups and builds a new
    // use case.
    return provideHandler(this.dataSourceProvider.get(), this.signInDataSourceProvider.get());
  }
  
  public static NotificationsHandlerFactory create(Provider<UserNotificationsRepository> dataSourceProvider, Provider<UserPreferences> signInDataSourceProvider) {
    return new NotificationsHandlerFactory(dataSourceProvider, signInDataSourceProvider);
  }
  
  public static LoadMoreNotificationsUseCase provideHandler(UserNotificationsRepository dataSource, UserPreferences signInPreferences) {
    // Any null values the providers return are passed to the constructor as they are.
    return new LoadMoreNotificationsUseCase(dataSource, signInPreferences);
  }
}
