package net.brisator.tooliprime.application.settings

import net.brisator.toolidependency.base.DisposableViewModel

class ToolApplication : DisposableViewModel()
