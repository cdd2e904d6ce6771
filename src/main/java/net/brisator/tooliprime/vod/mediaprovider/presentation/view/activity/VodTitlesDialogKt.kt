/*
 * Opens VodTitlesDialog with the given titles, using the passed activity's fragment manager and
 * the dialog's class name as the tag.
 */
package net.brisator.tooliprime.vod.mediaprovider.presentation.view.activity

import android.app.Activity

import androidx.fragment.app.FragmentActivity

import java.util.ArrayList

import net.brisator.toolidependency.vod.model.Title
import net.brisator.toolidependency.vod.model.VodType

fun <T: Title> Activity.showTitlesDialog(activity: FragmentActivity, id: String?, titles: ArrayList<T>, type: VodType,
                                              title: String, desc: String) {
    VodTitlesDialog.newInstance(id, titles, type, title, desc)
            .show(activity.supportFragmentManager, VodTitlesDialog::class.simpleName)
}
