package net.brisator.tooliprime.base.di

import dagger.Module
import net.brisator.toolidependency.base.app.module.AppModule

/**
 * The application's framework bindings: context, shared preferences, database, executor, fonts and
 * the connectivity and volume monitors (AppModule).
 */
@Module(includes = [AppModule::class])
class AndroidModule
