/*
 * Declares the app-wide singleton Dagger graph. It joins the listed modules with whatever
 * DependencyAppComponent exposes. It is assembled through Builder, which takes the Application, an
 * app version string and the DependencyAppComponent before build(). Once built, inject() fills
 * TooliApplication's injected members, and getPlayerComponent() hands out the
 * VODPlayerPresenter.Factory.
 */
package net.brisator.tooliprime.base.di

import android.app.Application
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Named
import javax.inject.Singleton
import net.brisator.toolidependency.firebase.module.FirebaseModule
import net.brisator.toolidependency.settings.module.RepositoryModule
import net.brisator.tooliprime.application.TooliApplication
import net.brisator.tooliprime.vod.tooliplayer.presentation.di.VODPlayerPresenter

@Singleton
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
    fun getPlayerComponent(): VODPlayerPresenter.Factory

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun application(application: Application): Builder

        @BindsInstance
        fun appVersion(@Named("appVersion") appVersion: String): Builder

        /**
         * DependencyAppComponent is a component dependency, not a bound instance, so the generated
         * builder throws IllegalStateException from build() if it was never set.
         */
        fun dependencyAppComponent(dependencyAppComponent: DependencyAppComponent): Builder

        fun build(): AppComponent
    }

    fun inject(application: TooliApplication)
}
