/*
 * Shows a full-screen dialog with no frame that holds one alert view, saying coins were added and
 * offering a continue button. The steps run in lifecycle order: onCreate sets the style before the
 * dialog is built, onViewCreated sets up the alert, and onStart stretches the window. Tapping the
 * alert calls dismiss.
 */
package net.brisator.tooliprime.wallet.recharge.presentation.view.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.sacaps.toolitv.R

import net.brisator.tooliprime.vod.discovery.main.presentation.views.custom.FloatingTopAlertView

class RechargeSuccessDialog : DialogFragment() {

    companion object {
        fun newInstance(): RechargeSuccessDialog {
            return RechargeSuccessDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame, and theme 0 keeps the default theme.
        setStyle(STYLE_NO_FRAME, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.wallet_top_alert_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSuccessView()
    }

    private fun setupSuccessView() {
        val view = requireView().findViewById<FloatingTopAlertView>(R.id.topAlertView)
        val title = getString(R.string.recharge_wallet_screen_success_msg_title_coins_added)
        val description = getString(R.string.recharge_wallet_screen_success_msg_coins_added)
        // With autoDismiss false the alert stays up until the user acts, and the click callback
        // below is then the only way this code closes it.
        view.showAlert(
            title = title,
            msg = description,
            backgroundColor = R.color.kelleyGreen,
            iconRes = R.drawable.ic_coins,
            dismissText = getString(R.string.all_continue_btn_title),
            dismissBackgroundColor = R.color.black_32,
            autoDismiss = false
        )
        requireView()
            .findViewById<FloatingTopAlertView>(R.id.topAlertView)
            .setClickCallBack {
                dismiss()
            }
    }

    override fun onStart() {
        super.onStart()
        // The window is resized in onStart because the dialog exists by then. The safe calls skip
        // the resize when there is no dialog.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }
}
