/*
 * Builds the application settings screen, where each row opens another screen and the version row
 * shows whether an update is available. onCreate injects dependencies and sets the layout before
 * any row is wired, because every binder looks up views or reads injected fields. The update state
 * read from firebaseViewModel is cached in updateInfo, which the version row's click handler later
 * needs to open AppUpdateActivity. The language label is refreshed in onResume, and onRestart
 * finishes the activity and relaunches it with its own intent.
 */
package net.brisator.tooliprime.system.applicationsettings.presentation

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.sacaps.toolitv.R
import java.util.Locale
import javax.inject.Inject
import net.brisator.tooliprime.appupdate.presentation.view.activity.AppUpdateActivity
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity.ChatSettingsActivity
import net.brisator.tooliprime.speedtest.presentation.view.activity.SpeedTestActivity
import net.brisator.tooliprime.system.languagesettings.presentation.view.LanguageSettingActivity
import net.brisator.tooliprime.system.systemconfiguration.presentation.view.activity.SystemConfigurationsActivity
import net.brisator.toolidependency.core.update.domain.model.AppUpdate as UpdateInfo
import net.brisator.toolidependency.core.update.domain.model.UpdateType
import net.brisator.toolidependency.update.viewmodel.UpdateViewModel as FirebaseViewModel
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class ApplicationSettingActivity : LocalizedActivity() {
    /**
     * Null until showUpdateStatus runs, and still null if the view model has no current update;
     * openAppUpdate does nothing while it is null.
     */
    private var updateInfo: UpdateInfo? = null
    @Inject
    lateinit var userPreference: UserPreferences
    @Inject
    lateinit var firebaseViewModel: FirebaseViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before the binders below, because showUpdateStatus and
        // updateLanguageLabel read the injected lateinit fields, which would throw if read
        // uninitialized.
        dagger.android.AndroidInjection.inject(this)
        setContentView(R.layout.activity_app_settings)

        setupToolbar()
        bindSpeedTestRow()
        bindSystemConfigurationsRow()
        // setupAppVersion disables the version row, and only showUpdateStatus, called after it,
        // may enable it again, so this order matters.
        setupAppVersion()
        bindChatSettingsRow()
        bindLanguageRow()
        showUpdateStatus()
    }

    override fun onResume() {
        super.onResume()
        updateLanguageLabel()
    }

    private fun bindChatSettingsRow() {
        findViewById<ConstraintLayout>(R.id.clChatSettings).setOnClickListener { openChatSettings() }
    }

    private fun bindLanguageRow() {
        findViewById<ConstraintLayout>(R.id.clLanguageSettings).setOnClickListener { openLanguageSettings() }
    }

    private fun openChatSettings() {
        startActivity(Intent(this, ChatSettingsActivity::class.java))
    }

    private fun openLanguageSettings() {
        startActivity(Intent(this, LanguageSettingActivity::class.java))
    }

    private fun showUpdateStatus() {
        val currentUpdateInfo = firebaseViewModel.currentUpdate
        updateInfo = currentUpdateInfo
        if (currentUpdateInfo != null) {
            // OPTIONAL and CANCELED both count as an available update and enable the row, while
            // UP_TO_DATE disables it. Any other type leaves the hint text unchanged and the row
            // disabled by setupAppVersion, though updateInfo is still kept.
            when (currentUpdateInfo.type) {
                UpdateType.OPTIONAL, UpdateType.CANCELED -> {
                    findViewById<TextView>(R.id.tvApplicationVersionHint).text =
                        getString(R.string.application_setting_screen_item_application_version_hint_has_old_version)
                    setUpdateRowEnabled(true)
                }

                UpdateType.UP_TO_DATE -> {
                    findViewById<TextView>(R.id.tvApplicationVersionHint).text =
                        getString(R.string.application_setting_screen_item_application_version_hint_has_latest_version)
                    setUpdateRowEnabled(false)
                }

                else -> {}
            }
        } else {
            // With no update info, the screen shows the latest-version hint and keeps the row
            // disabled.
            findViewById<TextView>(R.id.tvApplicationVersionHint).text =
                getString(R.string.application_setting_screen_item_application_version_hint_has_latest_version)
            setUpdateRowEnabled(false)
        }
    }

    private fun setupAppVersion() {
        setUpdateRowEnabled(false)
        findViewById<TextView>(R.id.tvApplicationVersion).text = "2.12.1"
        findViewById<LinearLayout>(R.id.llApplicationVersion).setOnClickListener { openAppUpdate() }
    }

    private fun bindSystemConfigurationsRow() {
        findViewById<ConstraintLayout>(R.id.clSystemConfigurations).setOnClickListener { openSystemConfigurations() }
    }

    private fun bindSpeedTestRow() {
        findViewById<LinearLayout>(R.id.llSpeedTest).setOnClickListener { openSpeedTest() }
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_back_arrow)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
    }

    private fun updateLanguageLabel() {
        // A null or empty stored language leaves the label unchanged. Otherwise the code is
        // upper-cased with the default locale and passed to Language.valueOf, so "fr" selects FR.
        // A code other than en, fr or ar makes valueOf throw IllegalArgumentException.
        val language = userPreference.language ?: ""
        if (language.isNotEmpty()) {
            when (Language.valueOf(language.uppercase(Locale.getDefault()))) {
                Language.FR -> {
                    findViewById<TextView>(R.id.tvLanguage).text = getString(R.string.all_fr)
                }

                Language.AR -> {
                    findViewById<TextView>(R.id.tvLanguage).text = getString(R.string.all_ar)
                }

                Language.EN -> {
                    findViewById<TextView>(R.id.tvLanguage).text = getString(R.string.all_en)
                }
            }
        }
    }

    private fun openSystemConfigurations() {
        startActivity(Intent(this, SystemConfigurationsActivity::class.java))
    }

    private fun openAppUpdate() {
        // Only a cached update opens the update screen; the update info is passed along with the
        // fixed argument 602.
        updateInfo?.let {
            startActivity(AppUpdateActivity.newIntent(this, 602, it))
        }
    }

    private fun openSpeedTest() {
        SpeedTestActivity.start(this)
    }

    private fun setUpdateRowEnabled(enabled: Boolean) {
        findViewById<LinearLayout>(R.id.llApplicationVersion).isEnabled = enabled
    }

    /**
     * Each return from the stopped state closes this instance and starts a new one from the same
     * intent, so onCreate rebuilds every row, label and update hint.
     */
    public override fun onRestart() {
        super.onRestart()
        finish()
        startActivity(intent)
    }

    companion object {
        /**
         * The names must match the upper-cased stored language codes exactly, since
         * updateLanguageLabel looks them up with valueOf.
         */
        enum class Language {
            EN, FR, AR
        }
    }
}
