/*
 * Writes the genres view-model factory into a GenresFragment. The field is assigned directly, so
 * each call replaces any earlier value, null included.
 */
package net.brisator.tooliprime.vod.discovery.genre.list.view;

import net.brisator.toolidependency.base.ViewModelFactory;
import net.brisator.toolidependency.vod.genre.factory.GenresViewModel;

public final class GenreInjector {

    public static void injectGenre(
            GenresFragment instance, ViewModelFactory<GenresViewModel> genresViewModelFactory) {
        instance.genresViewModelFactory = genresViewModelFactory;
    }
}
