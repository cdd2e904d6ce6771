/*
 * Static setters that assign EpgActivity's dependencies to its fields: two ViewModelFactory
 * instances, for EpgViewModel and DeepLinkViewModel, and a ChannelsSyncManager. Each setter only
 * writes one field, so those fields must be non-private and callers must invoke these before the
 * activity reads them. Nothing here checks for null.
 */
package net.brisator.tooliprime.livestream.epg.presentation.activity;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.core.source.remote.DeepLinkViewModel;
import net.brisator.toolidependency.livestream.channels.sync.ChannelsSyncManager;
import net.brisator.toolidependency.livestream.epg.presentation.viewmodel.EpgViewModel;

public final class EpgActivityInjector {
  public static void injectLoaderProvider(EpgActivity instance,
                                         ViewModelFactory<EpgViewModel> loaderProvider) {
    instance.loaderProvider = loaderProvider;
  }

  public static void injectDispatcherProvider(EpgActivity instance,
                                            ViewModelFactory<DeepLinkViewModel> dispatcherProvider) {
    instance.dispatcherProvider = dispatcherProvider;
  }

  public static void injectChannelSource(EpgActivity instance,
                                            ChannelsSyncManager channelSource) {
    instance.channelSource = channelSource;
  }
}
