/*
 * Builds a filter option from one of four source models. Each secondary constructor wraps the
 * source in the matching SearchFilterType and copies some of its fields into the mutable name,
 * description and year; any field it does not set stays null.
 */
package net.brisator.toolidependency.search.ui

import net.brisator.toolidependency.livestream.channels.data.source.model.ChannelGenre
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel

class SearchItemImpl(override var filterType: SearchFilterType) : SearchItem {
    override var name: String? = null
    override var description: String? = null
    override var year: Int? = null

    /**
     * name becomes the enum constant's name, e.g. "MOVIE", and year carries titleRes.
     */
    constructor(searchType: SearchTypeUIModel):
            this(filterType = SearchFilterType.SearchTypeFilter(searchType)) {
        name = searchType.searchItemType.name
        year = searchType.titleRes
        description = null
    }

    /**
     * name takes the genre id and description takes its name.
     */
    constructor(category: ChannelGenre): this(SearchFilterType.ChannelCategoryFilter(category)) {
        name = category.id
        description = category.name
        year = null
    }

    constructor(genreUI: VodGenreUiModel): this(SearchFilterType.GenreFilter(genreUI)) {
        name = genreUI.id
        description = genreUI.name
        year = null
    }

    /**
     * Only year is set, and it holds the option's titleRes.
     */
    constructor(releaseYearUIModel: ReleaseYearUIModel): this(SearchFilterType.ReleaseYearFilter(releaseYearUIModel)) {
        name = null
        description = null
        year = releaseYearUIModel.titleRes
    }
}
