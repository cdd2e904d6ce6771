/*
 * Binds the system configuration layout's views to the base binding's fields by index and tracks
 * whether a rebind is pending. The static table gives each view with an id a slot from 5 to 18.
 * mapBindings fills a 19-slot array, whose slots 0 to 4 hold the root frame and four sections, and
 * the private constructor casts each slot into place. Dirty flags start set, are reset by
 * invalidateAll and are cleared by executeBindings, which writes nothing to any view.
 */
package net.brisator.tooliprime.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.sacaps.toolitv.R;

import net.brisator.toolidependency.system.viewmodel.SystemInfoViewModel;

public class SystemConfigurationBindingImpl extends SystemConfigurationBinding {

  /**
   * Null because the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.customAUserId,5);
        sViewsWithIds.put(R.id.customAccountType,6);
        sViewsWithIds.put(R.id.customAppVersionNumber,7);
        sViewsWithIds.put(R.id.customUserCode,8);
        sViewsWithIds.put(R.id.customAppSupportedPlatform,9);
        sViewsWithIds.put(R.id.customOperatingSystem,10);
        sViewsWithIds.put(R.id.customDeviceName,11);
        sViewsWithIds.put(R.id.customDeviceModelNumber,12);
        sViewsWithIds.put(R.id.customDeviceIMEI,13);
        sViewsWithIds.put(R.id.customNetworkType,14);
        sViewsWithIds.put(R.id.customNetworkName,15);
        sViewsWithIds.put(R.id.customNetworkStatus,16);
        sViewsWithIds.put(R.id.layoutGoSpeedTest,17);
        sViewsWithIds.put(R.id.tvSpeedTestSubtitle,18);
  }
  // views
  private final FrameLayout rootLayout;
  private final LinearLayout sectionOneLayout;
  private final LinearLayout sectionTwoLayout;
  private final LinearLayout sectionThreeLayout;
  private final LinearLayout sectionFourLayout;

  // holder for the flags
  private long mDirtyFlags = -1;

  public SystemConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 19 is the array size: one slot for each index from 0 through 18.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private SystemConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means the binding observes no local fields. Slots go in the base constructor's order:
    // for example, slot 5 (customAUserId) goes first as userIdItem and slot 9
    // (customAppSupportedPlatform) third, so this order and the static table must change together.
    super(bindingComponent, root, 0
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[5]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[6]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[9]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[7]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[13]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[12]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[11]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[15]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[16]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[14]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[10]
        , (net.brisator.tooliprime.system.systemconfiguration.presentation.view.custom.SystemConfigurationItem) bindings[8]
        , (android.widget.LinearLayout) bindings[17]
        , (android.widget.TextView) bindings[18]
        );
    this.rootLayout = (FrameLayout) bindings[0];
    // Clears the binding tag that mapBindings read to place this view in slot 0. The same is done
    // for each section.
    this.rootLayout.setTag(null);
    this.sectionOneLayout = (LinearLayout) bindings[1];
    this.sectionOneLayout.setTag(null);
    this.sectionTwoLayout = (LinearLayout) bindings[2];
    this.sectionTwoLayout.setTag(null);
    this.sectionThreeLayout = (LinearLayout) bindings[3];
    this.sectionThreeLayout.setTag(null);
    this.sectionFourLayout = (LinearLayout) bindings[4];
    this.sectionFourLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a first rebind, so hasPendingBindings is true right
    // after construction.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // Replaces any earlier flags rather than adding to them: a new instance goes from -1 to 0x2,
      // and hasPendingBindings stays true until executeBindings sets 0.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(SystemInfoViewModel viewModel) {
    // Only stores the model. It sets no dirty flag and requests no rebind, so hasPendingBindings
    // is unchanged.
    this.viewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Taken under the same lock as invalidateAll and hasPendingBindings. After this,
      // hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Variable 1 is the view model (see DataBinderMapperImpl's bindable names); any other is not
    // bound by this layout.
    if (1 == variableId) {
      // A null variable passes the cast and clears the model. An object of another type throws
      // ClassCastException.
      setViewModel((SystemInfoViewModel) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no field, so no change needs a rebind.
    return false;
  }
}
