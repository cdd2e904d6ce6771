/*
 * Dagger module that builds InAppPurchaseDataSource from the Application and, by extending
 * WalletModule, inherits every one of its provider methods.
 */
package net.brisator.toolidependency.wallet.di

import android.app.Application
import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.wallet.data.source.InAppPurchaseDataSource

@Module
class WalletDataSourceModule : WalletModule() {

    @Provides
    fun provideWalletDataSource(application: Application): InAppPurchaseDataSource {
        return InAppPurchaseDataSource(application)
    }
}
