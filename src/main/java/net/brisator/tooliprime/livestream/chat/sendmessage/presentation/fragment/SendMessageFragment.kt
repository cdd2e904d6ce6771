/*
 * Runs a chat message composer for a live stream. The user types text, can attach a picture from
 * the camera or the gallery, and chooses whether to post under their own name or anonymously.
 * newInstance packs the starting draft text, image path, anonymity and whether the picture button
 * is shown into the arguments, and onViewCreated applies them after wiring observers and
 * listeners. Every exit goes through returnResult. It posts a pair of a flag and a MessageUiModel
 * to the activity-scoped SendMessageViewModel and pops the back stack. The send button sets the
 * flag true, while tapping outside the editor or pressing back in the editor sets it false.
 */
package net.brisator.tooliprime.livestream.chat.sendmessage.presentation.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.RequestOptions
import com.github.siyamed.shapeimageview.CircularImageView
import com.sacaps.toolitv.R
import java.io.File
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_send_message.*
import net.brisator.toolidependency.chat.factories.ChatViewModel
import net.brisator.toolidependency.base.domain.exception.TooliException
import net.brisator.toolidependency.base.ViewModelFactory
import net.brisator.toolidependency.base.presentation.livedata.observeState
import net.brisator.toolidependency.base.ViewModelFactory as ActivityViewModelFactory
import net.brisator.toolidependency.core.text.isValidPhone
import net.brisator.toolidependency.core.text.isValidUrl
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.tooliprime.base.presentation.view.dialog.ChatImageDialog
import net.brisator.tooliprime.activityutils.addAfterTextChangedListener
import net.brisator.tooliprime.activityutils.captureImageToCache
import net.brisator.tooliprime.activityutils.loadAvatar
import net.brisator.tooliprime.activityutils.loadUrlFit
import net.brisator.tooliprime.activityutils.pickImageFromGallery
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.custom.EditTextBackEvent
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.custom.ImeBackListener
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.model.MessageUiModel
import net.brisator.tooliprime.livestream.chat.sendmessage.presentation.viewmodel.SendMessageViewModel

