package net.brisator.tooliprime.base.di

import dagger.Module
import net.brisator.toolidependency.account.presentation.factories.AccountModule
import net.brisator.toolidependency.appconfigurations.factories.AppConfigurationsModule
import net.brisator.toolidependency.notifications.presentation.di.ReliableNotificationsModule
import net.brisator.toolidependency.usermanagement.userinfo.di.UserInfoModule
import net.brisator.toolidependency.wallet.di.WalletModule

/**
 * The feature modules that build the remote services (Retrofit and Apollo) and the repositories
 * over them.
 */
@Module(includes = [
    AccountModule::class,
    AppConfigurationsModule::class,
    ReliableNotificationsModule::class,
    UserInfoModule::class,
    WalletModule::class
])
class NetworkModule
