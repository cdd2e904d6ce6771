/*
 * Shows video genres as a row of tabs with an added All tab first, and reports the chosen tab's
 * genre to a view model shared with the parent fragment. Injection in onAttach supplies the view
 * model factory. onViewCreated installs the tab listener and starts observing the genre resource.
 * Each emitted response hides the skeleton placeholder, rebuilds genresViewModel.genres and then
 * rebuilds the tabs from that list, so tab position and list index stay aligned.
 */
package net.brisator.tooliprime.vod.discovery.genre.list.view

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.sacaps.toolitv.R
import io.rmiri.skeleton.SkeletonViewGroup
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.genre.factory.GenresViewModel
import net.brisator.toolidependency.vod.genre.state.VodGenreUiModel

class GenresFragment : Fragment() {

    /**
     * Must be set before onViewCreated, because observeGenres there is the first use of
     * genresViewModel.
     */
    @Inject
    lateinit var genresViewModelFactory: ViewModelFactory<GenresViewModel>

    /**
     * Scoped to the parent fragment, so this fragment shares one GenresViewModel instance with the
     * parent and its other children; requireParentFragment throws if this fragment is not nested
     * inside another.
     */
    private val genresViewModel: GenresViewModel by lazy {
        ViewModelProvider(requireParentFragment(), genresViewModelFactory)[GenresViewModel::class.java]
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_genres, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTabs()
        // The observer's owner is the view lifecycle, so each recreated view receives the
        // current value.
        this.observeGenres()
    }

    private fun setupTabs() {
        this.view!!.findViewById<TabLayout>(R.id.tabLayoutGenres)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // The tab position is used as an index into genres, whose element 0 is the All
                    // entry: with three genres in the response there are four tabs, and tab 2
                    // sends the response's second genre.
                    genresViewModel.genresSubject.onNext(
                        genresViewModel.genres[
                                view!!.findViewById<TabLayout>(R.id.tabLayoutGenres).selectedTabPosition
                        ]
                    )
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {}
            })
    }

    private fun observeGenres() {
        genresViewModel.vodGenresObservableResource.observe(viewLifecycleOwner) { response ->
            this.view!!
                .findViewById<SkeletonViewGroup>(R.id.skeletonGenres)
                .setVisibility(View.GONE)
            // The All entry has an empty first value and a null third, and the response's genres
            // follow in order; this list must be assigned before populateTabs, since the tab
            // listener reads it.
            genresViewModel.genres = (arrayOf(
                VodGenreUiModel(
                    "",
                    getString(R.string.all_all_btn_title),
                    null
                )
            ).toList() + response.genres as List<VodGenreUiModel>).toMutableList()
            populateTabs()
        }
    }

    private fun populateTabs() {
        // The scroll reset runs 500 ms later, after the tabs below have been added.
        Handler(Looper.getMainLooper()).postDelayed({
            // the fragment may be hidden or its view gone once the delay has passed
            if (isVisible) {
                this.view
                    ?.findViewById<TabLayout>(R.id.tabLayoutGenres)
                    ?.setScrollPosition(0, 0f, false)
            }
        }, 500)
        // Adding the first tab to an emptied TabLayout selects it, which fires onTabSelected and
        // pushes the All entry to genresSubject on each rebuild.
        this.view!!.findViewById<TabLayout>(R.id.tabLayoutGenres).removeAllTabs()
        for (genres in genresViewModel.genres) {
            this.view!!.findViewById<TabLayout>(R.id.tabLayoutGenres)
                .addTab(this.view!!.findViewById<TabLayout>(R.id.tabLayoutGenres)
                    .newTab().setText(genres.name))
        }
    }
    companion object {
        fun newInstance(): GenresFragment {
            return GenresFragment()
        }
    }
}
