/*
 * Lets the user add or change their first and last name, pre-filled from the loaded profile.
 * onCreate injects two view-model factories and subscribes to the profile stream, whose data fills
 * the inputs and sets the title. Submitting runs local checks, then network and no-change checks,
 * before asking FullNameViewModel to save and observing its result. The stored fullName is shared
 * between loading, the no-change check and the save result. Loading state both shows
 * ErrorLoadingView and blocks touches on the whole window.
 */
package net.brisator.tooliprime.usermanagement.profile.fullname.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

import com.sacaps.toolitv.R

import javax.inject.Inject

import net.brisator.tooliprime.activityutils.hideKeyboardFromFragment
import net.brisator.tooliprime.activityutils.isNetworkAvailable as isNetworkAvailableFromFragment
import net.brisator.tooliprime.base.presentation.view.custom.ErrorLoadingView
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observe
import net.brisator.toolidependency.core.text.isValidLength
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemType
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.items.ProfileItemUI
import net.brisator.toolidependency.usermanagement.profile.presentation.ui.viewmodel.ProfileViewModel
import net.brisator.toolidependency.usermanagement.profile.fullname.presentation.viewmodel.FullNameViewModel
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model.FullNameResponse

class EditFullNameFragment : Fragment() {

    /**
     * Holds the loaded name as "first last". It stays null until populateFields sees at least one
     * item, and submitFullName compares against it to skip saving when nothing changed.
     */
    private var fullName: String? = null
    /**
     * Values taken from the profile items; the same-named locals in submitFullName shadow these
     * fields and do not update them.
     */
    private var firstName: String = ""
    private var lastName: String = ""
    @Inject
    lateinit var fullNameViewModelFactory: ViewModelFactory<FullNameViewModel>
    /**
     * Lazy so the factory is only read after injection in onCreate; the ViewModel is scoped to
     * this fragment.
     */
    private val fullNameViewModel by lazy {
        ViewModelProvider(this, fullNameViewModelFactory).get(FullNameViewModel::class.java)
    }
    @Inject
    lateinit var viewProfileViewModelFactory: ViewModelFactory<ProfileViewModel>
    private val viewProfileViewModel by lazy {
        ViewModelProvider(this, viewProfileViewModelFactory).get(ProfileViewModel::class.java)
    }

