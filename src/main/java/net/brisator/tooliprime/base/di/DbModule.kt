package net.brisator.tooliprime.base.di

import dagger.Module

/**
 * Database bindings that no feature module holds; none yet.
 */
@Module
class DbModule
