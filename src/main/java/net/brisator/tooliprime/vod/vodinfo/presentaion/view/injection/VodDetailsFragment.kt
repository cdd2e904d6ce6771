/*
 * Shows the details of one title: its release year, its creators, a season selector for series and
 * a two-column cast grid. onCreate injects the credits factory and reads the Title from the
 * arguments. onViewCreated then binds the text fields, wires the season filter and listens for
 * season choices on an activity-scoped view model. It then subscribes to credits and builds the
 * cast list, which triggers the first credits request. Each credits response is mapped to CastUI
 * rows that replace the adapter contents. loadCredits uses the adapter, so it must only run after
 * setupActorsList has created it.
 */
package net.brisator.tooliprime.vod.vodinfo.presentaion.view.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodListResult
import net.brisator.toolidependency.vod.mainvod.viewmodel.CreditsViewModel
import net.brisator.toolidependency.vod.model.ContentType
import net.brisator.toolidependency.vod.model.Season
import net.brisator.toolidependency.vod.model.Series
import net.brisator.toolidependency.vod.model.Title
import net.brisator.tooliprime.activityutils.hide
import net.brisator.tooliprime.activityutils.setVisible
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.adapter.ActorAdapter
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.cast.CastUI
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.seasons.SeasonsBottomSheet
import net.brisator.tooliprime.vod.vodinfo.presentaion.view.viewmodel.CastViewModel

class VodDetailsFragment : Fragment() {

    /**
     * Null when no argument was stored; every binding in onViewCreated is then skipped and the
     * layout stays as inflated.
     */
    private var vodItem: Title? = null
    /**
     * Assigned in setupActorsList; loadCredits calls resetPeople on it, so no credits request may
     * happen before that.
     */
    private lateinit var actorsAdapter: ActorAdapter

    /**
     * Set by AndroidSupportInjection.inject in onCreate and must be set before creditVodViewModel
     * is first read.
     */
    @field:[Inject]
    lateinit var creditVodViewModelFactory: ViewModelFactory<CreditsViewModel>

    /**
     * Lazy so the factory is read only after injection; the view model is scoped to this fragment.
     */
    private val creditVodViewModel: CreditsViewModel by lazy {
        ViewModelProviders.of(this, creditVodViewModelFactory).get(
            CreditsViewModel::class.java
        )
    }

