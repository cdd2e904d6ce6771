/*
 * Dagger module that builds app-wide dependencies from the Application: a Context, a private
 * SharedPreferences file, one Room database per scoped component, and the user, channel, font,
 * network and volume helpers built on them. Named String providers supply the preferences file and
 * database names. As a result, UserPreferences, ChannelPrefs and VolumeMonitor all read the same
 * preferences file.
 */
package net.brisator.toolidependency.base.app.module

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton

import com.sacaps.toolitv.R
import net.brisator.toolidependency.core.common.NetworkStateMonitor
import net.brisator.toolidependency.core.common.VolumeMonitor
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.base.domain.executor.Executor
import net.brisator.toolidependency.base.domain.executor.ThreadExecutor
import net.brisator.toolidependency.livestream.channels.data.source.local.ChannelPrefs
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

import uk.co.chrisjenx.calligraphy.CalligraphyConfig

@Module
 class AppModule {

    /**
     * Context requests get the Application itself, so injected contexts are never tied to an
     * activity.
     */
    @Provides
    fun provideContext(application: Application): Context = application

    @Provides
    fun provideExecutor(): Executor = ThreadExecutor()

    /**
     * Opens the file named by providePreferencesName in private mode; this provider is unscoped,
     * so each injection makes a new platform call.
     */
    @Provides
    fun provideSharedPreferences(
        @Named("preferencesName") spName: String,
        application: Application
    ): SharedPreferences {

        return application.getSharedPreferences(spName, Context.MODE_PRIVATE)
    }

    @Provides
    fun provideUserInfoDataSource( sharedPreferences: SharedPreferences, db:TooliDatabase): UserPreferences {
        return UserPreferences(sharedPreferences,db)
    }

    @Provides
    fun provideChannelsDataSource(sharedPreferences: SharedPreferences): ChannelPrefs {
        return ChannelPrefs(sharedPreferences)
    }

    @Provides
    @Singleton
    fun provideDatabase(@Named("databaseName") dbName: String, context: Context): TooliDatabase {
        return Room.databaseBuilder(context, TooliDatabase::class.java, dbName).fallbackToDestructiveMigration()
            .addMigrations(MigrationFavoritesLanguage())
            .addMigrations(MigrationAccountNotifications())
            .build()
    }
    /**
     * Adds nullable TEXT columns favoritesChannelsIDs and language to UserInfoEntity for the 1 to
     * 2 step.
     */
    internal class MigrationFavoritesLanguage() : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE UserInfoEntity ADD COLUMN favoritesChannelsIDs TEXT")
            database.execSQL("ALTER TABLE UserInfoEntity ADD COLUMN language TEXT")
        }
    }
    /**
     * Adds nullable TEXT columns account and unreadNotificationsCount to UserInfoEntity, also
     * declared for 1 to 2.
     */
    internal class MigrationAccountNotifications() : Migration(1, 2) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE UserInfoEntity ADD COLUMN account TEXT")
            database.execSQL("ALTER TABLE UserInfoEntity ADD COLUMN unreadNotificationsCount TEXT")
        }
    }

    @Provides
    @Named("preferencesName")
    fun providePreferencesName(): String = "TooliPrime_Pref"
    @Provides
    @Named("databaseName")
    fun provideDatabaseName(): String = "Tooli.db"


    /**
     * Sets the fallback font asset and the fontPath attribute that Calligraphy reads to pick
     * per-view fonts.
     */
    @Provides
    fun provideCalligraphyConfig():CalligraphyConfig {
        return CalligraphyConfig.Builder()
            .setDefaultFontPath("fonts/source-sans-pro/SourceSansPro-Regular.ttf")
            .setFontAttrId(R.attr.fontPath)
            .build()
    }

    @Provides
    fun provideCoreHelper(application: Application) : NetworkStateMonitor{
        return NetworkStateMonitor(application)
    }
    /**
     * VolumeMonitor gets the same preferences file as the user and channel stores.
     */
    @Provides
    fun provideCorePreferences(context: Context, sharedPreferences: SharedPreferences) : VolumeMonitor {
        return VolumeMonitor(context, sharedPreferences)
    }
}
