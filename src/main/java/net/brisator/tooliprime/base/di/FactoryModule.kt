package net.brisator.tooliprime.base.di

import dagger.Module

/**
 * ViewModelFactory bindings of the screens; none yet.
 */
@Module
class FactoryModule
