/*
 * Holds four static setters that each write one view-model factory into a matching field of a
 * SeasonsFragment. Each assigns its argument directly, with no null check and no return value, so
 * a repeat call replaces the earlier value. They share no state, so they may run in any order.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.episodes.local.SeasonEpisodesViewModel;
import net.brisator.toolidependency.vod.info.viewmodel.MovieSeriesEpisodeViewModel;
import net.brisator.toolidependency.vod.mainvod.viewmodel.SeriesContinueWatchViewModel;
import net.brisator.toolidependency.vod.vodaction.interactor.TitleAcquiredActionViewModel;

public final class VodEpisodeActionInjector {
    public static void injectSeasonEpisodesFactory(
            SeasonsFragment instance,
            ViewModelFactory<SeasonEpisodesViewModel> seasonEpisodesFactory
    ) {
        instance.seasonEpisodesFactory = seasonEpisodesFactory;
    }

    public static void injectContinueWatchFactory(
            SeasonsFragment instance,
            ViewModelFactory<SeriesContinueWatchViewModel> continueWatchFactory
    ) {
        instance.continueWatchFactory = continueWatchFactory;
    }

    /**
     * The MovieSeriesEpisodeViewModel factory is kept under titleDetailsFactory, a field named
     * differently from its type.
     */
    public static void injectTitleDetailsFactory(
            SeasonsFragment instance,
            ViewModelFactory<MovieSeriesEpisodeViewModel> titleDetailsFactory
    ) {
        instance.titleDetailsFactory = titleDetailsFactory;
    }

    public static void injectTitleAcquiredActionFactory(
            SeasonsFragment instance,
            ViewModelFactory<TitleAcquiredActionViewModel> titleAcquiredActionFactory
    ) {
        instance.titleAcquiredActionFactory = titleAcquiredActionFactory;
    }
}
