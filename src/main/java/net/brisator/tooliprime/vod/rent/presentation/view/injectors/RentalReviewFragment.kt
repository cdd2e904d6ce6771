/*
 * Shows a rental review screen for a VOD title: header texts, a horizontal list of media providers
 * and the details of the selected provider (quality, subtitles, audio, price, watching hours).
 * onCreate injects the two view-model factories, and onViewCreated then wires the list and its
 * selection observer, observes provider results and seeds the selection from the activity-scoped
 * DetailViewModel. It then requests providers by title and media type. When results arrive they
 * replace the list and the cheapest provider is preselected. Each user selection is written back
 * to the shared connectivitySubject and rebinds the detail texts.
 */
package net.brisator.tooliprime.vod.rent.presentation.view.injectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.tooliprime.vod.rent.presentation.detail.DetailViewModel
import net.brisator.tooliprime.vod.rent.presentation.model.MediaProviderUIModel
import net.brisator.tooliprime.vod.rent.presentation.model.mapper.ModelMapper
import net.brisator.tooliprime.vod.rent.presentation.view.adapter.MediaProviderAdapter
import net.brisator.toolidependency.core.text.localizeDigits
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.vod.model.Media
import net.brisator.toolidependency.vod.model.PricedItem
import net.brisator.toolidependency.vod.rent.videoprovider.viewmodel.VideoProviderViewModel

class RentalReviewFragment: Fragment(){

    @Inject
    lateinit var videoProviderViewModelFactory: ViewModelFactory<VideoProviderViewModel>
    @Inject
    lateinit var rentUIStateViewModelFactory: ViewModelFactory<DetailViewModel>

