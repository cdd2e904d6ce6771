/*
 * Runs the language screen with two view models: the settings one gives the stored language
 * through getConnectedSubject, sends a change with changeLanguage and reports its outcome through
 * getConnectivitySubject, while the notifications one only clears. onCreate first checks the
 * stored language's radio, then starts observing, and only then attaches the radio listener. A
 * success stores the language and restarts from home. Every failure path runs showCurrentLanguage,
 * so the radio and the view model's current language fall back to the stored one.
 */
package net.brisator.tooliprime.system.languagesettings.presentation.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.core.common.LocaleHelper
import net.brisator.toolidependency.notifications.viewmodel.ClearNotificationsViewModel
import net.brisator.toolidependency.system.languagesettings.di.LanguageSettingsViewModel
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.activityutils.showNoInternetSnackbar
import net.brisator.tooliprime.activityutils.showServerDownSnackbar
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.home.presentation.view.HomeActivity

/**
 * Lists the app's languages with the stored one checked. Picking another one sends it to the
 * server; once the server accepts it, it is stored, the stored notifications (written in the old
 * language) are cleared and the app starts again from home in the new language.
 */
class LanguageSettingActivity : LocalizedActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<LanguageSettingsViewModel>

    @Inject
    lateinit var clearNotificationsViewModelFactory: ViewModelFactory<ClearNotificationsViewModel>

    private val viewModel: LanguageSettingsViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(LanguageSettingsViewModel::class.java)
    }

    private val clearNotificationsViewModel: ClearNotificationsViewModel by lazy {
        ViewModelProvider(this, clearNotificationsViewModelFactory).get(ClearNotificationsViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate, so the lateinit factories are set before anything
        // can touch the lazy view models.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_setting)
        setupToolbar()
        showCurrentLanguage()
        observeLanguageChange()
        findViewById<RadioGroup>(R.id.rgLanguages).setOnCheckedChangeListener { _, checkedId ->
            val language = languageOf(checkedId)
            // Re-checking the stored radio, as showCurrentLanguage does after a failure, fires
            // this listener but sends no request because of this comparison. An id that isn't one
            // of the three radios gives null and is ignored.
            if (language != null && language != viewModel.getConnectedSubject()) {
                viewModel.changeLanguage(language)
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun showCurrentLanguage() {
        // The stored language is read again on each call, so after a refused change it, not the
        // refused one, becomes current again.
        val current = viewModel.getConnectedSubject()
        viewModel.setCurrentLanguage(current)
        findViewById<RadioButton>(radioOf(current)).isChecked = true
    }

    private fun observeLanguageChange() {
        val root = findViewById<View>(android.R.id.content)
        viewModel.getConnectivitySubject().observe(
            this,
            Observer { language -> onLanguageChanged(language) },
            Observer { loading -> setLoading(loading == true) },
            Observer { error ->
                // The radio goes back to the stored language when the server refuses the change.
                showCurrentLanguage()
                showDismissableSnackbar(root, error?.message ?: getString(R.string.all_unexpexted_error))
            },
            onServerError = Observer { showCurrentLanguage(); showServerDownSnackbar(root) },
            onNoInternet = Observer { showCurrentLanguage(); showNoInternetSnackbar(root) }
        )
    }

    private fun onLanguageChanged(language: Language?) {
        // A null result stops here, with nothing stored, cleared or restarted.
        language ?: return
        viewModel.setCurrentLanguage(language)
        // It is saved only after the server has accepted it, so a refused change never reaches
        // local storage.
        viewModel.saveLanguageLocally(language)
        clearNotificationsViewModel.clearNotifications()
        LocaleHelper.applyLocale(this, language.name)
        // Home and every screen above it are built again under the new language.
        startActivity(HomeActivity.createIntent(this).apply {
            // CLEAR_TASK, which needs NEW_TASK, empties the current task before home starts, so
            // going back can't reach a screen built in the old language.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        })
        finish()
    }

    private fun setLoading(loading: Boolean) {
        findViewById<ProgressBar>(R.id.pbLanguage).visibility = if (loading) View.VISIBLE else View.GONE
        // The group is disabled for as long as a request is loading and enabled again when loading
        // ends.
        findViewById<RadioGroup>(R.id.rgLanguages).isEnabled = !loading
    }

    private fun languageOf(radioId: Int): Language? = when (radioId) {
        R.id.rbLanguageEn -> Language.en
        R.id.rbLanguageFr -> Language.fr
        R.id.rbLanguageAr -> Language.ar
        else -> null
    }

    /**
     * This when has no else branch, so it has to name every Language value. A language added to
     * Language without a radio makes this fail to compile.
     */
    private fun radioOf(language: Language): Int = when (language) {
        Language.en -> R.id.rbLanguageEn
        Language.fr -> R.id.rbLanguageFr
        Language.ar -> R.id.rbLanguageAr
    }
}
