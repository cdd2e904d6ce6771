/*
 * Builds the movies home screen as a vertical stack of child fragments, one per dynamic-content
 * row. refreshList asks the inherited dynamicContentViewModel to load the MOVIES screen for
 * Android mobile and observes two subjects. Values from the connected subject are shown as an
 * ExceptionError. A row list from the connectivity subject hides the loading view, places the
 * genre filter, then goes to addSections. Each section helper appends a FrameLayout to
 * vodSectionsContainer and fills it with the row's fragment, built from the inherited genre.
 */
package net.brisator.tooliprime.vod.discovery.movies.presentation.view.collections

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.sacaps.toolitv.R
import net.brisator.tooliprime.activityutils.replaceChildFragment
import net.brisator.tooliprime.vod.discovery.main.presentation.state.VodsErrorSealed
import net.brisator.tooliprime.vod.discovery.main.presentation.views.injection.VodMainFragment
import net.brisator.toolidependency.core.common.DeviceType
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenRow
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentSection
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.ScreenType

class MoviesHomeFragment : VodMainFragment() {

    init {
        // Set during construction, so the inherited selectedIndex is already 1 before any
        // lifecycle callback reads it.
        selectedIndex = 1
    }

    /**
     * Does not return a view model: it puts a GenreFilterFragment, with the current genre under
     * "vod_filter_genre_key", into clVodFeaturedLayout.
     */
    fun getVodItemViewModel() {
        val bundle = Bundle()
        bundle.putParcelable("vod_filter_genre_key", genre)
        replaceChildFragment(this, GenreFilterFragment.newInstance(bundle), com.sacaps.toolitv.R.id.clVodFeaturedLayout, false)
    }

    override fun refreshList() {
        dynamicContentViewModel.loadDynamicContent(ScreenType.MOVIES, DeviceType.ANDROID_MOBILE)
        // Both observers use this fragment as lifecycle owner, so they only receive values while
        // it is active.
        dynamicContentViewModel.getConnectedSubject().observe(this) {
            showErrorKind(VodsErrorSealed.ExceptionError(it))
        }

        dynamicContentViewModel.getConnectivitySubject().observe(this) {
            // The double-bang requires the fragment's view to exist when rows arrive; otherwise
            // this throws.
            view?.findViewById<View>(R.id.vodLoadingView)!!.visibility = View.GONE
            // The filter is placed before the sections, so it is set up first on every row
            // delivery.
            getVodItemViewModel()
            addSections(it)
        }
    }

    // Adds one child fragment per row, in row order, picked by the row's display type
    private fun addSections(it: List<DynamicContentScreenRow>) {
        // Publishes the full row count, including rows whose display type is skipped below.
        vodMainErrorViewModel.connectivitySubject.value = it.size
        // Index is the position after sorting, not the order value: orders 3, 1, 2 become indexes
        // 0, 1, 2 for the rows with orders 1, 2, 3.
        it.sortedBy { it.order }.forEachIndexed { index, row ->

            when (row.displayType) {

                DynamicContentSection.VOD_STANDARD_TITLES -> addStandardSection(row.title, row.filter, index)

                DynamicContentSection.VOD_CONTINUE_WATCHING_TITLES -> addContinueWatchingSection(
                    row.title,
                    row.filter,
                    index
                )

                DynamicContentSection.VOD_UNLOCKED_TITLES -> addUnlockedSection(row.title, row.filter, index)

                DynamicContentSection.VOD_MY_LIST_TITLES -> addMyListSection(row.title, row.filter, index)

                // Collection rows get no filter, unlike standard rows.
                DynamicContentSection.VOD_TITLE_COLLECTION -> addTitleCollectionSection(row.title, index)
                else -> {}
            }
        }
    }

    private fun addStandardSection(title: String?, filter: String?, index: Int) {
        val frameLayout = FrameLayout(requireContext())
        // The id is index + 1, so rows get ids 1, 2, 3 and so on in sorted order.
        // replaceChildFragment uses this id as the container.
        frameLayout.id = index + 1
        frameLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // The frame must be attached to the container before the fragment replace, because that
        // replace looks up the container by this id.
        view?.findViewById<LinearLayout>(R.id.vodSectionsContainer)!!.addView(frameLayout)

        val secondaryFragment = MoviesRowFragment.newInstance(genre, filter, title)

        replaceChildFragment(this@MoviesHomeFragment, secondaryFragment, frameLayout.id, false)
    }

    private fun addContinueWatchingSection(title: String?, filter: String?, index: Int) {
        val frameLayout = FrameLayout(requireContext())
        frameLayout.id = index + 1
        frameLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        view?.findViewById<LinearLayout>(R.id.vodSectionsContainer)!!.addView(frameLayout)

        // The filter parameter is taken but not passed on, here and in the unlocked and my-list
        // helpers.
        val secondaryFragment =
            ContinueWatchingMoviesFragment.newInstance(genre, title)

        replaceChildFragment(this@MoviesHomeFragment, secondaryFragment, frameLayout.id, false)
    }

    private fun addUnlockedSection(title: String?, filter: String?, index: Int) {
        val frameLayout = FrameLayout(requireContext())
        frameLayout.id = index + 1
        frameLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        view?.findViewById<LinearLayout>(R.id.vodSectionsContainer)!!.addView(frameLayout)

        val secondaryFragment = MyVodsFragment.newInstance(genre, title)

        replaceChildFragment(this@MoviesHomeFragment, secondaryFragment, frameLayout.id, false)
    }

    private fun addMyListSection(title: String?, filter: String?, index: Int) {
        val frameLayout = FrameLayout(requireContext())
        frameLayout.id = index + 1
        frameLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        view?.findViewById<LinearLayout>(R.id.vodSectionsContainer)!!.addView(frameLayout)

        val secondaryFragment = MoviesWatchListFragment.newInstance(genre, title)

        replaceChildFragment(this@MoviesHomeFragment, secondaryFragment, frameLayout.id, false)
    }
    private fun addTitleCollectionSection(title: String?, index: Int) {
        val frameLayout = FrameLayout(requireContext())
        frameLayout.id = index + 1
        frameLayout.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        view?.findViewById<LinearLayout>(R.id.vodSectionsContainer)!!.addView(frameLayout)
        val secondaryFragment = MovieCollectionsFragment.newInstance(genre, title)
        replaceChildFragment(this@MoviesHomeFragment, secondaryFragment, frameLayout.id, false)
    }

    companion object Factory {
        /**
         * Returns an instance with no arguments. Genre and other state come from the
         * VodMainFragment base.
         */
        fun create(): MoviesHomeFragment {
            return MoviesHomeFragment()
        }
    }

}
