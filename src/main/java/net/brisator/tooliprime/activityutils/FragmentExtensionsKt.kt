/*
 * Extension helpers that run fragment transactions (replace, add, remove, attach, detach, hide,
 * show and back-stack pops) on an activity's support manager or on a fragment's child manager,
 * pass error texts and icons through from the hosting activity, and start camera or gallery
 * intents for a request code. Most helpers take the manager from the fragment's activity and
 * quietly do nothing when that activity is null. Every transaction is committed asynchronously, so
 * its effect shows only after the manager runs its pending actions. Plain-argument wrappers at the
 * end forward to the extension forms.
 */
package net.brisator.tooliprime.activityutils

import android.content.Intent
import android.os.Build
import android.provider.MediaStore
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import java.io.File

/**
 * The transaction runs on the given activity's supportFragmentManager, and the back-stack entry is
 * named by tag, which is empty by default.
 */
fun FragmentManager.replaceFragmentInActivityManager(activity: AppCompatActivity, fragment: Fragment, @IdRes containerViewId: Int, addToBckStack: Boolean = false, tag: String = "") {
    activity.supportFragmentManager?.let { fragmentManager ->
        fragmentManager.beginTransaction().apply {
            replace(containerViewId,fragment)
            if (addToBckStack) addToBackStack(tag)
        }.commit()
    }
}

/**
 * With a non-empty tag, the replace happens only when no fragment with that tag is found: if
 * "home" is already present, the call does nothing. With an empty tag, it always replaces, and the
 * new fragment carries no tag.
 */
fun AppCompatActivity.replaceOrAddFragmentWithTag(fragment: Fragment, @IdRes containerViewId: Int, addToBckStack: Boolean = false, tag:String = "") {
    when {
        tag.isNotEmpty() -> {
            when {
                supportFragmentManager?.findFragmentByTag(tag) == null -> {
                    supportFragmentManager?.let { fragmentManager ->
                        fragmentManager.beginTransaction().apply {
                            replace(containerViewId,fragment,tag)
                            if (addToBckStack) addToBackStack(tag)
                        }.commit()
                    }
                }
                else -> {
                    // fragment already exists in the fragment manager
                }
            }
        }
        else -> {
            supportFragmentManager?.let { fragmentManager ->
                fragmentManager.beginTransaction().apply {
                    replace(containerViewId,fragment)
                    if (addToBckStack) addToBackStack(tag)
                }.commit()
            }
        }
    }
}

/**
 * Uses add, so the new fragment is stacked over whatever is already in the container instead of
 * replacing it.
 */
fun FragmentActivity.addFragmentToActivity(fragment: Fragment, @IdRes containerViewId: Int, addToBckStack: Boolean = false, tag: String = "") {
    supportFragmentManager?.let { fragmentManager ->
        fragmentManager.beginTransaction().apply {
            add(containerViewId,fragment)
            if (addToBckStack) addToBackStack(tag)
        }.commit()
    }
}

/**
 * Does nothing while this fragment has no activity; name is used both as the fragment tag and as
 * the back-stack entry name.
 */
fun Fragment.replaceFragmentInHost(fragment: Fragment, @IdRes containerViewId: Int, addToBckStack: Boolean = false, name:String = "" ) {
    activity?.let { act ->
        act.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction().apply {
                replace(containerViewId,fragment,name)
                if (addToBckStack) addToBackStack(name)
            }.commit()
        }
    }
}

/**
 * Pops only the top entry of the activity's back stack, and does so asynchronously; nothing
 * happens if this fragment is detached.
 */
fun Fragment.popBackStackFragments() {
    activity?.let { act ->
        act.supportFragmentManager?.popBackStack()
    }
}

fun Fragment.removeFragment(fragment: Fragment) {
    activity?.let { act ->
        // A nested fragment can only be removed by its parent's child manager.
        (fragment.parentFragment?.childFragmentManager ?: act.supportFragmentManager)?.let { fragmentManager ->
            fragmentManager.beginTransaction().apply {
                remove(fragment)
            }.commit()
        }
    }
}

/**
 * Attaches only when this fragment is attached, added and resumed; in any other state the call is
 * silently dropped. Only backStack == true triggers the pop, so null behaves like false.
 */
