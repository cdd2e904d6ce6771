/*
 * Declares an injectable view model that adds no members of its own.
 */
package net.brisator.tooliprime.application.settings

import javax.inject.Inject
import net.brisator.toolidependency.base.DisposableViewModel

class ToolApplication @Inject constructor() : DisposableViewModel()
