/*
 * Dagger module that provides a ViewModelFactory for PasswordViewModel, built from a lambda that
 * returns the view model Dagger injects here.
 */
package net.brisator.tooliprime.usermanagement.password.presentation.factory

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.password.viewmodel.PasswordViewModel

@Module
class PasswordViewModelFactory {
  @Provides
  fun provideFactory(viewModel: PasswordViewModel) : ViewModelFactory<PasswordViewModel> = ViewModelFactory { viewModel }
}