class SendMessageFragment : Fragment(), ChatImageDialog.ChatImageListener,
    ImeBackListener {

    companion object {
        /**
         * Stores the draft under the same keys that readArguments reads back and that returnResult
         * uses for its intent extras.
         */
        fun newInstance(
            message: String,
            image: String,
            isAnonymous: Boolean,
            isPhotosOn: Boolean
        ): SendMessageFragment {
            val args = Bundle()
            args.putString("message_return_key", message)
            args.putString("image_return_key", image)
            args.putBoolean("is_anonymous", isAnonymous)
            args.putBoolean("is_photos_on", isPhotosOn)
            val fragment = SendMessageFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Lives in the companion, so every instance shares it. Its value 1 matches the request
         * code passed to pickImageFromGallery, so gallery results are handled by the first branch
         * of onActivityResult.
         */
        private var galleryRequestCode = 1
    }

    @Inject
    lateinit var userInfoViewModelFactory: ViewModelFactory<UserInfoViewModel>

    /**
     * Scoped to this fragment and created lazily, so the factory injected in onCreate is already
     * set on first access.
     */
    private val userInfoViewModel by lazy {
        ViewModelProvider(this, userInfoViewModelFactory)
            .get(UserInfoViewModel::class.java)
    }

    @Inject
    lateinit var sendMessageViewModelFactory: ActivityViewModelFactory<SendMessageViewModel>

    /**
     * Scoped to the activity rather than the fragment, so sendResult is still observable by the
     * activity's other screens after this fragment is popped.
     */
    private val sendMessageViewModel by lazy {
        ViewModelProvider(requireActivity(), sendMessageViewModelFactory)
            .get(SendMessageViewModel::class.java)
    }

    @Inject
    lateinit var chatViewModelFactory: ActivityViewModelFactory<ChatViewModel>

    /**
     * Scoped to the activity. Here it only supplies userName for the avatar drawn when the user
     * has no profile photo.
     */
    private val chatViewModel by lazy {
        ViewModelProvider(requireActivity(), chatViewModelFactory)
            .get(ChatViewModel::class.java)
    }

    /**
     * URI of the last camera capture, rebuilt in onActivityResult from the fixed file name.
     */
    private var photoUri: Uri? = null
    private var isAnonymous = false

    private var imageName = "Pic"
    private var userName = ""
    private var fallbackImageUrl = ""
    /**
     * An empty string here means the user has no photo, and bindUserInfo then draws an avatar
     * instead of loading a URL.
     */
    private var profileImageUrl: String? = ""

    private var isPhotosOn = true

    /**
     * An empty or null path means no picture is attached. updateCharCount and setupClearImage use
     * this to decide whether the send button may show.
     */
    private var imagePath: String? = ""
    private var messageText: String? = ""

    /**
     * Kept so the keyboard listener can be removed in onDestroyView and before a new one is
     * registered.
     */
    private var keyboardUnregistrar: net.yslibrary.android.keyboardvisibilityevent.Unregistrar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection happens before super.onCreate so the lateinit factories are set before any
        // lazy view model is touched.
        dagger.android.support.AndroidSupportInjection.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_send_message, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Below API 26 the host activity is forced into landscape while this screen is shown.
        if (Build.VERSION.SDK_INT < 26)
            requireActivity().requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        // Drops any earlier registration so a recreated view does not stack a second keyboard
        // listener.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent.registerEventListener(requireActivity()) { isOpen: Boolean ->
            if (isOpen) showKeyboard()
        }

        // setupListeners applies a mode while isAnonymous is still false. readArguments then sets
        // the real mode from the arguments, so the argument value is the one that takes effect.
        observeViewModels()

        setupListeners()

        readArguments()

        setupTextWatcher()

        setupSendButton()
        setupNormalModeToggle()
        setupAnonymousToggle()
        setupImageRemove()
        setupClearImage()
    }

    private fun observeViewModels() {
        // Starts the fetch, then observes the result. observeState takes three observers, and here
        // the loading and error ones do nothing.
        userInfoViewModel.fetchUserInfo()

        userInfoViewModel.userInfo.observeState(this,
            Observer<User> { user ->
                userName = "${user.firstName} ${user.lastName}"

                // Null or empty photos are normalised to "" so bindUserInfo falls back to the
                // avatar.
                profileImageUrl = if (user.profilePhoto.isNullOrEmpty()) "" else user.profilePhoto

                bindUserInfo(userName, profileImageUrl, fallbackImageUrl)
            },
            Observer<Boolean> { },
            Observer<TooliException> { })
    }

    override fun onResume() {
        super.onResume()

        // Clearing and then requesting focus makes the editor take focus afresh on every resume.
        edtSendMessageTextMsg.clearFocus()
        edtSendMessageTextMsg.requestFocus()

        // Opens the keyboard 200 ms after resume instead of immediately.
        edtSendMessageTextMsg.postDelayed({ showKeyboard() }, 200)
    }

    private fun showKeyboard() {
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.showKeyboard(
            requireActivity(),
            edtSendMessageTextMsg
        )
    }

    private fun hideKeyboard() {
        net.yslibrary.android.keyboardvisibilityevent.util.UIUtil.hideKeyboard(requireActivity())
    }

    override fun onPause() {
        super.onPause()

        // Closes the keyboard whenever this screen pauses.
        hideKeyboard()
    }

    override fun onDestroyView() {
        // Setting the field to null makes the unregister call in onViewCreated a no-op if the view
        // is built again.
        keyboardUnregistrar?.unregister()
        keyboardUnregistrar = null
        super.onDestroyView()
    }

    private fun setupListeners() {

        edtSendMessageTextMsg.requestFocus()

        if (isAnonymous)
            showAnonymousMode()
        else
            showNormalMode()

        closeValidationErrorButton.setOnClickListener {
            validationErrorLayout.visibility = View.INVISIBLE
        }

        edtSendMessageTextMsg.setOnEditTextImeBackListener(this)

        // A tap on the root layout outside the controls returns the draft with shouldClose true.
        sendMessageRootLayout.setOnClickListener {
            returnResult(true)
        }
    }

    /**
     * The synthetic view references are read into nullable locals and checked, so a call that
     * finds no view is skipped. In anonymous mode it shows the anonymous label and the placeholder
     * image. Otherwise, a non-empty profile URL is loaded with loadUrlFit, and an empty one draws
     * an avatar from defaultImageUrl and chatViewModel.userName.
     */
    private fun bindUserInfo(userName: String?, profileImageUrl: String?, defaultImageUrl: String) {
        val userNameTextView: TextView? = chatUserNameTextView

        if (userNameTextView != null) {
            if (isAnonymous)
                userNameTextView.text =
                    getString(R.string.public_chat_screen_label_anonymous_username)
            else
                userNameTextView.text = userName
        }

        val userImageView: CircularImageView? = imgSendMessageProfileImgNormalPic

        if (userImageView != null) {
            if (isAnonymous)
                userImageView
                    .setImageResource(R.drawable.ic_user_placeholder)
            else if (!profileImageUrl.isNullOrEmpty())
                userImageView.loadUrlFit(
                    profileImageUrl,
                    R.drawable.ic_user_placeholder
                )
            else
                imgSendMessageProfileImgNormalPic.loadAvatar(
                    defaultImageUrl, chatViewModel.userName.toString(),
                    R.drawable.ic_user_placeholder)
        }
    }

    private fun readArguments() {
        val args = arguments

        // With no arguments, nothing is restored and the fields keep their defaults.
        args?.let { arguments ->
            arguments.let { argument ->
                messageText = argument.getString("message_return_key")
                imagePath = argument.getString("image_return_key")
                isAnonymous = argument.getBoolean("is_anonymous")
                isPhotosOn = argument.getBoolean("is_photos_on")
            }


            val existingMessage = messageText

            if (!existingMessage.isNullOrEmpty())
                edtSendMessageTextMsg.setText(messageText ?: " ")

            val existingImagePath = imagePath

            if (!existingImagePath.isNullOrEmpty())
                showImagePreview(imagePath ?: " ")

            if (isAnonymous)
                showAnonymousMode()
            else
                showNormalMode()

            if (isPhotosOn)
                picButton.visibility = View.VISIBLE
            else
                picButton.visibility = View.INVISIBLE

            // Runs after the text and image are restored, so the counter, its colour and the send
            // button match the draft.
            updateCharCount()
        }
    }

    private fun returnResult(shouldClose: Boolean) {

        // The trimmed text is both stored back and sent. For example, "  hi  " leaves as "hi".
        messageText = edtSendMessageTextMsg.text.toString().trim()
        val resultIntent = Intent()

        resultIntent.putExtra("message_return_key", messageText)
        resultIntent.putExtra("image_return_key", imagePath)
        resultIntent.putExtra("is_anonymous", isAnonymous)

        // The flag is the inverse of shouldClose. The send button passes false, giving true, while
        // a back press or an outside tap passes true, giving false.
        sendMessageViewModel.sendResult.value = !shouldClose to
                 MessageUiModel(messageText ?: "", imagePath ?: "", isAnonymous)

        // Pops the activity's back stack, which removes this screen.
        requireActivity().supportFragmentManager.popBackStack()
    }

    private fun setupTextWatcher() {
        edtSendMessageTextMsg.addAfterTextChangedListener {
            updateCharCount()
        }
    }

    /**
     * The counter shows the raw length, spaces included, against 100. For example, "hello" shows
     * "5/100" in white and 95 characters show "95/100" in red, since red starts at 90. An empty
     * editor shows "0/100".
     */
    private fun updateCharCount() {
        val message: String = edtSendMessageTextMsg.text.toString()

        val length = message.length

        if (length > 0)
            charCounterTextView.text = String.format(
                "%s%s",
                edtSendMessageTextMsg.getText()
                    .toString().length
                    .toString(), "/100"
            )
        else
            charCounterTextView.text = String.format(
                "%s",
                "0/100"
            )

        if (edtSendMessageTextMsg.getText()
                .toString().length >= 90
        )
            charCounterTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.red
                )
            )
        else
            charCounterTextView.setTextColor(
                ContextCompat.getColor(
                    requireActivity(), R.color.white
                )
            )

        val text = edtSendMessageTextMsg.text

        // The send button shows if the trimmed text is non-empty or a picture is attached.
        // Whitespace alone with no picture hides it.
        if (text != null && text.trim().isNotEmpty())
            sendMessageButtonParent.visibility = View.VISIBLE
        else if (imagePath.isNullOrEmpty())
            sendMessageButtonParent.visibility = View.INVISIBLE
        else
            sendMessageButtonParent.visibility = View.VISIBLE

        val input = edtSendMessageTextMsg.text.toString()

        // Editing only hides the phone/URL error once the text no longer matches either check.
        // Showing the error happens only on send.
        if (!input.isValidPhone() && !input.isValidUrl()) {
            validationErrorLayout.visibility = View.INVISIBLE
        }
    }


    private fun setupSendButton() {
        sendMessageButtonParent.setOnClickListener {
            val input = edtSendMessageTextMsg.text.toString().trim()

            // Text that looks like a phone number or a URL blocks sending. The error stays visible
            // and no result is returned.
            if (input.isValidPhone() || input.isValidUrl()) {
                validationErrorLayout.visibility = View.VISIBLE

                return@setOnClickListener
            }

            validationErrorLayout.visibility = View.INVISIBLE

            // The keyboard is closed before leaving, and returnResult(false) marks the result with
            // the flag true.
            hideKeyboard()

            returnResult(false)
        }
    }

    private fun setupNormalModeToggle() {
        showPersonalButton.setOnClickListener {
            showNormalMode()
        }
    }

    private fun setupAnonymousToggle() {
        anonymousUserButton.setOnClickListener {
            showAnonymousMode()
        }
    }

    private fun setupImageRemove() {
        // The picture button starts the permission request and then the camera/gallery chooser.
        picButton.setOnClickListener {
            openGallery()
        }
    }

    private fun setupClearImage() {
        clearImageButton.setOnClickListener {
            clearImageLayout.visibility = View.INVISIBLE
            // An empty path marks the attachment as removed.
            imagePath = ""

            val text = edtSendMessageTextMsg.text

            // If there is still text, the send button stays visible. Otherwise nothing is left to
            // send, so it is hidden.
            if (text != null && text.trim().isNotEmpty())
                return@setOnClickListener

            sendMessageButtonParent.visibility = View.INVISIBLE
        }
    }

    private fun showNormalMode() {
        // User info is rebound because anonymous mode overwrote the name label.
        isAnonymous = false

        showPersonalButton.visibility = View.INVISIBLE
        anonymousUserButton.visibility = View.VISIBLE

        bindUserInfo(userName, profileImageUrl, fallbackImageUrl)
    }

    private fun showAnonymousMode() {
        isAnonymous = true

        anonymousUserButton.visibility = View.INVISIBLE
        showPersonalButton.visibility = View.VISIBLE
        // Only the name label changes here. The profile image switches to the placeholder only the
        // next time bindUserInfo runs while isAnonymous is true.
        chatUserNameTextView.text = getString(
            R.string.public_chat_screen_label_anonymous_username
        )
    }

    private fun openGallery() {
        // The chooser opens only if READ_EXTERNAL_STORAGE is granted. A denial does nothing.
        com.tbruyelle.rxpermissions2.RxPermissions(requireActivity())
            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe { permissionGranted ->
                if (permissionGranted)
                    showImagePicker()
            }
    }

    private fun showImagePicker() {
        val chatImageDialog = ChatImageDialog()
        chatImageDialog.setListener(this)
        // The dialog reports the user's choice back through the ChatImageListener methods below.
        chatImageDialog.show(requireActivity().supportFragmentManager, "BottomSheet")

    }

    private fun requestStoragePermission() {
        try {
            // Despite its name, this method launches the gallery picker with request code 1. Any
            // exception is swallowed, so a failed launch leaves the screen unchanged.
            pickImageFromGallery(this, 1)
        } catch (e: Exception) {

        }
    }

    private fun openCamera() {
        try {
            // Launches the camera with request code 2 and the file name "Pic.jpg", which
            // onActivityResult uses to rebuild the file path.
            captureImageToCache(this, 2, "Pic.jpg")
        } catch (e: Exception) {
        }
    }

    //region ChatImageDialog.ChatImageListener

    override fun onFirstChosen() {
        // The dialog's first choice leads to the camera, and the second leads to the gallery.
        openCamera()
    }

    override fun onSecondChosen() {
        requestStoragePermission()
    }

    override fun onDismissed() {
        // After the chooser closes, the keyboard reopens with the same 200 ms delay used on
        // resume.
        edtSendMessageTextMsg.postDelayed({ showKeyboard() }, 200)
    }

    //endregion

    //region Activity Result

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        // Results other than RESULT_OK, such as a cancelled pick, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                // For a gallery pick, the returned content URI is stored as the image path as a
                // string.
                if (data!!.data != null) {
                    val photoUri = data.data

                    imagePath = photoUri!!.toString()
                    showImagePreview(imagePath ?: "")
                }
            } else if (requestCode == 1) {
                if (data!!.data != null) {
                    val photoUri = data.data

                    imagePath = photoUri!!.toString()
                    showImagePreview(imagePath ?: "")
                }
            } else if (requestCode == 2) {
                try {
                    // The camera result carries no data URI to read, so the path is rebuilt. Below
                    // Android 10 it points to "Pic.jpg" in external storage, and from Android 10
                    // on it points to "Pic.jpg" in the activity's cache directory. Any exception
                    // leaves the preview unchanged.
                    photoUri =
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
                            Uri.fromFile(File(Environment.getExternalStorageDirectory(),
                                "Pic.jpg"))
                        else
                            Uri.fromFile(File(requireActivity().cacheDir, "Pic.jpg"))

                    imagePath = photoUri.toString()
                    showImagePreview(imagePath ?: "")
                } catch (ignored: Exception) {
                }
            }
        }
    }

    //endregion

    private fun showImagePreview(imagePath: String) {
        // The removal control is shown, and Glide loads the path with placeholder 0, which is no
        // resource.
        clearImageLayout.visibility = View.VISIBLE
        val requestBuilder: RequestBuilder<Drawable> = Glide.with(this).load(imagePath)
            .apply(RequestOptions()).apply(RequestOptions().placeholder(0))
        requestBuilder.into(imageView)
        // Writes the path to the field as well, so calls from readArguments and onActivityResult
        // both leave it set.
        this.imagePath = imagePath
        // A picture alone is enough to send, so the send button is shown even when there is no
        // text.
        sendMessageButtonParent.visibility = View.VISIBLE
    }

    override fun onImeBack(editText: EditTextBackEvent?, text: String?) {
        // Pressing back in the editor returns the draft like an outside tap, with shouldClose
        // true.
        returnResult(true)
    }

}
