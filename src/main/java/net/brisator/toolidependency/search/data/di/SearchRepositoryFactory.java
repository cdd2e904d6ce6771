/*
 * Builds a SearchRepository for injection by pulling a SearchAPI from the supplied provider and
 * passing it to the repository constructor. The get method delegates to provide. The static
 * helpers let callers build the factory, or the repository itself, without going through an
 * instance.
 */
package net.brisator.toolidependency.search.data.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import net.brisator.toolidependency.search.data.remote.SearchAPI;

public final class SearchRepositoryFactory implements Factory<SearchRepository> {
    private final Provider<SearchAPI> searchApiProvider;

    public SearchRepositoryFactory(Provider<SearchAPI> searchAPIProvider) {
        this.searchApiProvider = searchAPIProvider;
    }

    @Override
    public SearchRepository get() {
        return provide();
    }

    public SearchRepository provide() {
        return provideSearchRepository(searchApiProvider.get());
    }

    public static SearchRepositoryFactory create(Provider<SearchAPI> searchAPIProvider) {
        return new SearchRepositoryFactory(searchAPIProvider);
    }

    public static SearchRepository provideSearchRepository(SearchAPI searchApi) {
        return new SearchRepository(searchApi);

    }
}
