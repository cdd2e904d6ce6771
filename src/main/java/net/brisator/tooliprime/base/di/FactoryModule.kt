package net.brisator.tooliprime.base.di

import dagger.Module

/**
 * Factories that no constructor of theirs provides; none yet (ViewModelFactory is built through
 * its @Inject constructor).
 */
@Module
class FactoryModule
