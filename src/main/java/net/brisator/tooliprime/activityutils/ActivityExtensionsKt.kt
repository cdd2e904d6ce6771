package net.brisator.tooliprime.activityutils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.telephony.TelephonyManager
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorInt
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.yalantis.ucrop.UCrop
import java.io.File
import net.brisator.toolidependency.core.common.NetworkUtils
import net.brisator.toolidependency.core.common.ScreenLayout
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent

/*
 * Helpers for activities, with the argument forms (name(activity)) that some callers use.
 */

/**
 * Hides the soft keyboard from the focused view, or from the window when nothing has focus.
 */
fun Activity.hideKeyboard() {
    val view = currentFocus ?: window.decorView
    view.hideKeyboard()
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(activity: Activity?) {
    activity?.hideKeyboard()
}

@JvmName("hideKeyboardOfFragment")
fun hideKeyboard(fragment: Fragment) = fragment.hideKeyboard()

/**
 * For fragments, whose activity may be gone: a null activity is left alone.
 */
fun Activity?.hideKeyboardFromFragment() {
    this?.hideKeyboard()
}

@JvmName("hideKeyboardFromFragmentOf")
fun hideKeyboardFromFragment(activity: Activity?) = activity.hideKeyboardFromFragment()

/**
 * Hides the soft keyboard that the given view is typing into.
 */
@Suppress("UNUSED_PARAMETER")
fun hideKeyboardFromView(activity: Activity, view: View) = view.hideKeyboard()

fun Activity.isKeyboardVisible(): Boolean = KeyboardVisibilityEvent.isKeyboardVisible(this)

/**
 * Shows the soft keyboard when it is hidden and hides it when it is shown.
 */
fun Activity?.toggleKeyboard() {
    val inputMethodManager = this?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    @Suppress("DEPRECATION")
    inputMethodManager?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
}

/**
 * The view that holds the activity's content (android.R.id.content).
 */
fun getRootContentView(activity: Activity): View = activity.findViewById(android.R.id.content)

/**
 * Immersive full screen: the status and navigation bars stay hidden until the user swipes them in.
 */
fun Activity.enableFullScreenMode() {
    @Suppress("DEPRECATION")
    window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            or View.SYSTEM_UI_FLAG_FULLSCREEN)
}

fun Activity.getScreenWidth(): Int = ScreenLayout.getScreenWidth(this)

@JvmName("getScreenWidthOf")
fun getScreenWidth(activity: Activity): Int = activity.getScreenWidth()

/**
 * A network that is still connecting counts as available, as in NetworkUtils.
 */
fun Context.isNetworkAvailable(): Boolean = NetworkUtils.isConnectedOrConnecting(this)

@JvmName("isNetworkAvailableOf")
fun isNetworkAvailable(activity: Context?): Boolean = NetworkUtils.isConnectedOrConnecting(activity)

val Context.isNetworkAvailable: Boolean
    @JvmName("isNetworkAvailableNow") get() = isNetworkAvailable()

/**
 * The ISO country of the mobile network, else of the SIM, else of the device locale, in lower case
 * (for example "jo").
 */
fun Context.getCountryCode(): String {
    val telephonyManager = getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return telephonyManager?.networkCountryIso.takeUnless { it.isNullOrEmpty() }
        ?: telephonyManager?.simCountryIso.takeUnless { it.isNullOrEmpty() }
        ?: resources.configuration.locale.country.toLowerCase()
}

@JvmName("getCountryCodeOf")
fun getCountryCode(context: Context): String = context.getCountryCode()

/**
 * Opens the url in the app that handles it, such as the store or a browser.
 */
fun openApkDownload(activity: Activity, url: String) {
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Opens the crop screen for the image; the result comes back to the activity with request code
 * UCrop.REQUEST_CROP. The cropped image is written to the cache directory.
 */
fun startImageCrop(activity: Activity, uri: Uri) {
    val destination = Uri.fromFile(File(activity.cacheDir, "cropped_${System.currentTimeMillis()}.jpg"))
    UCrop.of(uri, destination).start(activity)
}

/**
 * Activity form of Fragment.captureImageToCache: the camera writes the picture to imageName in the
 * cache directory, and the result comes back with requestCode.
 */
@JvmName("captureImageToCacheOf")
fun captureImageToCache(activity: Activity, requestCode: Int, imageName: String) {
    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
    if (cameraIntent.resolveActivity(activity.packageManager) == null) {
        return
    }
    val tempImage = File(activity.cacheDir.path, imageName)
    cameraIntent.putExtra(
        MediaStore.EXTRA_OUTPUT,
        FileProvider.getUriForFile(activity, "${activity.packageName}.provider", tempImage)
    )
    activity.startActivityForResult(cameraIntent, requestCode)
}

/**
 * Activity form of Fragment.pickImageFromGallery.
 */
@JvmName("pickImageFromGalleryOf")
fun pickImageFromGallery(activity: Activity, requestCode: Int) {
    val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        galleryIntent.type = "image/*"
        galleryIntent.action = Intent.ACTION_GET_CONTENT
        galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
    }
    activity.startActivityForResult(galleryIntent, requestCode)
}

/**
 * The full text with its last occurrence of highlighted drawn in color.
 */
@Suppress("UNUSED_PARAMETER")
fun buildHighlightedText(context: Context, highlighted: String, full: String, @ColorInt color: Int): Spannable {
    val spannable = SpannableString(full)
    val start = full.lastIndexOf(highlighted)
    if (start >= 0) {
        spannable.setSpan(ForegroundColorSpan(color), start, start + highlighted.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}
