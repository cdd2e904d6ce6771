/*
 * Holds references to the views of the system configuration screen, which a concrete subclass
 * supplies through the constructor: twelve SystemConfigurationItem rows, the speed test layout and
 * its subtitle. The view model sits in a protected field that subclasses write through
 * setViewModel and that getViewModel reads back.
 */
package net.brisator.tooliprime.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import net.brisator.toolidependency.system.viewmodel.SystemInfoViewModel;
import net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem;

public abstract class SystemConfigurationBinding extends ViewDataBinding {
  public final SystemConfigurationItem accountTypeItem;

  public final LinearLayout goSpeedTestLayout;

  public final SystemConfigurationItem appSupportedPlatformItem;

  public final SystemConfigurationItem appVersionNumberItem;

  public final SystemConfigurationItem deviceImeiItem;

  public final SystemConfigurationItem deviceModelNumberItem;

  public final SystemConfigurationItem deviceNameItem;

  public final SystemConfigurationItem networkNameItem;

  public final SystemConfigurationItem networkStatusItem;

  public final SystemConfigurationItem networkTypeItem;

  public final SystemConfigurationItem operatingSystemItem;

  /**
   * Null until a subclass stores a model, so getViewModel returns null before then.
   */
  protected SystemInfoViewModel viewModel;

  public final TextView speedTestSubtitle;

  public final SystemConfigurationItem userCodeItem;

  public final SystemConfigurationItem userIdItem;

  /**
   * The parameter order differs from the field order: userIdItem comes first and userCodeItem last
   * among the items. All twelve items share one type, so a subclass that passes its views in any
   * other order swaps rows without any error.
   */
  protected SystemConfigurationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SystemConfigurationItem userIdItem, SystemConfigurationItem accountTypeItem,
      SystemConfigurationItem appSupportedPlatformItem, SystemConfigurationItem appVersionNumberItem,
      SystemConfigurationItem deviceImeiItem, SystemConfigurationItem deviceModelNumberItem,
      SystemConfigurationItem deviceNameItem, SystemConfigurationItem networkNameItem,
      SystemConfigurationItem networkStatusItem, SystemConfigurationItem networkTypeItem,
      SystemConfigurationItem operatingSystemItem, SystemConfigurationItem userCodeItem,
      LinearLayout goSpeedTestLayout, TextView speedTestSubtitle) {
    // The local field count passed to ViewDataBinding is the number of observable fields the
    // binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.accountTypeItem = accountTypeItem;
    this.goSpeedTestLayout = goSpeedTestLayout;
    this.appSupportedPlatformItem = appSupportedPlatformItem;
    this.appVersionNumberItem = appVersionNumberItem;
    this.deviceImeiItem = deviceImeiItem;
    this.deviceModelNumberItem = deviceModelNumberItem;
    this.deviceNameItem = deviceNameItem;
    this.networkNameItem = networkNameItem;
    this.networkStatusItem = networkStatusItem;
    this.networkTypeItem = networkTypeItem;
    this.operatingSystemItem = operatingSystemItem;
    this.speedTestSubtitle = speedTestSubtitle;
    this.userCodeItem = userCodeItem;
    this.userIdItem = userIdItem;
  }

  /**
   * Each subclass decides whether storing the model also marks the binding dirty or schedules a
   * rebind.
   */
  public abstract void setViewModel(SystemInfoViewModel viewModel);

  public SystemInfoViewModel getViewModel() {
    return viewModel;
  }
}
