package net.brisator.tooliprime.base.di

import dagger.Module

/**
 * Key-value stores that no feature module holds; none yet.
 */
@Module
class DataStoreModule
