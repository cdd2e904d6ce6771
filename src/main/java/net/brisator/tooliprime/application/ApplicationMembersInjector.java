/*
 * Holds static setters that each copy one injected object into a matching field of a
 * TooliApplication. Each method only assigns, with no null check and no dependence on the other
 * fields, so the calls can run in any order. Code on TooliApplication that reads a field before
 * its setter has run sees whatever the field held before.
 */
package net.brisator.tooliprime.application;

import dagger.android.DispatchingAndroidInjector;

import net.brisator.toolidependency.analytics.handler.AnalyticsUserEventHandler;
import net.brisator.toolidependency.appconfigurations.presenters.AppConfigurationsViewModel;
import net.brisator.toolidependency.core.common.NetworkStateMonitor;
import net.brisator.toolidependency.notifications.presentation.viewmodel.ReliableNotificationsViewModel;
import net.brisator.toolidependency.subscribe.presentation.AccountUpgradeViewModel;
import net.brisator.toolidependency.update.viewmodel.UpdateViewModel;
import net.brisator.toolidependency.usermanagement.session.SessionViewModel;
import net.brisator.toolidependency.wallet.balance.presentation.di.BalanceViewModel;
import net.brisator.toolidependency.wallet.billing.WalletPurchaseViewModel;
import net.brisator.tooliprime.application.lifecycle.RunningActivityTracker;
import net.brisator.tooliprime.application.settings.ToolApplication;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public final class ApplicationMembersInjector {
  /**
   * The UpdateViewModel goes into the field named firebaseViewModel.
   */
  public static void injectFirebaseViewModel(TooliApplication instance,
      UpdateViewModel firebaseViewModel) {
    instance.firebaseViewModel = firebaseViewModel;
  }

  /**
   * Takes a ToolApplication, imported from the settings package rather than a view model type, and
   * stores it as tooliApplicationViewModel.
   */
  public static void injectTooliApplicationViewModel(TooliApplication instance,
      ToolApplication tooliApplicationViewModel) {
    instance.tooliApplicationViewModel = tooliApplicationViewModel;
  }

  /**
   * The SessionViewModel lands in userManagementViewModel.
   */
  public static void injectUserManagementViewModel(TooliApplication instance,
      SessionViewModel userManagementViewModel) {
    instance.userManagementViewModel = userManagementViewModel;
  }

  /**
   * The ReliableNotificationsViewModel is kept in configViewModel.
   */
  public static void injectConfigViewModel(TooliApplication instance,
      ReliableNotificationsViewModel configViewModel) {
    instance.configViewModel = configViewModel;
  }

  /**
   * This writes the analyticsTracker field, so renaming that field breaks this line.
   */
  public static void injectAppTracker(TooliApplication instance,
      AnalyticsUserEventHandler analyticsTracker) {
    instance.analyticsTracker = analyticsTracker;
  }

  /**
   * Writes mCalligraphyConfig; the parameter name fontConfig does not match the field.
   */
  public static void injectFontConfig(TooliApplication instance, CalligraphyConfig fontConfig) {
    instance.mCalligraphyConfig = fontConfig;
  }

  /**
   * DispatchingAndroidInjector<Object> is the dagger.android type that injects members into
   * Android framework objects according to their class.
   */
  public static void injectAndroidInjector(TooliApplication instance, DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  /**
   * The RunningActivityTracker is stored under runningActivityListener.
   */
  public static void injectRunningActivityListener(TooliApplication instance,
      RunningActivityTracker runningActivityListener) {
    instance.runningActivityListener = runningActivityListener;
  }

  /**
   * The NetworkStateMonitor lands in the field called networkStateMonitor.
   */
  public static void injectCoreServices(TooliApplication instance, NetworkStateMonitor networkStateMonitor) {
    instance.networkStateMonitor = networkStateMonitor;
  }

  /**
   * Stores the WalletPurchaseViewModel in walletViewModel.
   */
  public static void injectWalletViewModel(TooliApplication instance,
      WalletPurchaseViewModel walletViewModel) {
    instance.walletViewModel = walletViewModel;
  }

  public static void injectWalletBalanceViewModel(TooliApplication instance,
      BalanceViewModel walletBalanceViewModel) {
    instance.walletBalanceViewModel = walletBalanceViewModel;
  }

  /**
   * An AccountUpgradeViewModel fills upgradeAccountStatusViewModel.
   */
  public static void injectUpgradeAccountStatusViewModel(TooliApplication instance,
      AccountUpgradeViewModel upgradeAccountStatusViewModel) {
    instance.upgradeAccountStatusViewModel = upgradeAccountStatusViewModel;
  }

  /**
   * The method name says AppConfig, but the field written is appConfigurationsViewModel.
   */
  public static void injectAppConfig(TooliApplication instance,
      AppConfigurationsViewModel appConfigurationsViewModel) {
    instance.appConfigurationsViewModel = appConfigurationsViewModel;
  }
}
