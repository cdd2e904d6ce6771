/*
 * Supplies a DefaultDataSourceFactory that PlayerModule builds from the VODPlayerActivity. Each
 * get call first asks activityProvider for the activity. It then passes the activity to the static
 * provideDataSourceFactory, which delegates to the module and null-checks the result.
 */
package net.brisator.tooliprime.vod.tooliplayer.presentation.di;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import net.brisator.tooliprime.vod.tooliplayer.presentation.view.activity.VODPlayerActivity;

public final class DataSourceFactoryFactory implements Factory<DefaultDataSourceFactory> {
  private final PlayerModule module;

  /**
   * This provider is read on every get, so the module receives whatever activity the provider
   * returns at that moment, not one captured at construction.
   */
  private final Provider<VODPlayerActivity> activityProvider;

  public DataSourceFactoryFactory(
      PlayerModule module, Provider<VODPlayerActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public DefaultDataSourceFactory get() {
    return provideDataSourceFactory(module, activityProvider.get());
  }

  public static DataSourceFactoryFactory create(
      PlayerModule module, Provider<VODPlayerActivity> activityProvider) {
    return new DataSourceFactoryFactory(module, activityProvider);
  }

  /**
   * This method is static so a caller that already holds a resolved activity can call it directly,
   * without going through a Provider.
   */
  public static DefaultDataSourceFactory provideDataSourceFactory(
      PlayerModule instance, VODPlayerActivity activity) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideDataSourceFactory(activity));
  }
}
