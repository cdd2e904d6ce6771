package net.brisator.tooliprime.base.di

import dagger.Component

/**
 * The toolidependency layer's component, whose provision methods AppComponent takes as bindings.
 * Its modules sit in AppComponent's root modules for now, so it provides none yet.
 */
@Component
interface DependencyAppComponent
