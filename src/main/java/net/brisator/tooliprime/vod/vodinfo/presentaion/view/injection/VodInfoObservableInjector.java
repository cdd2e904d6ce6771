/*
 * Sets the similar-titles factory of a SimilarTitlesFragment, typed to movies through
 * VodSimilarTitlesViewModel<Movie>; the value is assigned directly, with no check, and a repeated
 * call overwrites it.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.info.viewmodel.VodSimilarTitlesViewModel;
import net.brisator.toolidependency.vod.model.Movie;

public final class VodInfoObservableInjector {
    public static void injectSimilarTitlesViewModelFactory(
            SimilarTitlesFragment instance,
            ViewModelFactory<VodSimilarTitlesViewModel<Movie>> similarTitlesViewModelFactory
    ) {
        instance.similarTitlesViewModelFactory = similarTitlesViewModelFactory;
    }
}
