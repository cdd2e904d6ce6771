package net.brisator.tooliprime.base.di

import dagger.Module
import dagger.android.ContributesAndroidInjector
import net.brisator.toolidependency.base.app.module.AppModule
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity
import net.brisator.tooliprime.chromecast.tutorial.presentaion.view.activity.ChromeCastTutorialActivity
import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity.ChatSettingsActivity
import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.fragment.ChatSettingsFragment

/**
 * The application's framework bindings (context, shared preferences, database, executor, fonts,
 * the connectivity and volume monitors: AppModule) and the injectors of the activities in the
 * build.
 */
@Module(includes = [AppModule::class])
abstract class AndroidModule {

    @ContributesAndroidInjector
    abstract fun appUpdateActivity(): AppUpdateActivity

    @ContributesAndroidInjector
    abstract fun chromeCastTutorialActivity(): ChromeCastTutorialActivity

    @ContributesAndroidInjector
    abstract fun chatSettingsActivity(): ChatSettingsActivity

    @ContributesAndroidInjector
    abstract fun chatSettingsFragment(): ChatSettingsFragment
}
