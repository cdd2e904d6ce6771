package net.brisator.tooliprime.base.di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Named
import net.brisator.tooliprime.application.TooliApplication
import net.brisator.tooliprime.vod.tooliplayer.presentation.di.VODPlayerPresenter

/**
 * Root graph of the app, combining the listed modules with the bindings DependencyAppComponent
 * exposes.
 */
@Component(
    modules = [
        AndroidInjectionModule::class,
        AndroidSupportInjectionModule::class,
        AndroidModule::class,
        DbModule::class,
        LocationModule::class,
        FactoryModule::class,
        DataStoreModule::class,
        FirebaseModule::class,
        NetworkModule::class,
        OfflinePlaybackModule::class,
        RepositoryModule::class,
        UtilsModule::class,
        ViewModelModule::class
    ],
    dependencies = [
        DependencyAppComponent::class
    ]
)

interface AppComponent {
    /**
     * Entry point for creating the player's component.
     */
    fun getPlayerComponent(): VODPlayerPresenter.Factory

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setApplication(application: Application): Builder

        @BindsInstance
        fun setBaseUrl(@Named("baseUrl") url: String): Builder

        fun build(): AppComponent
    }

    fun inject(application: TooliApplication)
}
