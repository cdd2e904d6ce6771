package net.brisator.tooliprime.base.di

import dagger.Module

/**
 * The user's location and country bindings; none yet.
 */
@Module
class LocationModule
