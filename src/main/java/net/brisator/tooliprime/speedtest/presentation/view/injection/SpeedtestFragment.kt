/*
 * Runs a network speed test when the start button is pressed and shows the result on a speedometer
 * and two text views. The connection is checked first. If connected, startDefaultSpeedTest is
 * called and its result is observed with six observers, covering speed strings, a loading flag,
 * error messages, no-internet and server-down cases, plus one empty observer. Each speed reading
 * moves the speedometer and is rendered through setSpeedUnitText as a "number unit" string.
 */
package net.brisator.tooliprime.speedtest.presentation.view.injection

import android.os.Bundle
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.core.common.NetworkUtils
import net.brisator.toolidependency.preferences.di.SpeedTestViewModel
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.activityutils.showNoInternetSnackbar
import net.brisator.tooliprime.activityutils.showServerDownSnackbar
import net.brisator.tooliprime.speedtest.presentation.view.customview.TooliSpeedometer

class SpeedtestFragment : Fragment() {

  companion object {
    /**
     * The arguments bundle is attached empty, so no parameters are passed to the fragment.
     */
    fun newInstance(): Fragment {
      val args = Bundle()
      val fragment = SpeedtestFragment()
      fragment.arguments = args
      return fragment
    }
  }

  @Inject
  lateinit var viewModelFactory: ViewModelFactory<SpeedTestViewModel>

  /**
   * The lazy delegate defers reading viewModelFactory until first use, which happens in the click
   * listener. By then inject in onCreate has set the lateinit field.
   */
  private val viewModel: SpeedTestViewModel by lazy {
    ViewModelProvider(this@SpeedtestFragment, viewModelFactory).get(SpeedTestViewModel::class.java)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidSupportInjection.inject(this)
    super.onCreate(savedInstanceState)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.fragment_speedtest, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    this.view!!.findViewById<TooliSpeedometer>(R.id.speedometer).setWithTremble(false)
    // Before any test runs, the text shows zero with two decimals followed by the speedometer's
    // unit, e.g. "0.00 X" for unit X.
    setSpeedUnitText("%.2f".format(0f) + " " + view.findViewById<TooliSpeedometer>(
        R.id.speedometer).unit)


    this.view!!.findViewById<Button>(R.id.btnStartTest).setOnClickListener {
      // Without a connection no test starts, and only the no-internet snackbar is shown.
      if (NetworkUtils.isConnectedOrConnecting(activity)) {
        viewModel.startDefaultSpeedTest().observe(
            this,
            Observer { speedString ->
              if (speedString!!.isNotEmpty()) {
                this@SpeedtestFragment.view!!.findViewById<TooliSpeedometer>(R.id.speedometer).realSpeedTo(
                    speedString.toFloat())
                setSpeedUnitText(
                    "%.2f".format(speedString.toFloat()) + " " +
                        view.findViewById<TooliSpeedometer>(R.id.speedometer).unit)
              }
            },
            Observer { isLoading ->
              if (isLoading!!) {
                this@SpeedtestFragment.view!!.findViewById<Button>(R.id.btnStartTest).visibility = View.INVISIBLE
                this@SpeedtestFragment.view!!.findViewById<TextView>(R.id.tvTestInProgress).visibility = View.VISIBLE
              } else {
                this@SpeedtestFragment.view!!.findViewById<Button>(R.id.btnStartTest).visibility = View.VISIBLE
                this@SpeedtestFragment.view!!.findViewById<TextView>(R.id.tvTestInProgress).visibility = View.GONE
              }
            },
            Observer { },
            Observer { errorMessage ->
              val message = errorMessage?.message
              // An error without a message falls back to the same server-down snackbar used by the
              // last observer.
              if (message != null) activity?.showDismissableSnackbar(view, message)
              else activity?.showServerDownSnackbar(view)
            },
            Observer {
              activity?.showNoInternetSnackbar(view)
            },
            Observer {
              activity?.showServerDownSnackbar(view)
            }
        )
      } else {
        activity?.showNoInternetSnackbar(view)
      }
    }
  }

  /**
   * The input must contain a space between the number and the unit, otherwise textSpannableList[1]
   * throws. For "12.35 X", the span enlarges the first 5 characters and the multiline view gets
   * "12.35\nX". Only the first word after the space reaches the second line.
   */
  private fun setSpeedUnitText(dataPlanString: String) {
    /* the number is enlarged, and number and unit are also shown on separate lines */
    val textSpannable = SpannableString(dataPlanString)
    val textSpannableList = textSpannable.split(" ")
    textSpannable.setSpan(RelativeSizeSpan(1.5f), 0, textSpannableList[0].length, 0)

    requireView().findViewById<TextView>(R.id.tvSpeed).text = textSpannable
    requireView().findViewById<TextView>(R.id.tvSpeedMultiline).text =
        String.format("%s\n%s", textSpannableList[0], textSpannableList[1])
  }

}
