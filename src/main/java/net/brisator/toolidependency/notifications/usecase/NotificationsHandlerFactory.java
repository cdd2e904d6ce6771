package net.brisator.toolidependency.notifications.usecase;

import c.b.c_2;
import javax.a.a_2;

import net.brisator.toolidependency.notifications.repository.UserNotificationsRepository;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Produces a LoadMoreNotificationsUseCase from the notifications repository and the sign-in
 * preferences.
 */
public final class NotificationsHandlerFactory implements c_2 {
  private final a_2<UserNotificationsRepository> dataSourceProvider;
  
  private final a_2<UserPreferences> signInDataSourceProvider;
  
  public NotificationsHandlerFactory(a_2<UserNotificationsRepository> dataSourceProvider, a_2<UserPreferences> signInDataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
    this.signInDataSourceProvider = signInDataSourceProvider;
  }
  
  @Override
  public Object get() {
    return provide();
  }
  
  /**
   * The repository is resolved before the preferences, and every call builds a separate use case.
   */
  public LoadMoreNotificationsUseCase provide() {
    return provideHandler(this.dataSourceProvider.get(), this.signInDataSourceProvider.get());
  }
  
  public static NotificationsHandlerFactory create(a_2<UserNotificationsRepository> dataSourceProvider, a_2<UserPreferences> signInDataSourceProvider) {
    return new NotificationsHandlerFactory(dataSourceProvider, signInDataSourceProvider);
  }
  
  /**
   * Repository first, then preferences, as the use case constructor takes them. The distinct types
   * make a swap a compile error.
   */
  public static LoadMoreNotificationsUseCase provideHandler(UserNotificationsRepository dataSource, UserPreferences signInPreferences) {
    return new LoadMoreNotificationsUseCase(dataSource, signInPreferences);
  }
}