    /**
     * Scoped to the hosting activity, so any code that asks the same activity for CastViewModel
     * shares this instance and its dismissEvents.
     */
    private val vodDetailsViewModel: CastViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            CastViewModel::class.java
        )
    }

    companion object {
        /**
         * Stores the title under "vodItem", the key onCreate reads back; a null title is stored as
         * null.
         */
        fun newInstance(vodItem: Title?): VodDetailsFragment {
            val fragment = VodDetailsFragment()
            val bundle = Bundle()
            bundle.putSerializable("vodItem", vodItem)
            fragment.arguments = bundle
            return fragment
        }

        fun create(vodItem: Title?): VodDetailsFragment = newInstance(vodItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injects before super.onCreate, the order dagger-android expects for support fragments.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        // A missing bundle or key yields null.
        vodItem = arguments?.getSerializable("vodItem") as Title?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        vodItem?.let { vod ->
            vod.releaseYear?.let { showYear(it) }
            showCreators(vod.director)

            // The cast assumes every title typed SERIES is a Series instance.
            if (vod.type == ContentType.SERIES) {
                val series = vod as Series
                bindSeasonCount(series.featuredSeason)
                observeSeasons()
                // The season picker is only offered when there is more than one season
                if ((series.seasons?.size ?: 0) < 2) {
                    hide(this.view?.findViewById(R.id.vVodInfoSeasonFilterExpand))
                }
            }

            observeViewModel()
            setupActorsList()
        }
    }

    /**
     * Each emitted season rebinds the filter title and reloads credits for that season; the
     * observer is dropped with the view lifecycle.
     */
    private fun observeSeasons() {
        vodDetailsViewModel.dismissEvents.observe(viewLifecycleOwner,
            Observer { season -> bindSeason(season) })
    }

    private fun bindSeason(season: Season?) {
        // A null season or number shows the template followed by an empty number.
        showSeasonTitle(season?.seasonNumber?.toString() ?: "")
        // A null season id makes loadCredits return without clearing the current cast.
        loadCredits(season?.id, "SEASON")
    }


    private fun setupActorsList() {
        // The grid is vertical by default, so the divider below is drawn between rows.
        val layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvVodInfoDetailsActors).layoutManager = layoutManager

        val dividerItemDecoration =
            DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.rvVodInfoDetailsActors).context, layoutManager.orientation)
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.line_divider)
        // If the drawable is missing, the decoration keeps its default divider.
        if (drawable != null) {
            dividerItemDecoration.setDrawable(drawable)
        }
        requireView().findViewById<RecyclerView>(R.id.rvVodInfoDetailsActors).addItemDecoration(dividerItemDecoration)

        // Starts empty; it must exist before loadInitialCredits runs.
        actorsAdapter = ActorAdapter(requireContext(), arrayListOf())
        requireView().findViewById<RecyclerView>(R.id.rvVodInfoDetailsActors).adapter = actorsAdapter

        loadInitialCredits()
    }

    private fun loadInitialCredits() {
        vodItem?.let { vod ->
            when (vod) {
                is Series -> loadCredits(
                    vod.featuredSeason?.id ?: "",
                    "SEASON"
                )
                else -> loadCredits(vod.id, vod.type?.name)
            }
        }
    }

    private fun bindSeasonCount(featuredSeason: Season?) {
        // With no featured season, the filter keeps its inflated visibility and gets no click
        // listener.
        if (featuredSeason == null) return

        show(view?.findViewById(R.id.clVodInfoSeasonFilter))
        showSeasonTitle("${featuredSeason.seasonNumber}")
        requireView().findViewById<ConstraintLayout>(R.id.clVodInfoSeasonFilter).setOnClickListener {
            showSeasonPicker()
        }
    }

    private fun showSeasonPicker() {
        // This is only reached from the listener set in bindSeasonCount, which runs for SERIES
        // titles.
        val series = vodItem as Series

        // Same threshold as the hiding in onViewCreated: a null list counts as 0 and a single
        // season opens nothing.
        if ((series.seasons?.size ?: 0) < 2) return

        // The child fragment manager ties the sheet to this fragment.
        childFragmentManager.let { SeasonsBottomSheet.newInstance(series, 1).apply {
            show(it, "")
        } }
    }

    private fun showSeasonTitle(seasonNumber: String) {
        // The result is the template, a space and the localized number; season 3 gives the
        // template followed by a localized "3".
        val strTemplate = resources.getString(R.string.vod_info_screen_title_filter_season)
        val seasonNumberLocalized =
            seasonNumber.localizeDigits(requireContext())
        requireView().findViewById<TextView>(R.id.tvVodInfoSeasonFilter).text =
            "$strTemplate $seasonNumberLocalized"
    }

    private fun showCreators(creators: List<String>?) {
        // A null or empty list hides the label, value and divider; otherwise the names are joined,
        // so ["A", "B"] shows "A, B".
        if (creators == null) {
            setCreatorsVisible(false)
        } else {
            setCreatorsVisible(creators.isNotEmpty())

            if (creators.isNotEmpty()) {
                requireView().findViewById<TextView>(R.id.tvVodInfoDetailsCreators).text =
                    creators.joinToString(", ")
            }
        }
    }

    private fun setCreatorsVisible(visible: Boolean) {
        setVisible(requireView().findViewById(R.id.tvVodInfoDetailsCreatorsLabel), visible)
        setVisible(requireView().findViewById(R.id.tvVodInfoDetailsCreators), visible)
        setVisible(requireView().findViewById(R.id.vDividerCreators), visible)
    }

    private fun showYear(year: Int) {
        // For example, 0 hides the row and 1999 shows the localized digits.
        val visible = year > 0
        setYearVisible(visible)
        if (visible) {
            requireView().findViewById<TextView>(R.id.tvVodInfoDetailsYear).text =
                year.toString().localizeDigits(
                    requireContext()
                )
        }
    }

    private fun setYearVisible(visible: Boolean) {
        setVisible(requireView().findViewById(R.id.tvVodInfoDetailsYear), visible)
        setVisible(requireView().findViewById(R.id.tvVodInfoDetailsYearLabel), visible)
        setVisible(requireView().findViewById(R.id.vDividerYear), visible)
    }

    private fun loadCredits(resourceId: String?, type: String?) {
        // If either value is null, nothing happens and the cast currently shown stays.
        if (resourceId == null || type == null) return

        // Clears the list before the request, so the previous season's cast is not shown while the
        // new one loads.
        actorsAdapter.resetPeople()

        creditVodViewModel.loadCredits(id = resourceId, type = type)
    }

    private fun observeViewModel() {

        // Every row gets order 1.0 whatever the response holds, and the whole list replaces the
        // adapter's contents.
        val resultsObserver = Observer<VodListResult> { response ->
            val people = arrayListOf<CastUI>()
            response.result.castList.forEach { cast ->
                people.add(
                    CastUI(
                        id = cast.id,
                        name = cast.name,
                        character = cast.character,
                        gender = cast.gender,
                        profileURL = cast.profileURL,
                        order = 1.0,
                    )
                )
            }
            actorsAdapter.replacePeople(people)
        }

        // Registered with viewLifecycleOwner, so results stop being delivered once the view is
        // destroyed.
        creditVodViewModel.creditsVodObservableResource.observe(
            viewLifecycleOwner,
            resultsObserver,
            Observer { isConnected ->
            },
            Observer { error ->
            },
            Observer { error ->
            },
            Observer { error ->
            },
            Observer { error ->
            },
            Observer { error ->
            },
            Observer { error ->
            }
        )
    }
}
