/*
 * Static setters that fill EpgChannelListActivity's view-model factory and adapter fields. The
 * method names don't mirror the fields: injectSupportedChannelsProvider sets viewModelFactory and
 * injectPresenter sets epgChannelListAdapter. Search by field name when tracing where a value
 * comes from.
 */
package net.brisator.tooliprime.livestream.epg.presentation.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.livestream.epgsupportedchannels.viewmodel.EpgSupportedChannelsViewModel;
import net.brisator.tooliprime.livestream.epg.presentation.cell.EpgChannelAdapter;

public final class EpgChannelListActivityInjector {
  public static void injectSupportedChannelsProvider(EpgChannelListActivity instance,
                                         ViewModelFactory<EpgSupportedChannelsViewModel> viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPresenter(EpgChannelListActivity instance,
                                                     EpgChannelAdapter epgChannelListAdapter) {
    instance.epgChannelListAdapter = epgChannelListAdapter;
  }
}
