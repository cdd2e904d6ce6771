package net.brisator.tooliprime.usermanagement.password.presentation.factory

import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.password.viewmodel.PasswordViewModel

class PasswordViewModelFactory {
  /**
   * Passes in the supplied view model; this method creates no new instance.
   */
  fun provideFactory(viewModel: PasswordViewModel) : ViewModelFactory<PasswordViewModel> = ViewModelFactory(viewModel)
}
