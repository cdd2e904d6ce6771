package net.brisator.tooliprime.base.di

import dagger.Module

/**
 * View models bound by module rather than by their constructors; none yet.
 */
@Module
class ViewModelModule
