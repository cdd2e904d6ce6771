/*
 * Maps the layout fragment_system_info to its binding class for Android data binding. The layout
 * resource id is translated to a local constant through a SparseIntArray, the root view's tag is
 * checked, and a SystemConfigurationBindingImpl is built; unknown ids give null. Tag strings map
 * back to layout ids, numeric ids map to bindable names, and two further mappers are listed as
 * dependencies.
 */
package net.brisator.tooliprime;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sacaps.toolitv.R;

import java.util.ArrayList;
import java.util.List;

import net.brisator.tooliprime.databinding.SystemConfigurationBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constant for fragment_system_info. It must be above 0, because SparseIntArray.get
   * returns 0 for a missing key and getDataBinder treats 0 as not found.
   */
  private static final int LAYOUT_FRAGMENTSYSTEMINFO = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_system_info, LAYOUT_FRAGMENTSYSTEMINFO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.fragment_system_info gives 1 and goes on to the tag check; any other
    // layout id gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTSYSTEMINFO: {
          // The tag must match exactly. A view tagged with anything else, such as a different
          // layout suffix, reaches the exception below.
          if ("layout/fragment_system_info_0".equals(tag)) {
            return new SystemConfigurationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system_info is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return null before views[0] is read, since reading it would otherwise
    // throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> mappers = new ArrayList<DataBinderMapper>(2);
    mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    mappers.add(new net.brisator.toolidependency.DataBinderMapperImpl());
    return mappers;
  }

  @Override
  public int getLayoutId(String tag) {
    // Tags look like "layout/fragment_system_info_0"; a null or unknown tag gives 0.
    if (tag == null) {
      return 0;
    }
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so 1 gives "viewModel" and 2 gives
    // null.
    return InnerBrLookup.sKeys.get(localId);
  }

  private static class InnerBrLookup {
    // The bindable names of this module's layouts: only the view model of fragment_system_info.
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final java.util.HashMap<String, Integer> sKeys = new java.util.HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_system_info_0", R.layout.fragment_system_info);
    }
  }
}
