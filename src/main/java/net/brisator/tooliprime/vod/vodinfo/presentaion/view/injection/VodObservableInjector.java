/*
 * Gives a SimilarSeriesFragment its series-typed similar-titles factory, writing it into the field
 * viewModelFactory rather than a field named after the parameter; the value is stored as passed.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.info.viewmodel.VodSimilarTitlesViewModel;
import net.brisator.toolidependency.vod.model.Series;

public final class VodObservableInjector {
    public static void injectSimilarTitlesViewModelFactory(
            SimilarSeriesFragment instance,
            ViewModelFactory<VodSimilarTitlesViewModel<Series>> similarTitlesViewModelFactory
    ) {
        instance.viewModelFactory = similarTitlesViewModelFactory;
    }
}
