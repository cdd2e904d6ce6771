package net.brisator.tooliprime.base.di

import dagger.Module
import net.brisator.toolidependency.core.mapper.AppUpdateLocalDataSourceMapper

/**
 * Key-value stores that no feature module holds: the store of the last seen app version
 * (AppUpdateLocalDataSourceMapper).
 */
@Module(includes = [AppUpdateLocalDataSourceMapper::class])
class DataStoreModule
