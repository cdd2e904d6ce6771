/*
 * Shows a set of titles in a two-column grid inside a dialog fragment and loads more pages as the
 * user scrolls. Titles, id and type arrive in the arguments bundle; readTitles stores the id and
 * type that observeTitles and PaginationListener need, so setupRecycler must run before them.
 * Reaching the last item appends five placeholder items and asks the view model for the next page,
 * and each LiveData emission drops the placeholders and appends the new titles. Losing the network
 * shows an error panel, and reconnecting rebuilds the list from the arguments.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.sacaps.toolitv.R

import dagger.android.support.AndroidSupportInjection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.InternetConnectivityListener
import net.brisator.toolidependency.vod.mediaprovider.di.MediaProvidersViewModel
import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VodType
import net.brisator.tooliprime.base.presentation.view.custom.ErrorHandlingView
import net.brisator.tooliprime.activityutils.hide as gone
import net.brisator.tooliprime.activityutils.show
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.adapter.TitleAdapter
import net.brisator.tooliprime.vod.mediaprovider.presentation.view.state.MediaProviderState

class VodTitlesDialog : BottomSheetDialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<MediaProvidersViewModel>

    private lateinit var adapter: TitleAdapter

    private var vodType: VodType? = null

    private var mediaId: String? = null

    private val viewDisposables = CompositeDisposable()

    /**
     * Created on first use, so it needs viewModelFactory, which onAttach injects.
     */
    private val viewModel by lazy { ViewModelProvider(this, viewModelFactory).get(MediaProvidersViewModel::class.java) }

    companion object {

        /**
         * The bundle keys written here must match the ones readTitles and bindTitleAndDesc read
         * back.
         */
        fun <T: Title> newInstance(id: String?, titles: ArrayList<T>, type: VodType,
                         title: String, desc: String): VodTitlesDialog {

            val dialog = VodTitlesDialog()
            val bundle = Bundle()
            bundle.putString("id", id)
            bundle.putSerializable("titles", titles)
            bundle.putSerializable("type", type)
            bundle.putString("title", title)
            bundle.putString("desc", desc)
            dialog.arguments = bundle
            return dialog
        }
    }

    /**
     * Returns a plain Dialog with SlideAnimationStyle instead of the BottomSheetDialog the
     * superclass would build.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = Dialog(requireContext(),
            R.style.SlideAnimationStyle)

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so viewModelFactory is set before anything reads
        // viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeNetwork()
        observeTitles()
        setupClickListeners()
        bindTitleAndDesc()
    }

    override fun onDestroyView() {
        // clear rather than dispose, so the same composite can take new subscriptions if the view
        // is created again.
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun bindTitleAndDesc() {
        view!!.findViewById<TextView>(R.id.tvTitle).text = arguments?.getString("title")
        view!!.findViewById<TextView>(R.id.tvDesc).text = arguments?.getString("desc")
    }

    private fun setupClickListeners() {
        view!!.findViewById<ImageView>(R.id.ivBack).setOnClickListener { dismiss() }
        view!!.findViewById<ImageView>(R.id.ivClose).setOnClickListener { dismiss() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.activity_media_provider_titles, container, false)
    }

    @Suppress("UNCHECKED_CAST")
    private fun readTitles(): ArrayList<Title>? {
        val bundle = arguments

        return if (bundle != null) {
            // Sets vodType and mediaId as a side effect, which observeTitles and the scroll
            // listener rely on.
            vodType = bundle.getSerializable("type") as VodType
            mediaId = bundle.getString("id")
            bundle.getSerializable("titles") as ArrayList<Title>?
        } else {
            null
        }
    }

    private fun setupRecycler() {

        val layoutManager = GridLayoutManager(requireContext(), 2)

        view!!.findViewById<RecyclerView>(R.id.rvTitles).layoutManager = layoutManager
        view!!.findViewById<RecyclerView>(R.id.rvTitles).setHasFixedSize(true)

        // Without arguments there is nothing to show, so the dialog closes itself.
        readTitles()?.let {

            val states = ArrayList<MediaProviderState>(it.map { MediaProviderState.VodState(it) })

            adapter = TitleAdapter(states, requireActivity())

            view!!.findViewById<RecyclerView>(R.id.rvTitles).adapter = adapter
        } ?: run {
            dismiss()
        }

        // setupRecycler runs again on every reconnect, so old listeners are dropped first to keep
        // only one paging listener.
        view!!.findViewById<RecyclerView>(R.id.rvTitles).clearOnScrollListeners()
        view!!.findViewById<RecyclerView>(R.id.rvTitles).addOnScrollListener(PaginationListener(
                layoutManager, this))

    }

    private fun observeTitles() {
        // Movies are observed through connectivitySubject and series through connectedSubject; any
        // other type, including null, observes nothing.
        when (vodType) {
            VodType.MOVIE -> viewModel.connectivitySubject
            VodType.SERIES -> viewModel.connectedSubject
            else -> null
        }.let { it as LiveData<List<Title>>? }?.observe(this, Observer { newTitles ->
            removeLoadingFooter()
            adapter.getTitles().addAll(newTitles!!.map { MediaProviderState.VodState(it) })
            adapter.notifyDataSetChanged()
        })
    }

    private fun showLoadingFooter() {
        val supportFragmentManager = activity?.supportFragmentManager
        // Once the view model reports the total reached, no placeholders are added and any left
        // are removed.
        if (viewModel.hasReachedTotal(adapter.getTitles().size)) {
            removeLoadingFooter()
            return
        }
        val currentPosition = adapter.getTitles().size
        // placeholder items shown while the next page is loading
        for (i in 1..5) {
            adapter.getTitles().add(MediaProviderState.SelectedState(true))
        }
        adapter.notifyItemRangeInserted(currentPosition, 5)
    }

    private fun removeLoadingFooter() {
        // filterIsInstance builds a separate list, so removing from the adapter's list while
        // iterating it does not modify the list being walked.
        adapter.getTitles().filterIsInstance<MediaProviderState.SelectedState>()
                .forEach { adapter.getTitles().remove(it) }
        adapter.notifyDataSetChanged()
    }

    private fun observeNetwork() {
        viewDisposables.add(
                InternetConnectivityListener.networkChangedRX
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe { isConnected ->
                            if (isConnected) {
                                view?.findViewById<FrameLayout>(R.id.flError)?.gone()
                                setupRecycler()
                            } else {
                                showInternetError()
                            }
                        }
        )
    }

    private fun showInternetError() {
        view?.findViewById<FrameLayout>(R.id.flError).show()
        view?.findViewById<ErrorHandlingView>(R.id.errorHandlingView)?.showDefaultError()
    }

    private class PaginationListener(private val manager: GridLayoutManager,
                                     private val dialog: VodTitlesDialog) : RecyclerView.OnScrollListener() {

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            // the next page is requested once the last item becomes visible
            val lastPosition = manager.findLastVisibleItemPosition()
            val adapter = dialog.adapter
            // Only fires when the last visible position is the final item, for example position 24
            // of a 25-item list.
            if (lastPosition != adapter.getTitles().size - 1) {
                return
            }

            val id = dialog.mediaId ?: return

            val type = dialog.vodType ?: return

            // Placeholders are added before the request, so the offset passed to loadTitles
            // includes them.
            dialog.showLoadingFooter()

            val viewModel = dialog.viewModel
            // When loadTitles returns false the listener removes itself, so no further pages are
            // requested.
            if (!viewModel.loadTitles(id, type, adapter.getTitles().size)) {
                dialog.view!!.findViewById<RecyclerView>(R.id.rvTitles).removeOnScrollListener(
                        this)
            }
        }
    }
}