fun Fragment.attachFragmentIfResumed(fragment: Fragment, backStack:Boolean? = false) {
    when {
        isFragmentReady() -> {
            requireActivity().supportFragmentManager.beginTransaction().apply {
                attach(fragment)
                // popBackStackFragments is a separate call on the activity's manager, not part of
                // this transaction; the pop is queued here, before commit queues the attach.
                if (backStack == true) popBackStackFragments()
            }.commit()
        }
        else -> {

        }
    }
}

/**
 * A hidden fragment stays added with its view kept; showFragment reverses this.
 */
fun Fragment.hideFragment(fragment: Fragment) {
    activity?.let { act ->
        act.supportFragmentManager?.let { fragmentManager ->
            fragmentManager.beginTransaction().apply {
                hide(fragment)
            }.commit()
        }
    }
}

/**
 * Shows again a fragment that hideFragment hid.
 */
fun Fragment.showFragment(fragment: Fragment) {
    // The null-safe chain makes this a no-op when this fragment has no activity.
    activity?.supportFragmentManager?.beginTransaction()?.show(fragment)?.commit()
}

/**
 * The attach goes through this fragment's child manager, but the optional pop acts on the
 * activity's back stack via popBackStackFragments.
 */
fun Fragment.attachChildFragment(fragment: Fragment, popBackStack:Boolean? = false){
    val fragmentManager = childFragmentManager
    fragmentManager.beginTransaction().apply {
        attach(fragment)
       if (popBackStack == true) popBackStackFragments()
    }.commit()
}

/**
 * container must be a view inside this fragment's own layout, because the child manager only
 * places fragments there.
 */
fun Fragment.replaceChildFragment(fragment: Fragment, container: Int , addToBackStack:Boolean = false, name: String = ""){
    val fragmentManager = childFragmentManager
    fragmentManager.beginTransaction().apply {
        replace(container,fragment,name)
        if (addToBackStack) addToBackStack(name)
    }.commit()
}

fun Fragment.detachFragment(fragment: Fragment){
    val fragmentManager = activity?.supportFragmentManager
    fragmentManager?.let {
        it.beginTransaction().apply {
            // commitAllowingStateLoss does not throw when the activity has already saved its
            // state, but the detach can then be lost if the state is restored.
            detach(fragment)
        }.commitAllowingStateLoss()
    }
}

/**
 * Same tag check as replaceOrAddFragmentWithTag, but it adds. With an empty name there is no
 * lookup, so each call adds another instance to the container.
 */
fun Fragment.addFragmentIfAbsent(fragment: Fragment, @IdRes containerViewId: Int, addToBckStack: Boolean = false, name:String = "") {
    when{
        name.isNotEmpty() -> {
            val myFragment = activity?.supportFragmentManager?.findFragmentByTag(name)

            when (myFragment) {
                null -> {
                    activity?.supportFragmentManager?.let { fragmentManager ->
                        fragmentManager.beginTransaction().apply {
                            add(containerViewId,fragment, name)
                            if (addToBckStack) addToBackStack(name)
                        }.commit()
                    }
                }
                else -> {
                      // fragment already exists in the fragment manager
                }
            }

        }
        else -> {
            activity?.supportFragmentManager?.let { fragmentManager ->
                fragmentManager.beginTransaction().apply {
                    add(containerViewId,fragment, name)
                    if (addToBckStack) addToBackStack(name)
                }.commit()
            }
        }
    }
}



/**
 * The message getters pass through the activity's value and give null when this fragment has no
 * activity.
 */
fun Fragment.getActivityTimeOutMessage():String?{
    return activity?.getTimeOutMessage()
}

fun Fragment.getActivityServerDownMessage():String?{
    return activity?.getServerDownMessage()
}

fun Fragment.getActivityNoInternetMessage():String?{
    return activity?.getNoInternetMessage()
}

fun Fragment.getActivityNoDataMessage():String?{
    return activity?.getNoDataMessage()
}

fun Fragment.getActivityUnexpectedErrorMessage():String?{
    return activity?.getUnexpectedErrorMessage()
}

/**
 * Title getters fall back to an empty string when there is no activity.
 */
fun Fragment.getActivityTimeOutTitle():String{
    return activity?.getTimeOutTitle()?: ""
}

fun Fragment.getActivityServerDownTitle():String{
    return activity?.getServerDownTitle()?: ""
}

fun Fragment.getActivityNoInternetTitle():String{
    return activity?.getNoInternetTitle()?: ""
}

/**
 * Unlike the other title getters, this one returns null instead of "" when there is no activity.
 */
