package net.brisator.tooliprime.usermanagement.profile.myprofile.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.AddMobileAPI;
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences;

/**
 * Builds AddMobileAPI through MyProfileModule, unlike its neighbours here, which use
 * ProfileFieldsModule. It caches nothing, so each get() re-reads the preferences.
 */
public final class AddMobileApiProvider implements Factory<AddMobileAPI> {
  private final MyProfileModule component;

  private final Provider<UserPreferences> signinSource;

  public AddMobileApiProvider(MyProfileModule component, Provider<UserPreferences> signinSource) {
    this.component = component;
    this.signinSource = signinSource;
  }

  @Override
  public AddMobileAPI get() {
    return provideInstance(component, signinSource.get());
  }

  public static AddMobileApiProvider create(MyProfileModule component,
      Provider<UserPreferences> signinSource) {
    return new AddMobileApiProvider(component, signinSource);
  }

  /**
   * Static form for ready preferences. The module result passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static AddMobileAPI provideInstance(MyProfileModule component,
      UserPreferences signinSource) {
    return Preconditions.checkNotNullFromProvides(component.provideAddMobileApi(signinSource));
  }
}
