/*
 * Cuts the details screen's overview text to three lines ending in a red "see more" label and
 * makes the text open the full description sheet when tapped. It reads lineCount and layout from
 * the TextView, so it only acts once the view has been laid out; until then lineCount is 0. Text
 * of three or fewer lines is left unchanged. buildSpan colours the label inside the shortened
 * string.
 */
package net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.overview

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.sacaps.toolitv.R
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.activity.BouquetDetailsActivity
import net.brisator.tooliprime.marketplace.bouquetdetails.presentation.view.description.BouquetFullDescriptionSheet

fun BouquetDetailsActivity.setTitleOverView(overview: String) {
    if (findViewById<TextView>(R.id.overviewText).lineCount > 3) {
        findViewById<TextView>(R.id.overviewText).maxLines = 3
        val lineStartIndex = findViewById<TextView>(R.id.overviewText).layout.getLineStart(0)
        // Line indexes start at 0, so getLineEnd(2) is the end offset of the third line, and the
        // substring holds the first three lines as wrapped.
        val lineEnsIndex = findViewById<TextView>(R.id.overviewText).layout.getLineEnd(2)
        val text = findViewById<TextView>(R.id.overviewText).text.toString()
        val lineTxt = text.substring(lineStartIndex, lineEnsIndex)
        val seeMoreText = this@setTitleOverView.resources.getString(R.string.all_seemore_btn_title)
        // Cut the first three lines short so the "see more" label fits at their end
        val lineWithSeeMore = lineTxt.subSequence(0, (lineTxt.length - seeMoreText.length - 5).coerceAtLeast(0)).toString() + ".." + seeMoreText
        // With 120 characters of line text and an 8-character label, the code keeps 107
        // characters, adds ".." and the label, and gets 117. That string is 3 shorter than the
        // original, so the label still fits on the third line. coerceAtLeast(0) keeps the end
        // index from going negative when the line text is short.
        val spannedLine: SpannableStringBuilder = buildSpan(seeMoreText, lineWithSeeMore, Color.RED)
        findViewById<TextView>(R.id.overviewText).text = spannedLine
        findViewById<TextView>(R.id.overviewText).setOnClickListener {
            BouquetFullDescriptionSheet().show(supportFragmentManager, "description")
        }
    }
}

/**
 * Colours the text from the first place spannedText occurs in lineWithSeeMore to the end of it.
 * SPAN_EXCLUSIVE_EXCLUSIVE leaves text later inserted at either edge uncoloured.
 */
private fun buildSpan(spannedText: String, lineWithSeeMore: String, color: Int): SpannableStringBuilder {
    val sequence: CharSequence = lineWithSeeMore
    val spannedLine = SpannableStringBuilder(sequence)
    spannedLine.setSpan(
        ForegroundColorSpan(color),
        sequence.indexOf(spannedText), sequence.indexOf(spannedText) + spannedText.length,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    return spannedLine
}
