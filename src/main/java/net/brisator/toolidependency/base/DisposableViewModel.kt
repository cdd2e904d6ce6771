package net.brisator.toolidependency.base

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import net.brisator.toolidependency.core.common.NetworkStateMonitor

/**
 * Disposing ends every subscription added through addDisposable, so none can deliver after the
 * view model is cleared.
 */
abstract class DisposableViewModel(private val repository: NetworkStateMonitor? = null) : ViewModel() {
  var disposables = CompositeDisposable()
    private set

  val compositeDisposable: CompositeDisposable
    get() = disposables


  fun addDisposable(disposable: Disposable) {
    disposables.add(disposable)
  }

  override fun onCleared() {
    disposables.dispose()
    super.onCleared()
  }
}
