package net.brisator.tooliprime.promotion.promocode.presentation.view.dialog

import androidx.appcompat.app.AppCompatActivity

/**
 * Tags the fragment with its class simple name in the activity's support fragment manager.
 */
fun AppCompatActivity.showPromoCodeDialog() {
    RedeemPromoCodeDialogFragment.newInstance().show(
        supportFragmentManager,
        RedeemPromoCodeDialogFragment::class.simpleName
    )
}

/**
 * The same sheet, for callers that pass the activity instead of calling on it.
 */
@JvmName("showPromoCodeDialogOf")
fun showPromoCodeDialog(activity: AppCompatActivity) = activity.showPromoCodeDialog()
