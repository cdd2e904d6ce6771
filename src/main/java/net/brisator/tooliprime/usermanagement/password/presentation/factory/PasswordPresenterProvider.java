/*
 * Dagger factory that builds a ViewModelFactory for PasswordViewModel: get() calls
 * createPresenter(), which pulls a model from the injected Provider on each call and hands it,
 * with the stored PasswordViewModelFactory, to the static createPresenterWithModel.
 */
package net.brisator.tooliprime.usermanagement.password.presentation.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.password.viewmodel.PasswordViewModel;

public final class PasswordPresenterProvider implements Factory {
  private PasswordViewModelFactory component;

  private javax.inject.Provider<PasswordViewModel> modelProvider;

  public PasswordPresenterProvider(
      PasswordViewModelFactory component, javax.inject.Provider<PasswordViewModel> modelProvider) {
    this.component = component;
    this.modelProvider = modelProvider;
  }

  @Override
  public Object get() {
    return createPresenter();
  }

  public ViewModelFactory<PasswordViewModel> createPresenter() {
    return createPresenterWithModel(component, modelProvider.get());
  }

  public static ViewModelFactory<PasswordViewModel> createPresenterWithModel(
      PasswordViewModelFactory component, PasswordViewModel model) {
    // checkNotNullFromProvides throws NullPointerException if provideFactory returns null, so
    // callers never receive a null factory from here.
    return Preconditions.checkNotNullFromProvides(component.provideFactory(model));
  }
}
