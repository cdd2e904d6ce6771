/*
 * Binds a flat list that mixes section rows (isSection true) with country rows. Each row's
 * isSection value picks the header layout or the country layout. A tap on a country row posts that
 * list entry to selectionEvents for an observer to handle.
 */
package net.brisator.tooliprime.usermanagement.countrycode.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.toolidependency.base.SingleLiveEvent
import net.brisator.toolidependency.usermanagement.country.presentation.model.CountryUIModel

class CountryCodeAdapter(mCountriesModelList: ArrayList<CountryUIModel?>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter keeps the list reference it is given; only setCountries can swap it out.
     */
    var countries = mCountriesModelList
        private set

    /**
     * Created on first access; click handlers post the chosen country model here.
     */
    val selectionEvents: SingleLiveEvent<CountryUIModel?> by lazy {
        SingleLiveEvent()
    }

    companion object {
        const val HEADER_VIEW = 0
        const val ITEM_VIEW = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        if (viewType == HEADER_VIEW) {
            val headerView: View =
                LayoutInflater.from(context).inflate(R.layout.item_country_code_header, parent, false)
            return HeaderViewHolder(headerView)
        }
        val messageView: View =
            LayoutInflater.from(context).inflate(R.layout.item_country_code, parent, false)
        return CountryViewHolder(messageView)
    }

    override fun getItemViewType(position: Int): Int {
        // Every entry must be non-null, because the `!!` throws on a null entry before the view
        // type is chosen.
        return if (!countries[position]!!.isSection) (ITEM_VIEW) else (HEADER_VIEW)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == HEADER_VIEW) {
            (holder as HeaderViewHolder).bind(countries[position])
        } else {
            (holder as CountryViewHolder).bind(countries[position])
        }
    }

    override fun getItemCount() = countries.size

    fun setCountries(list: List<CountryUIModel?>?) {
        // This replaces the adapter's reference, not its contents. notifyDataSetChanged then
        // rebinds every row, since no finer change is reported.
        countries = list as ArrayList<CountryUIModel?>
        notifyDataSetChanged()
    }

    inner class CountryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CountryUIModel?) {
            // For example, displayName "France" with code 33 shows "France (+33)".
            itemView.findViewById<TextView>(R.id.textCountryName).text = (item?.displayName + " (+" + item?.code + ")")
            itemView.findViewById<TextView>(R.id.textCountryFlag).text = (item?.flag)
            setClickListener()
        }

        private fun setClickListener() {
            itemView.setOnClickListener {
                // The position is read at click time, so the post sends whichever entry is in that
                // slot of the current list.
                selectionEvents.postValue(countries[absoluteAdapterPosition])
            }
        }
    }

    inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: CountryUIModel?) {
            val header = item?.sectionHeader
            // Section rows show their sectionHeader, not a country name.
            itemView.findViewById<TextView>(R.id.textSectionHeader).text = (header)
        }
    }
}
