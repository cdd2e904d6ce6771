/*
 * Chooser dialog with a transparent window, whose tutorial button opens the cast tutorial. Before
 * starting the tutorial, it checks whether the app's top task activity is HomeActivity.
 */
package net.brisator.tooliprime.chromecast.presentation.view.dialog

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.mediarouter.app.MediaRouteChooserDialog
import com.google.android.exoplayer2.util.Log
import com.sacaps.toolitv.R
import net.brisator.tooliprime.chromecast.tutorial.presentaion.view.activity.ChromeCastTutorialActivity
import net.brisator.tooliprime.home.presentation.view.HomeActivity

/**
 * Chooser dialog with a transparent window. Its tutorial button is in the app's own copy of the
 * library's chooser layout (mr_chooser_dialog).
 */
class CastChooserDialog : MediaRouteChooserDialog {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The transparent background lets the layout's own shape show instead of the default window
    // frame.
    this.window
      ?.setBackgroundDrawable(ContextCompat.getDrawable(context, R.color.transparent))
    // The lookup is nullable, so a layout without btnToTutorial leaves the dialog working with no
    // tutorial action.
    val btnToTutorial = findViewById<LinearLayout?>(R.id.btnToTutorial)
    btnToTutorial?.setOnClickListener {
      startTutorial()
    }
  }

  /**
   * Gets the class name of the top activity in the first task and compares it with HomeActivity's
   * fully qualified name.
   */
  private fun isHomeActivityShowing(context: Context): Boolean {
    val activityManager =
      context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    // From API 23 it reads the app's own task list; below that it reads up to five running tasks.
    val activityName: String? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      val taskInfo = activityManager.appTasks
      Log.d("activityName", "appTasks")
      taskInfo[0].taskInfo.topActivity?.className
    } else {
      val taskInfo = activityManager.getRunningTasks(5)
      Log.d("activityName", "runningTasks")
      taskInfo[0].topActivity?.className
    }
    Log.d("activityName", activityName as String)
    Log.d("activityName", "qualifiedName-> ${HomeActivity::class.qualifiedName}")
    return activityName == HomeActivity::class.qualifiedName
  }

  private fun startTutorial() {
    Log.d("ChromeCastTutorial", "startChromeCastTutorial")
    // The result tells the tutorial screen whether it was opened from the home screen.
    val isHomeActivity = isHomeActivityShowing(context)
    ChromeCastTutorialActivity.start(context, isHomeActivity)
  }

  constructor(context: Context) : this(context, 0)

  constructor(context: Context, theme: Int) : super(context, theme)
}
