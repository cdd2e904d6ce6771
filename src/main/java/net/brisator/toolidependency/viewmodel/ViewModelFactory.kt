package net.brisator.toolidependency.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import c.a_2

class ViewModelFactory<T : ViewModel>(
    private val viewModel: a_2<T>
) : ViewModelProvider.Factory {
    /**
     * modelClass is ignored; the unchecked cast fails only where the caller uses the result.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = viewModel.get() as T
}
