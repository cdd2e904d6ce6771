/*
 * Gives ViewModelProvider the instance held by an injected Dagger Lazy, cast unchecked to whatever
 * class is requested.
 */
package net.brisator.toolidependency.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import dagger.Lazy

class ViewModelFactory<T : ViewModel>(
    private val viewModel: Lazy<T>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel.get() as T
}
