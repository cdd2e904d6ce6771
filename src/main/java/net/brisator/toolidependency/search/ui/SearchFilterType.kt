/*
 * Tags a filter option with what it selects: a search type, a channel category, a VOD genre or a
 * release-year choice, each nullable. EmptyFilter and AllFilter carry no value.
 */
package net.brisator.toolidependency.search.ui

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel

sealed class SearchFilterType {
    class SearchTypeFilter(val searchType: SearchTypeUIModel? = null): SearchFilterType()
    class ChannelCategoryFilter(val category: ChannelGenre? = null): SearchFilterType()
    class GenreFilter(val genreUiModel: VodGenreUiModel? = null): SearchFilterType()
    class ReleaseYearFilter(val releaseYearUIModel: ReleaseYearUIModel? = null): SearchFilterType()
    object EmptyFilter: SearchFilterType()
    object AllFilter: SearchFilterType()
}
