/*
 * Shows an onboarding screen whose title, subtitle and button text come from the first successful
 * configuration status that the injected view model emits, and passes control to
 * attachFragmentIfResumed when the continue button is clicked. Injection runs in onAttach, so the
 * view model is set before onViewCreated subscribes to it. While the view exists, the activity
 * window carries FLAG_LAYOUT_NO_LIMITS. onDestroyView clears that flag and drops the subscription,
 * so it must stay paired with onViewCreated.
 */
package net.brisator.tooliprime.injection.model.member

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.sacaps.toolitv.R
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_onboarding_message.*
import net.brisator.tooliprime.activityutils.attachFragmentIfResumed
import net.brisator.toolidependency.appconfigurations.presenters.AppConfigurationsViewModel
import net.brisator.toolidependency.appconfigurations.presentation.viewmodel.status.AppConfigurationsUIStatus
import net.brisator.toolidependency.appconfigurations.data.source.remote.model.OnBoardingMessage

class OnboardingFragment : Fragment() {

    /**
     * Set by AndroidSupportInjection in onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var appConfigurationsViewModel: AppConfigurationsViewModel

    /**
     * Holds subscriptions bound to the view's life; clear() in onDestroyView disposes them but
     * keeps the container usable if the view is created again.
     */
    private val viewDisposables = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_onboarding_message, parent, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFullscreenFlag(true)
        setupContinueButton()

        // Non-success statuses are filtered out and take(1) completes after the first success, so
        // later configuration statuses never re-render the texts.
        appConfigurationsViewModel.getConnectedSubject()
            .filter { it.isSuccess() }
            .map { it.toSuccess() }
            .take(1)
            .doOnNext(::onStatusSuccess)
            .subscribe()
            .addTo(viewDisposables)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AndroidSupportInjection.inject(this)
    }

    private fun AppConfigurationsUIStatus.isSuccess(): Boolean {
        return this is AppConfigurationsUIStatus.UIStatusSuccess
    }

    private fun AppConfigurationsUIStatus.toSuccess(): AppConfigurationsUIStatus.UIStatusSuccess {
        // Unchecked cast; it is only reached after the isSuccess filter, so it cannot fail in this
        // chain.
        return this as AppConfigurationsUIStatus.UIStatusSuccess
    }

    private fun onStatusSuccess(state: AppConfigurationsUIStatus.UIStatusSuccess?) {
        // A null anywhere along the chain skips rendering, leaving the texts defined in the
        // layout.
        val onBoardingMessage = state?.appConfigurations?.onBoardingMessage
        onBoardingMessage?.let(::showOnBoardingMessage)
    }

    private fun showOnBoardingMessage(
        onBoardingMessage: OnBoardingMessage?
    ) {
        onBoardingMessage?.apply {
            // Synthetic view lookups can return null once the view is gone, and the ?. calls then
            // skip the update instead of throwing.
            onboardingTitle?.text = title
            onboardingSubtitle?.text = subtitle
            continueButton?.text = buttonText
        }
    }

    private fun setupContinueButton() {
        // Called from onViewCreated, the point at which the synthetic lookup can find the button
        // in the inflated view.
        continueButton?.setOnClickListener(::onContinueClicked)
    }

    private fun onContinueClicked(view: View) {
        navigateToNext()
    }

    private fun navigateToNext() {
        attachFragmentIfResumed(this, true)
    }

    override fun onDestroyView() {
        // Undoes the flag added in onViewCreated, so the activity's window does not keep extended
        // bounds after this screen goes away.
        setFullscreenFlag(false)
        viewDisposables.clear()
        super.onDestroyView()
    }

    private fun setFullscreenFlag(fullscreen: Boolean) {
        if (fullscreen) {
            // FLAG_LAYOUT_NO_LIMITS lets the window's layout extend past the screen bounds, for
            // example under the system bars.
            requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    companion object {
        fun newInstance(): OnboardingFragment = OnboardingFragment()
    }
}
