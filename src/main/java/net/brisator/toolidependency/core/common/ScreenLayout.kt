/*
 * Groups screen helpers with input checks. Emails are checked through EmailValidator and phone
 * numbers against a pattern. It also reads the display width and computes grid item width, height
 * and spacing into private state.
 */
package net.brisator.toolidependency.core.common

import android.app.Activity
import android.util.DisplayMetrics
import java.util.regex.Matcher
import java.util.regex.Pattern
import net.brisator.toolidependency.core.text.EmailValidator

object ScreenLayout {

    private var columnCount:Int = 0
    private  var spacing:Int = 0
    private  var itemWidth:Int = 0
    private  var itemHeight:Int = 0
    private val aspectRatio = 1.4

    fun isValidEmail(email: String): Boolean {
        return EmailValidator.isValidEmail(email)

    }

    fun isValidPhone(phone: String): Boolean {
        val target:CharSequence =  phone
        // This needs a leading +, then 7 to 15 digits, each optionally followed by one space,
        // ending on a digit; for example "+1234567" passes and "+123456" fails.
        val pattern: Pattern = (Pattern.compile("^\\+(?:[0-9] ?){6,14}[0-9]$"))
        val matcher: Matcher = pattern.matcher(target)
        return matcher.matches()
    }

    fun getScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        val display = activity.windowManager.defaultDisplay
        display.getMetrics(displayMetrics)
        return display.width
    }


    fun computeLayout(view: Activity, columns: Int) {
        val screenWidth = getScreenWidth(view)
        columnCount = 4
        itemWidth = screenWidth / columns
        // Height is 1.4 times the width. For example, a 1080 px screen over 3 columns gives items
        // 360 wide and 504 tall, and spacing 360 / 5 = 72.
        itemHeight = (itemWidth * aspectRatio).toInt()
        spacing = itemWidth /( columnCount + 1)
    }
}