fun Fragment.getActivityNoDataTitle():String?{
    return activity?.getNoDataTitle()
}

fun Fragment.getActivityGeneralErrorTitle():String{
    return activity?.getGeneralErrorTitle()?: ""
}

/**
 * Icon getters fall back to 0, the value for no resource, so callers should check it before
 * loading a drawable.
 */
fun Fragment.getActivityTimeOutIconRes():Int{
    return activity?.getTimeOutIconRes()?: 0
}

fun Fragment.getActivityServerDownIconRes():Int{
    return activity?.getServerDownIconRes()?: 0
}

fun Fragment.getActivityNoConnectionIconRes():Int{
    return activity?.getNoConnectionIconRes()?: 0
}

fun Fragment.getActivityGeneralErrorIconRes():Int{
    return activity?.getGeneralErrorIconRes()?: 0
}


/**
 * Requires all three conditions, so it is false while this fragment is paused, detached or not yet
 * added.
 */
fun Fragment.isFragmentReady(): Boolean {

    return activity != null && this.isAdded && this.isResumed

}

/**
 * The camera app writes the photo to cacheDir/imageName through a content URI; the image is not
 * returned in the result data, and the caller reads the file when its onActivityResult gets
 * requestCode. The URI authority is the package name plus ".provider", for example
 * "com.example.provider".
 */
fun Fragment.captureImageToCache(requestCode: Int, imageName: String) {

    val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

    // The elvis return leaves at once when there is no activity; a null resolveActivity means no
    // camera app can handle the intent, so nothing is started.
    if (cameraIntent.resolveActivity(activity?.packageManager ?: return) == null) {

        return

    }

    var tempImage: File? = null

    activity?.cacheDir?.let { cacheDir ->
        try {
            tempImage = File(cacheDir.path, imageName)

        } catch (e: Exception) {
        }
        tempImage?.let {

            cameraIntent.putExtra( MediaStore.EXTRA_OUTPUT,  FileProvider.getUriForFile(activity!!, "${requireActivity().packageName}.provider", it))
            startActivityForResult(cameraIntent, requestCode)
        }

    }

}

fun Fragment.pickImageFromGallery(requestCode: Int){
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

        val pickPhoto = Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        startActivityForResult(pickPhoto , requestCode)

    }else{

        val gallleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        gallleryIntent.type = "image/*"

        gallleryIntent.action = Intent.ACTION_GET_CONTENT

        // Asks the picker to offer only content already on the device.
        gallleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)

        startActivityForResult(gallleryIntent, requestCode)

    }
}

/*
 * Argument forms (name(host, ...)) of the fragment helpers above, for callers that pass the host
 * fragment in.
 */

@JvmName("popBackStackFragmentsOf")
fun popBackStackFragments(host: Fragment) = host.popBackStackFragments()

/**
 * Each JvmName is needed because an extension compiles to a static method with the receiver as its
 * first parameter, which would clash with the JVM signature of the matching plain function.
 */
@JvmName("removeFragmentOf")
fun removeFragment(host: Fragment, fragment: Fragment) = host.removeFragment(fragment)

@JvmName("replaceChildFragmentOf")
fun replaceChildFragment(host: Fragment, fragment: Fragment, container: Int, addToBackStack: Boolean = false, name: String = "") =
    host.replaceChildFragment(fragment, container, addToBackStack, name)

@JvmName("addFragmentIfAbsentOf")
fun addFragmentIfAbsent(host: Fragment, fragment: Fragment, @IdRes containerViewId: Int, addToBckStack: Boolean = false, name: String = "") =
    host.addFragmentIfAbsent(fragment, containerViewId, addToBckStack, name)

@JvmName("attachFragmentIfResumedOf")
fun attachFragmentIfResumed(host: Fragment, fragment: Fragment, backStack: Boolean? = false) =
    host.attachFragmentIfResumed(fragment, backStack)

@JvmName("detachFragmentOf")
fun detachFragment(host: Fragment, fragment: Fragment) = host.detachFragment(fragment)

@JvmName("captureImageToCacheOf")
fun captureImageToCache(host: Fragment, requestCode: Int, imageName: String) = host.captureImageToCache(requestCode, imageName)

@JvmName("pickImageFromGalleryOf")
fun pickImageFromGallery(host: Fragment, requestCode: Int) = host.pickImageFromGallery(requestCode)
