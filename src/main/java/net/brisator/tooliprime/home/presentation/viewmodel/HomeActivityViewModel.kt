/*
 * Holds the home activity's splash flag, alongside inherited disposables that the activity fills
 * and clears.
 */
package net.brisator.tooliprime.home.presentation.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel
import javax.inject.Inject

class HomeActivityViewModel @Inject constructor() : DisposableViewModel() {
    var splashShown = false
}
