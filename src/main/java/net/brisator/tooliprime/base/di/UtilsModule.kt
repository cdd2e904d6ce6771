package net.brisator.tooliprime.base.di

import dagger.Module
import net.brisator.toolidependency.inject.session.PinpointModule

/**
 * Helpers the app shares: the analytics (Pinpoint) bindings.
 */
@Module(includes = [PinpointModule::class])
class UtilsModule