    /**
     * Null if the fragment has no activity on first access, in which case setLoading's non-null
     * assertion throws.
     */
    private val errorLoadingView by lazy {
        activity?.let { ErrorLoadingView(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must run before anything touches the lazy view models below, because both read
        // lateinit factories.
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewProfileViewModel.connectedSubject
        observeViewModel()
    }

    /**
     * The container is looked up in the activity's layout, not the fragment's, so the hosting
     * activity must contain flEditMyProfileLoadingView or this call throws.
     */
    private fun addErrorLoadingView() {
        val frameLayout =
            requireActivity().findViewById<FrameLayout>(R.id.flEditMyProfileLoadingView)
        frameLayout.addView(errorLoadingView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_full_name, container, false)
    }

    companion object {
        fun newInstance() = EditFullNameFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion throws if the inflated layout has no submitButton.
        this.view?.findViewById<Button>(R.id.submitButton)!!.setOnClickListener {
            submitFullName()
        }
        addErrorLoadingView()
        setupToolbar()
    }

    private fun setupToolbar() {
        (requireActivity() as AppCompatActivity).setSupportActionBar(view?.findViewById(R.id.toolbar))
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        (requireActivity() as AppCompatActivity).supportActionBar?.setDisplayShowHomeEnabled(true)
        // Starts blank; populateFields later sets either the Add or the Edit title.
        setTitle("")
        view?.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Reads both inputs and runs the checks in order, showing only the first failure. For example,
     * with both inputs empty, only the first-name-empty message appears. A save request is sent
     * only when all checks pass, the network is available and "first last" differs from the stored
     * fullName.
     */
    private fun submitFullName() {

        activity?.let { hideKeyboardFromFragment(it) }

        val firstName = requireView().findViewById<TextInputEditText>(R.id.firstNameInput).text.toString()
        val lastName = requireView().findViewById<TextInputEditText>(R.id.lastNameInput).text.toString()
        val fullName = "$firstName $lastName"

        when {
            firstName.isEmpty() -> {
                showSnackbar(getString(R.string.firstname_field_error_msg_empty))
            }
            lastName.isEmpty() -> {
                showSnackbar(getString(R.string.lastname_field_error_msg_empty))
            }
            !firstName.isValidLength() -> {
                showSnackbar(getString(R.string.firstname_field_error_msg_invalid))
            }
            !lastName.isValidLength() -> {
                showSnackbar(getString(R.string.lastname_field_error_msg_invalid))
            }
            else -> {
                if (requireActivity().isNetworkAvailableFromFragment()) {
                    // Compares the combined string, so "Ann" + "Lee" against a stored "Ann Lee"
                    // counts as unchanged and no request is made.
                    if (fullName == this.fullName) {
                        showSnackbar(getString(R.string.change_fullname_screen_error_msg_nodatachanged))
                    } else {
                        fullNameViewModel.updateFullName(firstName, lastName)
                        // Subscribes to the save result only after the update has been requested.
                        observeSaveState()
                    }
                } else {
                    showSnackbar(getString(R.string.all_error_msg_no_internet_connection))
                }
            }
        }
    }

    /**
     * The first observer gets the profile item list and the second the loading flag. Each of the
     * remaining seven shows a fixed error snackbar: no-internet, time-out, call-support, or
     * server-down for the rest.
     */
    private fun observeViewModel() {
        viewProfileViewModel.connectivitySubject.observe(this,
            Observer {
                populateFields(it!!)
            },
            Observer {
                setLoading(it!!)
            },
            Observer {
                showSnackbar(getString(R.string.all_error_msg_server_down))
            }, Observer {
                showSnackbar(getString(R.string.all_error_msg_server_down))
            }, Observer {
                showSnackbar(getString(R.string.all_error_msg_no_internet_connection))
            }, Observer {
                showSnackbar(getString(R.string.all_error_msg_server_down))
            }, Observer {
                showSnackbar(getString(R.string.all_error_msg_server_down))
            }, Observer {
                showSnackbar(getString(R.string.all_error_msg_time_out))
            }, Observer {
                showSnackbar(getString(R.string.all_error_title_call_support))
            }
        )
    }
    /**
     * fullName is rebuilt on every iteration, so it ends with the last FIRSTNAME and LASTNAME
     * values seen. After any item it contains at least the joining space and is never empty, so
     * the Edit title is used. With an empty list it keeps its earlier value, null on first load,
     * which gives the Add title.
     */
    private fun populateFields(fields: List<ProfileItemUI>) {
        fields.listIterator().forEach {
            if (it.type == ProfileItemType.FIRSTNAME) {
                this.firstName = it.value
            }
            if (it.type == ProfileItemType.LASTNAME) {
                this.lastName = it.value
            }
            this.fullName = this.firstName + " " + this.lastName
        }
        if (!fullName.isNullOrEmpty()) {
            setTitle(getString(R.string.change_fullname_screen_Edit_title))
            requireView().findViewById<TextInputEditText>(R.id.firstNameInput).setText(this.firstName)
            requireView().findViewById<TextInputEditText>(R.id.lastNameInput).setText(this.lastName)
        } else {
            setTitle(getString(R.string.change_fullname_screen_Add_title))
        }
    }

    /**
     * Same observer layout as observeViewModel, but the first observer receives the save response.
     */
    private fun observeSaveState() {
        fullNameViewModel.connectedSubject.observe(this,
            Observer {
                onSaveResult(it!!)
            },
            Observer {
                setLoading(it!!)
            },
            Observer {
                showSnackbar(getString(R.string.all_error_msg_server_down))
            },
            Observer {
                showSnackbar(getString(R.string.all_error_msg_server_down))
            },
            Observer {
                showSnackbar(getString(R.string.all_error_msg_no_internet_connection))
            },
            Observer {
                // Prefers the message carried by this error when present, falling back to the
                // generic server-down text.
                if (!it!!.message.isNullOrEmpty()) {
                    showSnackbar(it.message!!)
                } else {
                    showSnackbar(getString(R.string.all_error_msg_server_down))
                }
            },
            Observer {
                showSnackbar(getString(R.string.all_error_msg_server_down))
            },
            Observer {
                showSnackbar(getString(R.string.all_error_msg_time_out))
            },
            Observer {
                showSnackbar(getString(R.string.all_error_title_call_support))
            }
        )
    }

    private fun onSaveResult(response: FullNameResponse) {
        // Status is matched against "OK" ignoring case; any other status is silently ignored and
        // the screen stays open.
        if(response.status.equals("OK",true)) {
            // Rebuilt from the fields filled by populateFields, not from the submitted inputs,
            // before leaving the screen.
            this.fullName = this.firstName + " " + this.lastName
            requireActivity().onBackPressed()
        }
    }

    /**
     * Anchored to the submit button, so nothing is shown if the fragment's view is gone.
     */
    private fun showSnackbar(text: String) {
        view?.findViewById<Button>(R.id.submitButton)?.let {
            val snackbar = Snackbar.make(it, text, Snackbar.LENGTH_LONG)
            snackbar.dismiss()
            // Widens the snackbar to full width and allows up to three text lines so long error
            // messages are not cut off.
            snackbar.view.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            val textView = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
            textView.maxLines = 3
            snackbar.show()
        }

    }

    private fun setTitle(text: String) {
        // The cast throws if the host is not an AppCompatActivity; without a support action bar
        // the title is not changed.
        val activity: AppCompatActivity = requireActivity() as AppCompatActivity
        val actionbar: ActionBar? = activity.supportActionBar
        actionbar?.title = text
    }


    /**
     * Every call with true must be followed by one with false, because FLAG_NOT_TOUCHABLE stays
     * set on the activity window until cleared here.
     */
    fun setLoading(isLoading: Boolean) {
        val loadingView = errorLoadingView!!
        loadingView.setLoading(isLoading)
        // Block touches on the window while loading
        if (isLoading) {
            requireActivity().window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}
