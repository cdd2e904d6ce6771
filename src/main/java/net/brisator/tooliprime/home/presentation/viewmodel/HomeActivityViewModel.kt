package net.brisator.tooliprime.home.presentation.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel

class HomeActivityViewModel : DisposableViewModel() {
    /**
     * HomeActivity sets this once, so later onCreate calls skip splash and resubscribing.
     */
    var splashShown = false
}
