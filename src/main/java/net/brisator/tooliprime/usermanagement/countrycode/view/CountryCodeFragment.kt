/*
 * A country-code picker that shares an activity-scoped CountryCodeViewModel. When the view is
 * created, the countries are sorted by first letter and appended to viewModel.connectivitySubject,
 * with a section row before each new letter. The recycler adapter then wraps that same list.
 * Typing in the search view filters viewModel.connectedSubject, regroups the matches and hands
 * them to the adapter. A scroll listener shows the letter of the top row, and tapping a country
 * writes it to the view model's live data and pops the fragment back stack.
 */
package net.brisator.tooliprime.usermanagement.countrycode.view

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import java.util.Locale
import javax.inject.Inject
import net.brisator.tooliprime.base.presentation.view.custom.CustomSearchView
import net.brisator.tooliprime.activityutils.getScreenWidth
import net.brisator.tooliprime.activityutils.popBackStackFragments
import net.brisator.tooliprime.usermanagement.countrycode.adapter.CountryCodeAdapter
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.country.presentation.model.CountryUIModel
import net.brisator.toolidependency.usermanagement.country.presentation.CountryCodeViewModel

class CountryCodeFragment: Fragment() {
    /**
     * Scoped to the activity, so other screens of the same activity can read the chosen country.
     * The lazy access runs only after injection has set the factory.
     */
    private val viewModel: CountryCodeViewModel by lazy {
        ViewModelProviders.of(requireActivity(), countryCodeViewModelFactory).get(CountryCodeViewModel::class.java)
    }

    private var adapter: CountryCodeAdapter? = null

    @Inject lateinit var countryCodeViewModelFactory: ViewModelFactory<CountryCodeViewModel>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so countryCodeViewModelFactory is set before the
        // view model is first read in onViewCreated.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_country_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. The grouped rows must be in connectivitySubject before setupRecycler
        // hands that list to the adapter. setupSearch comes last, because filtering needs the
        // adapter.
        viewModel.setDisplayedCountryCodes(viewModel.fetchCountryCodes())
        buildGroupedList(ArrayList(viewModel.fetchCountryCodes()))
        setupRecycler()
        setupSearch()
    }

    override fun onStart() {
        super.onStart()
        activity?.let {
            getScreenWidth(it)
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.let {
            getScreenWidth(it)
        }
    }

    private fun observeSelection() {

        // Observed with viewLifecycleOwner, so the observer stops when the fragment's view is
        // destroyed.
        adapter?.selectionEvents?.observe(viewLifecycleOwner) { selectedCountry ->
            activity?.let {
                getScreenWidth(it)
            }
            viewModel.getCountryCodeLiveData().setValue(selectedCountry)
            popBackStackFragments(this)
        }
    }

    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.recyclerCountryCodes).setHasFixedSize(true)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerCountryCodes).layoutManager = layoutManager

        // The adapter holds the view model's list itself, so rows appended to connectivitySubject
        // show up once the adapter is notified.
        adapter = CountryCodeAdapter(viewModel.connectivitySubject!!)
        requireView().findViewById<RecyclerView>(R.id.recyclerCountryCodes).adapter = adapter

        observeSelection()
        addScrollListener(layoutManager)
    }

    private fun addScrollListener(layoutManager: LinearLayoutManager) {
        requireView().findViewById<RecyclerView>(R.id.recyclerCountryCodes).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The sticky header follows the first fully visible row. A section row shows its
                // displayName, and a country row shows the first letter of its name, so "Spain"
                // gives "S". An empty list clears the header.
                if (viewModel.connectivitySubject?.size != 0 && viewModel.connectivitySubject?.size!! > layoutManager.findFirstCompletelyVisibleItemPosition()) {
                    val data: CountryUIModel? = viewModel.connectivitySubject?.get(layoutManager.findFirstCompletelyVisibleItemPosition())
                    if (data != null && data.isSection) {
                        requireView().findViewById<TextView>(R.id.textSectionHeader).text =(data.displayName)
                    } else {
                        requireView().findViewById<TextView>(R.id.textSectionHeader).text =(data?.displayName?.toCharArray()?.get(0)?.toString())
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.textSectionHeader).text =("")
                }
            }
        })
    }

    private fun populateList(countries: List<CountryUIModel?>) {
        // The caller's list is copied because buildGroupedList sorts its argument in place.
        val list = ArrayList(countries)
        viewModel.setCountryCodes(ArrayList())
        buildGroupedList(list)
        adapter?.setCountries(viewModel.connectivitySubject)
    }

    private fun buildGroupedList(countries: ArrayList<CountryUIModel?>) {
        // Only the uppercased first character is compared, so the order within one letter keeps
        // the input order.
        countries.sortWith { country1, county2 ->
            country1?.displayName?.get(0).toString()
                .uppercase(Locale.getDefault()).compareTo(
                    county2?.displayName?.get(0).toString().uppercase(Locale.getDefault())
                )
        }

        val size: Int = countries.size
        if (size > 0) {
            var lastHeader = ""
            for (index in 0 until size) {
                val country: CountryUIModel? = countries[index]

                // The list is sorted by this same key, so each letter gets exactly one section
                // row. For example, Austria, Belgium, Brazil becomes A, Austria, B, Belgium,
                // Brazil.
                val header: String = country?.displayName?.get(0).toString().uppercase(Locale.getDefault())
                if (!TextUtils.equals(lastHeader, header)) {
                    lastHeader = header
                    viewModel.connectivitySubject!!.add(CountryUIModel(
                        "",
                        "",
                        -1,
                        "",
                       true,
                         header
                    ))
                }
                viewModel.connectivitySubject!!.add(country)
            }
        }
    }

    private fun filterCountries(text: String) {
        val filteredList = ArrayList<CountryUIModel?>()

        // An entry matches on its name, ignoring case, or on its code with any "+" removed from
        // the query. So "fr" matches "France", and "+44" matches code 44. An empty query matches
        // every entry.
        for (item in viewModel.connectedSubject) {
            if (item?.displayName?.lowercase(Locale.getDefault())?.contains(text.lowercase(Locale.getDefault())) == true
                || item?.code.toString().contains(text.replace("+", ""))
            ) {
                filteredList.add(item)
            }
        }

        populateList(filteredList)
    }

    private fun setupSearch() {
        requireView().findViewById<CustomSearchView>(R.id.searchCountryCode).setListener(object: CustomSearchView.SearchEventListener{
            override fun onClose(): Boolean {
                return true
            }

            override fun onQueryTextSubmit(s: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Every text change filters the list again and rebuilds the grouped rows.
                filterCountries(newText)
                return false
            }

        })
    }
    companion object {
        /**
         * The fragment takes no arguments; all its data comes from the shared view model.
         */
        fun newInstance(): CountryCodeFragment {
            return CountryCodeFragment()
        }
    }
}
