package net.brisator.tooliprime.usermanagement.password.presentation.factory;

import c.b.c_2;
import c.b.f_2;
import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.usermanagement.password.viewmodel.PasswordViewModel;

public final class PasswordPresenterProvider implements c_2 {
  private PasswordViewModelFactory component;

  private javax.a.a_2<PasswordViewModel> modelProvider;

  @Override
  public Object get() {
    return createPresenter();
  }

  /**
   * Each call fetches a model from modelProvider at that moment, so every factory returned wraps
   * the model current when it was built.
   */
  public ViewModelFactory<PasswordViewModel> createPresenter() {
    return createPresenterWithModel(component, modelProvider.get());
  }

  /**
   * This is static so a factory can be built from an explicit component and model without a
   * provider instance.
   */
  public static ViewModelFactory<PasswordViewModel> createPresenterWithModel(
      PasswordViewModelFactory component, PasswordViewModel model) {
    return f_2.b(component.provideFactory(model));
  }
}
