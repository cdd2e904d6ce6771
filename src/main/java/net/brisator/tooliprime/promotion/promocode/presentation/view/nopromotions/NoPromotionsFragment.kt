/*
 * Shows the empty-promotions layout, whose enter-promo-code button asks the hosting activity to
 * start redeeming. It takes RedeemPromoCodeUiViewModel from the activity's scope, so setting the
 * value here reaches PromoCodeActivity's observer, which then clicks its redeem button; the
 * fragment itself opens no dialog.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.view.nopromotions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.tooliprime.promotion.promocode.presentation.viewmodel.RedeemPromoCodeUiViewModel

class NoPromotionsFragment : Fragment() {

    companion object {
        fun newInstance() = NoPromotionsFragment()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the view-model factory is set before the lazy
        // view model is first read on a click.
        AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_no_promotions_found, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        setupClickListener()
    }

    // =============================================================================================
    // Redeem Promo Code Components
    // =============================================================================================
    @Inject
    lateinit var redeemPromoCodeUIViewModelFactory: ViewModelFactory<RedeemPromoCodeUiViewModel>
    /**
     * Using requireActivity() as the owner makes this the activity's instance, not a separate one
     * for each fragment.
     */
    private val redeemViewModel: RedeemPromoCodeUiViewModel by lazy {
        ViewModelProvider(requireActivity(), redeemPromoCodeUIViewModelFactory)
                .get(RedeemPromoCodeUiViewModel::class.java)
    }

    // =============================================================================================
    // Private methods
    // =============================================================================================
    private fun setupClickListener() {
        // Called from onViewCreated, so requireView() has a view here. Each click sets true again,
        // and LiveData delivers a repeated value too, so every press triggers the activity.
        requireView().findViewById<AppCompatButton>(R.id.btnEnterPromoCode).setOnClickListener {
            redeemViewModel.getConnectivitySubject().value = true
        }
    }
}
