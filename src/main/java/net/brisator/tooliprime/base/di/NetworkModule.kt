/*
 * Gathers the feature modules that build remote services and repositories into one Dagger module,
 * so a component that installs NetworkModule gets every binding those modules declare, and adds
 * one binding of its own, the ApolloClient. Dagger checks the whole set when it generates the
 * component: two included modules binding the same type without a qualifier fail the build, and
 * each binding's inputs must be bound somewhere in that component. Two imports are aliased:
 * SystemInfoModule because its simple name UserInfoModule is already taken by another import, and
 * VideoProvidersModule, the name the include list uses.
 */
package net.brisator.tooliprime.base.di

import android.app.Application
import com.apollographql.apollo.ApolloClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.brisator.toolidependency.account.presentation.factories.AccountModule
import net.brisator.toolidependency.apollo.ApolloClientFactory
import net.brisator.toolidependency.appconfigurations.factories.AppConfigurationsModule
import net.brisator.toolidependency.notifications.presentation.di.ReliableNotificationsModule
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.di.UserInfoModule
import net.brisator.toolidependency.di.UserInfoModule as SystemInfoModule
import net.brisator.toolidependency.marketplace.bouquets.remote.BouquetsModule
import net.brisator.toolidependency.marketplace.bouquets.remote.MarketPlaceNewFeatureHintModule
import net.brisator.toolidependency.livestream.channels.di.ChannelsModule
import net.brisator.toolidependency.vod.genre.repository.VodGenresModule
import net.brisator.toolidependency.promotion.promocode.di.PromoCodeModule
import net.brisator.toolidependency.subscribe.di.AccountSubscriptionModule
import net.brisator.toolidependency.usermanagement.usersettings.di.UserSettingsModule
import net.brisator.toolidependency.pushnotifications.presentation.di.PushNotificationsRepositoryProvider
import net.brisator.toolidependency.marketplace.buybouquet.api.BuyBouquetsApiProvider
import net.brisator.tooliprime.marketplace.userbouquetaddons.presentation.contract.ServiceProvider
import net.brisator.toolidependency.search.di.SearchModule
import net.brisator.toolidependency.newsfeed.di.NewsFeedModule
import net.brisator.toolidependency.wallet.di.WalletDataSourceModule
import net.brisator.toolidependency.wallet.di.WalletTransactionsModule
import net.brisator.toolidependency.system.languagesettings.di.LanguageSettingsModule
import net.brisator.tooliprime.notifications.di.NotificationsModule
import net.brisator.toolidependency.chat.chatsettings.di.ChatSettingsModule
import net.brisator.toolidependency.unlockedvideo.api.UnlockedVideoModule
import net.brisator.toolidependency.vod.watchlist.di.WatchListModule
import net.brisator.toolidependency.vod.episodes.repository.SeasonEpisodesModule
import net.brisator.toolidependency.vod.mediaprovider.api.MediaProvidersModule
import net.brisator.toolidependency.vod.provider.di.VideoProviderModule as VideoProvidersModule
import net.brisator.toolidependency.vod.vodaction.network.TitleAcquiredActionModule
import net.brisator.tooliprime.vod.discovery.main.presentation.providers.DynamicContentModule
import net.brisator.tooliprime.vod.discovery.main.presentation.providers.VodApiModule
import net.brisator.tooliprime.vod.vodinfo.presentaion.di.VodInfoModule

/**
 * The GraphQL client and the feature modules that build the remote services (Retrofit) and the
 * repositories over them.
 */
@Module(includes = [
    AccountModule::class,
    AppConfigurationsModule::class,
    ReliableNotificationsModule::class,
    UserInfoModule::class,
    WalletDataSourceModule::class,
    WalletTransactionsModule::class,
    NotificationsModule::class,
    LanguageSettingsModule::class,
    SystemInfoModule::class,
    BouquetsModule::class,
    MarketPlaceNewFeatureHintModule::class,
    ChannelsModule::class,
    VodGenresModule::class,
    PromoCodeModule::class,
    AccountSubscriptionModule::class,
    UserSettingsModule::class,
    PushNotificationsRepositoryProvider::class,
    BuyBouquetsApiProvider::class,
    ServiceProvider::class,
    SearchModule::class,
    ChatSettingsModule::class,
    UnlockedVideoModule::class,
    WatchListModule::class,
    NewsFeedModule::class,
    DynamicContentModule::class,
    VodApiModule::class,
    VodInfoModule::class,
    TitleAcquiredActionModule::class,
    SeasonEpisodesModule::class,
    VideoProvidersModule::class,
    MediaProvidersModule::class
])
/**
 * A class rather than an object or interface because its provider is an instance method; it has a
 * no-argument constructor, so the generated component can create the instance itself and nothing
 * has to pass one in.
 */
class NetworkModule {

    @Provides
    @Singleton
    fun provideApolloClient(application: Application, userPreference: UserPreferences): ApolloClient =
        ApolloClientFactory().run {
            // run makes a new ApolloClientFactory the receiver of both calls: createApolloBuilder
            // runs first with the application and preferences, and its builder goes into
            // buildApolloClient with the same preferences; the factory is not kept once the client
            // is returned.
            buildApolloClient(createApolloBuilder(application, userPreference), userPreference)
        }
}
