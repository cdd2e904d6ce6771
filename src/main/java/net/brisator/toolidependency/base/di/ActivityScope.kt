package net.brisator.toolidependency.base.di

import javax.inject.Scope

/**
 * One instance per activity injector: the fragments of that activity share it with the activity.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ActivityScope
