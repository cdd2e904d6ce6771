/*
 * Shows the user's chat settings by asking the view model to load them and, when a non-null result
 * arrives, building a ChatSettingsFragment from two flags and adding it to the layout's container.
 * onCreate sets the layout, then subscribes to the settings and error streams, and only then
 * starts the load. Load failures reach a handler that does nothing, so the screen stays without a
 * fragment.
 */
package net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.activity

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.tooliprime.activityutils.addFragmentToActivity
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.livestream.chat.chatsettings.presentation.view.fragment.ChatSettingsFragment
import net.brisator.toolidependency.chat.chatsettings.presentation.viewmodel.ChatSettingsViewModel
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.UserSettings
import net.brisator.toolidependency.base.ViewModelFactory

class ChatSettingsActivity : LocalizedActivity() {
    @Inject
    lateinit var factoryChatSettingsAcivityViewModel: ViewModelFactory<ChatSettingsViewModel>
    /**
     * Built on first access, which happens in observeViewModel during onCreate, so the lateinit
     * factory must already be injected by then or access throws.
     */
    private val viewModel: ChatSettingsViewModel by lazy { ViewModelProviders.of(this, factoryChatSettingsAcivityViewModel).get(ChatSettingsViewModel::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_chat_settings)
        observeViewModel()
        loadSettings()
    }

    private fun loadSettings() {
        viewModel.loadChatSettings()
    }

    private fun observeViewModel() {
        viewModel.chatSettingsLiveData.observe(this, Observer {
            onSettingsLoaded(it)
        })
        viewModel.chatSettingsErrorLiveData.observe(this, Observer {
            onLoadFailed()
        })
    }

    private fun onLoadFailed() {
        // Load errors are ignored.
    }

    private fun onSettingsLoaded(settings: UserSettings?) {
        // A null result adds no fragment.
        settings?.let {
            showChatSettings(it)
        }
    }

    private fun showChatSettings(settings: UserSettings) {
        // A missing flag counts as off, so a null chatPreviewOn or showPhotosOn becomes false.
        val fragment = ChatSettingsFragment.factory.newInstance(
            settings.chatPreviewOn ?: false,
            settings.showPhotosOn ?: false
        )
        addFragmentToActivity(
            fragment,
            R.id.chatSettingsFragmentContainer
        )
    }
}
