/*
 * Builds the search view models on demand: each create method returns a brand-new instance from
 * its no-argument constructor, and the factory keeps no state between calls.
 */
package net.brisator.tooliprime.search.factory

import net.brisator.tooliprime.search.presentation.providers.FilterOptionsViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchFilterViewModel
import net.brisator.tooliprime.search.presentation.providers.SearchStateViewModel

class ScreenFactory {

        fun createChannelScreen(): FilterOptionsViewModel {
            return FilterOptionsViewModel()
        }

        fun createVodScreen(): SearchStateViewModel {
            return SearchStateViewModel()
        }

        fun createSearchScreen(): SearchFilterViewModel {
            return SearchFilterViewModel()
        }
}
