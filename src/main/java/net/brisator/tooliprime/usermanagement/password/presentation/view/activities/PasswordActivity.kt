/*
 * Hosts the password screen and picks its content from the user info the view model emits. In
 * onCreate it sets up the toolbar, gets the view model through the injected factory and subscribes
 * to the connected subject. Each user state swaps a create or change fragment into the container.
 * An error shows a snackbar and closes the activity. Back presses go to backListener when one is
 * set.
 */
package net.brisator.tooliprime.usermanagement.password.presentation.view.activities

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.sacaps.toolitv.R
import javax.inject.Inject
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.usermanagement.password.model.UserInfoModel
import net.brisator.toolidependency.usermanagement.password.viewmodel.PasswordViewModel
import net.brisator.tooliprime.activityutils.hideKeyboard
import net.brisator.tooliprime.activityutils.showDismissableSnackbar
import net.brisator.tooliprime.base.presentation.view.activity.LocalizedActivity
import net.brisator.tooliprime.usermanagement.password.create.injection.CreatePasswordFragment
import net.brisator.tooliprime.usermanagement.password.change.injection.ChangePasswordFragment

class PasswordActivity: LocalizedActivity() {

  /**
   * Must be injected before onCreate reaches the ViewModelProvider call, or reading this lateinit
   * throws.
   */
  @Inject lateinit var factory: ViewModelFactory<PasswordViewModel>
  lateinit var viewModel: PasswordViewModel

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_password)
    setSupportActionBar(findViewById(R.id.toolbar))
    // The non-null assertion relies on setSupportActionBar having run on the line above.
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    setTitle(getString(R.string.change_password_screen_top_bar_title))

    // The provider is scoped to this activity, so the same view model instance outlives
    // configuration changes.
    viewModel = ViewModelProvider(this, factory).get(PasswordViewModel::class.java)

    observeViewModel()
  }

  private fun observeViewModel() {
    viewModel.getConnectedSubject().observe(this,
        Observer { handleState(it) }, onError = Observer { handleErrorState(it) })
  }

  // Social accounts without a password create one; accounts with a password change it.
  private fun handleState(state: UserInfoModel?) {
    // A null state is ignored. If social and hasPassword are both false, no fragment is shown.
    state?.let {
      if (it.social && !it.hasPassword) {
        navigateToCreatePassword()
      } else if (it.hasPassword) {
        navigateToChangePassword()
      }
    }
  }

  private fun handleErrorState(error: TooliException?) {
    error?.let { exception ->
      findViewById<RelativeLayout>(R.id.passwordActivityLayout)?.let {
        Snackbar.make(it as View, exception.message ?: "", Snackbar.LENGTH_LONG).apply {
          // The snackbar is widened to the full layout width, and its text may wrap to three
          // lines.
          view.layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT

          val textView: TextView = view.findViewById<View>(R.id.snackbar_text) as TextView
          textView.maxLines = 3
          show()
        }
      }
    }
    // This runs on every error callback, even when the error is null or the layout is missing.
    finish()
  }

  private fun navigateToCreatePassword() {
    replaceFragment(CreatePasswordFragment.newInstance(), "CreatePasswordFragment")
  }

  private fun navigateToChangePassword() {
    replaceFragment(ChangePasswordFragment.newInstance(), "ChangePasswordFragment")
  }

  private fun replaceFragment(fragment: Fragment, tag: String) {
    // Replace drops whatever fragment is in the container, so repeated emissions swap fragments
    // rather than stacking them. Nothing is added to the back stack.
    supportFragmentManager
        .beginTransaction()
        .replace(R.id.rlPasswordActivityContainer, fragment, tag)
        .commit()
  }

  private fun setTitle(s: String) {
    supportActionBar!!.title = s
  }

  private var backListener: BackPressListener? = null

  interface BackPressListener {
    fun onBack()
  }

  override fun onBackPressed() {
    // A set listener returns Unit, which is non-null, so the default back handling is skipped. It
    // runs only when no listener is set.
    backListener?.onBack()?: super.onBackPressed()
  }

  /**
   * Public, so other classes can show a dismissable snackbar. It does nothing if
   * passwordActivityLayout isn't found.
   */
  fun showMessage(msg: String) {
    showSnackbar(msg)
  }

  private fun showSnackbar(msg: String) {
    findViewById<RelativeLayout>(R.id.passwordActivityLayout)?.let {
      showDismissableSnackbar(it, msg)
    }
  }

  fun hideKeyboard() {
    // The cast makes the call resolve to the extension instead of this member.
    (this as AppCompatActivity).hideKeyboard()
  }
}
