/*
 * Turns a list of nullable notification models into RecyclerView rows: null entries become "Today"
 * or "Earlier" date labels, and non-null entries become notification cards. getItemViewType maps
 * each position to a NotificationGroup ordinal or -1, onCreateViewHolder picks the holder class
 * from that value, and onBindViewHolder dispatches on the holder class. The grouping field only
 * affects a label at index 0, and the row count is capped at maxItems.
 */
package net.brisator.tooliprime.notifications.presentation.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.sacaps.toolitv.R
import net.brisator.tooliprime.notifications.model.DeliveryStatus
import net.brisator.tooliprime.notifications.model.NotificationGroup
import net.brisator.tooliprime.notifications.model.NotificationsUiModel as NotificationUiModel

class NotificationsAdapter(data: ArrayList<NotificationUiModel?>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the caller's list by reference, so changes to that list appear after a notify call.
     */
    val items = data
    /**
     * Read only for a null entry at position 0: EARLIER makes that label "Earlier", and any other
     * value makes it "Today".
     */
    var grouping: NotificationGroup = NotificationGroup.NONE
    /**
     * Row cap: with 150 items, getItemCount returns 100, so items from index 100 on are never
     * shown.
     */
    private val maxItems = 100

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both label holders inflate the same layout and differ only in the text set at bind time;
        // -1 falls through to a notification row.
        return if (viewType == NotificationGroup.TODAY.ordinal) {
            TodayLabelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification_date_label, parent, false))
        } else if (viewType == NotificationGroup.EARLIER.ordinal) {
            EarlierLabelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification_date_label, parent, false))
        } else {
            NotificationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_notification, parent, false))
        }
    }

    override fun getItemCount(): Int {
        return if(items.size > maxItems){
            maxItems
        } else {
            items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(position > maxItems){
            return
        }
        when(holder){
            is NotificationViewHolder ->{
                holder.bind(items[position])
            }
            is TodayLabelViewHolder ->{
                holder.bind()
            }
            is EarlierLabelViewHolder ->{
                holder.bind()
            }
        }
    }

    // Null entries are date label rows; the first one follows the current grouping
    override fun getItemViewType(position: Int): Int {
        // Example with grouping TODAY and items [null, a, b, null, c]: the rows are the Today
        // label, a, b, the Earlier label, then c. With grouping EARLIER, the first label also
        // reads Earlier.
        return if (items[position] == null && position == 0) {
            if(grouping == NotificationGroup.EARLIER) {
                NotificationGroup.EARLIER.ordinal
            } else{
                NotificationGroup.TODAY.ordinal
            }
        } else if(items[position] == null && position != 0) {
            NotificationGroup.EARLIER.ordinal
        } else {
            -1
        }
    }

    private class NotificationViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){

        fun bind(notification: NotificationUiModel?){
            // A background is set in both branches because recycled views would otherwise keep the
            // previous row's color; a null notification gets blackTwo.
            if(notification?.status == DeliveryStatus.READY_FOR_DELIVERY){
                itemView.findViewById<LinearLayout>(R.id.notificationItemLayout)
                        .setBackgroundColor( ContextCompat.getColor(itemView.context,R.color.white_28))
            } else {
                itemView.findViewById<LinearLayout>(R.id.notificationItemLayout)
                                .setBackgroundColor( ContextCompat.getColor(itemView.context,R.color.blackTwo))
            }
            // A null notification sets both texts to null, which clears them.
            itemView.findViewById<TextView>(R.id.notificationBodyText).text = notification?.notificationBody
            itemView.findViewById<TextView>(R.id.notificationSubjectText).text = notification?.notificationSubject

            // A null or empty startDate leaves the date text empty.
            itemView.findViewById<TextView>(R.id.notificationDateText).text = ""
            notification?.startDate?.let {startDate ->
                if(!startDate.isNullOrEmpty()) {
                    itemView.findViewById<TextView>(R.id.notificationDateText).text = startDate
                }
            }
        }
    }

    private class TodayLabelViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(){
            // The label text comes from string resources, so it follows the activity's locale.
            itemView.findViewById<TextView>(R.id.dateLabelText).text = itemView.context.getString(R.string.all_today_lbl_title)
        }
    }

    private class EarlierLabelViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(){
            itemView.findViewById<TextView>(R.id.dateLabelText).text = itemView.context.getString(R.string.all_earlier_lbl_title)
        }
    }
}