    /**
     * Fragment-scoped; being lazy, the factory is first read in onViewCreated, after onCreate has
     * injected it.
     */
    private val videoProviderViewModel by lazy {
        ViewModelProvider(this, videoProviderViewModelFactory)
            .get(VideoProviderViewModel::class.java)
    }
    /**
     * Scoped to the activity, so this is the same DetailViewModel instance any other component of
     * the activity gets from the same factory, and connectivitySubject is shared through it.
     */
    private val rentUIStateViewModel: DetailViewModel by lazy {
        ViewModelProvider(
            requireActivity(), rentUIStateViewModelFactory
        ).get(DetailViewModel::class.java)
    }
    /**
     * Held by the fragment instance rather than the view, so it is reattached to each newly
     * created RecyclerView.
     */
    private val adapter = MediaProviderAdapter()


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_vod_rental_review_top, container, false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before either lazy view model is first touched, otherwise the lateinit
        // factories throw.
        AndroidSupportInjection.inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and result observers are attached before the selection is seeded and providers
        // are requested; header texts depend on neither.
        setupRecyclerView()
        observeProviderVideos()
        initProviderSelection()
        bindHeaderTexts()
    }

    private fun initProviderSelection() {
        // Seeds the selection with the activity's selectedVod and a false flag; the cast throws if
        // selectedVod is neither null nor a Media.
        rentUIStateViewModel.connectivitySubject.value =
            MediaProviderUIModel(
                rentUIStateViewModel.selectedVod as Media?,
                false
            )

        val mediaProviderUIModel =
            rentUIStateViewModel.connectivitySubject.value!!
        // Until provider results arrive, the list holds only this seeded entry.
        adapter.setMediaProviders(mutableListOf(mediaProviderUIModel))
        requestProviderVideo()
    }

    private fun requestProviderVideo() {
        // With a null title no request is made, and the list keeps only the seeded entry.
        rentUIStateViewModel.title?.let {
            videoProviderViewModel.fetchVideoProviders(it, rentUIStateViewModel.mediaType.name)
        }
    }

    private fun observeProviderVideos() {
        videoProviderViewModel.videoProvidersObservableResource.observe(viewLifecycleOwner) { response ->
            response?.let {
                // Null responses and null results are ignored, and null entries are dropped before
                // mapping.
                it.result?.filterNotNull()?.let(::updateAdapter)
            }
        }
    }

    private fun updateAdapter(list: List<PricedItem>) {
        val modelsList = ModelMapper.toModels(list)
        // Preselect the provider with the lowest coin price, starting from the current selection
        var cheaperBucketProvider = rentUIStateViewModel.connectivitySubject.value
        // A missing price counts as 0 coins on both sides, so a current selection without a price
        // is never replaced. Example: current 5 coins, list [8, 3, 3] gives 3, and the first
        // 3-coin provider wins because the comparison is strict.
        var priceBucket = (rentUIStateViewModel.connectivitySubject.value?.provider as PricedItem).price?.coins ?: 0
        modelsList.forEach {
            val otherBucketPrice = (it.provider as PricedItem).price?.coins ?: 0
            if (priceBucket > otherBucketPrice) {
                priceBucket = otherBucketPrice
                cheaperBucketProvider = it
            }
        }
        // Matched by id; if the seeded selection stays cheapest and no listed provider shares its
        // id, find gives null and the adapter gets index -1.
        val selectedProvider =
            modelsList.find { it.provider?.id == cheaperBucketProvider?.provider?.id }
        adapter.setMediaProviders(modelsList, modelsList.indexOf(selectedProvider))
    }

    private fun setupRecyclerView() {
        view!!.findViewById<RecyclerView>(R.id.mediaProvidersList).adapter = adapter
        view!!.findViewById<RecyclerView>(R.id.mediaProvidersList).layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        // The second element of each event becomes the shared selection; a null second stores null
        // and leaves the detail texts unchanged.
        adapter.selectionEvents.observe(viewLifecycleOwner) {
            it?.let {
                rentUIStateViewModel.connectivitySubject.apply {
                    value = it.second
                }
                it.second?.let { provider -> bindProviderVideo(provider) }
            }
        }
    }


    private fun bindHeaderTexts() {
        // Empty text when the view model has no subtitle.
        view!!.findViewById<TextView>(R.id.headerSubtitleText).text =
            rentUIStateViewModel.subtitle ?: ""
        view!!.findViewById<TextView>(R.id.episodeLabelText).text =
            rentUIStateViewModel.episodeLabel
    }

    private fun bindProviderVideo(mediaProviderUIModel: MediaProviderUIModel) {
        // The title is two string resources joined by a space.
        view!!.findViewById<TextView>(R.id.maxWatchingHoursTitleText).text = getString(R.string.vod_media_provider_info_screen_lbl_title_max_watching_hours_part1) + " " + getString(R.string.vod_media_provider_info_screen_lbl_title_max_watching_hours_part2)
        val pricedItem = mediaProviderUIModel.provider as PricedItem
        // HD as soon as one resolution reaches 720p, otherwise SD; empty when no resolutions
        val qualityString = pricedItem.qualities?.let {
            var quality = ""
            for (value in it) {
                // An entry that is not digits with an optional "p" counts as SD.
                val numericResolutionValue = value.replace("p", "").toIntOrNull() ?: 0
                if (numericResolutionValue >= 720) {
                    quality = getString(R.string.hd)// HD quality
                    break
                }
                quality = getString(R.string.sd) // SD quality
            }
            quality
        }?:""
        view!!.findViewById<TextView>(R.id.qualityText).text = qualityString
        // Null or empty subtitles show the not-supported label. One entry shows that entry
        // followed by the subtitles label, e.g. ["en"] becomes "en" plus the label. Two or more
        // show the multi label plus the subtitles label.
        val subtitleTypeString = when  {
            pricedItem.subtitles != null -> {
                (pricedItem.subtitles?.let {  subtitlesList ->
                    when {
                        subtitlesList.isNotEmpty() -> {
                            when {
                                subtitlesList.size ==1 -> {
                                    subtitlesList[0] + " " + getString(R.string.all_subtitles_lbl_title)
                                }
                                else -> {
                                    getString(R.string.all_multi_lbl_title) + " " + getString(R.string.all_subtitles_lbl_title)
                                }
                            }
                        }
                        else -> getString(R.string.all_not_supported_lbl_title)
                    }
                }
                    ?: getString(R.string.all_not_supported_lbl_title))
            }
            else -> getString(R.string.all_not_supported_lbl_title)
        }
        view!!.findViewById<TextView>(R.id.subtitlesText).text = subtitleTypeString
        // Same rules as subtitles, except a single audio entry is shown on its own without the
        // audio label.
        val audioTypeString = when {
            pricedItem.audio != null -> {
                pricedItem.audio?.let {
                    when {
                        it.isNotEmpty() -> {
                            when {
                                it.size == 1 -> {
                                    "" + it[0]
                                }
                                else -> {
                                    getString(R.string.all_multi_lbl_title) + " " + getString(R.string.all_audio_lbl_title)
                                }
                            }
                        }
                        else -> getString(R.string.all_not_supported_lbl_title)
                    }
                }?:getString(R.string.all_not_supported_lbl_title)
            }
            else -> getString(R.string.all_not_supported_lbl_title)
        }
        view!!.findViewById<TextView>(R.id.audioText).text = audioTypeString
        view!!.findViewById<TextView>(R.id.detailsText).text = pricedItem.name?:""
        // Coins come first, followed by the coins title after a space.
        view!!.findViewById<TextView>(R.id.coinsText).text = pricedItem.price?.coins.toString() + " " + getString(R.string.all_coins_title)

        // Value and currency are joined after a leading space, and the result goes through
        // localizeDigits with the current context.
        val rentPriceString = " ${pricedItem.price?.value} ${pricedItem.price?.currency}".localizeDigits(
            requireContext()
        )
        view!!.findViewById<TextView>(R.id.rentPriceText).text = rentPriceString
        // Empty text when watchingHours is null.
        view!!.findViewById<TextView>(R.id.maxWatchingHoursText).text = pricedItem.watchingHours?:""
    }

    companion object {
        /**
         * Takes no arguments; all screen state comes from the activity-scoped DetailViewModel.
         */
        fun newInstance(): RentalReviewFragment {
            return RentalReviewFragment()
        }
    }


}
