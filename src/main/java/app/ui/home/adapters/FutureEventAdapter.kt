/*
 * Shows upcoming calendar events as RecyclerView rows, each with an initial, a title and a date
 * line. On every bind the row is first reset to its default state. The description is then scanned
 * for a conference link. If one is found, the link is shown and tapping the row starts the
 * conference; otherwise an add-link button lets the user attach one. Both click paths go through
 * the presenter and act only when the activity is a HomeActivity.
 */
package app.ui.home.adapters

import android.app.Activity
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.meet.holders.EventViewHolder
import app.calendar.meet.model.FutureEvent
import app.calendar.meet.ui.HomePresenter
import java.text.SimpleDateFormat
import java.util.Locale
import net.tallaria.callswitchmeet.R
import net.tallaria.callswitchmeet.activities.home.EmptyClickListener
import net.tallaria.callswitchmeet.activities.home.HomeActivity

class FutureEventAdapter(
    val activity: Activity,
    val presenter: HomePresenter,
    val futureEvents: ArrayList<FutureEvent>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Built once per bind with that row's link, so a recycled row gets a fresh listener instead of
     * keeping an old URL.
     */
    private class EventUrlClickListener(
        private val url: String,
        private val adapter: FutureEventAdapter,
        private val eventViewHolder: EventViewHolder
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            // Clicks do nothing unless the hosting activity is a HomeActivity.
            if (adapter.activity is HomeActivity) {
                adapter.presenter.startConference(adapter.activity, url)
            }
        }
    }

    /**
     * Hands the event's id and its current description to the presenter's add-link dialog.
     */
    private class AddLinkClickListener(
        private val adapter: FutureEventAdapter,
        private val event: FutureEvent
    ) : View.OnClickListener {
        override fun onClick(p0: View?) {
            if (adapter.activity is HomeActivity) {
                adapter.presenter.showAddLinkDialog(adapter.activity,
                    event.id.toInt(), event.description)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowHolder = holder as EventViewHolder
        val event = futureEvents[position]

        rowHolder.view.findViewById<TextView>(R.id.tv_event_initial).text = event.title.substring(0, 1).uppercase(Locale.getDefault())
        rowHolder.view.findViewById<TextView>(R.id.tv_event_title).text = event.title

        // Both formats use the default locale. A timed event gets "HH:mm - HH:mm" after the date;
        // an all-day event gets the words All Day instead.
        val simpleDateFormat = SimpleDateFormat("dd MMM yyyy")
        val shortTimeFormat = SimpleDateFormat("HH:mm")
        val startDate = simpleDateFormat.format(event.startTime)
        if (!event.allDay) {
            val startTime = shortTimeFormat.format(event.startTime)
            val endTime = shortTimeFormat.format(event.endTime)
            rowHolder.view.findViewById<TextView>(R.id.tv_event_date).text = "${startDate} ${startTime} - ${endTime}"
        } else {
            rowHolder.view.findViewById<TextView>(R.id.tv_event_date).text = "${startDate} All Day"
        }

        // Hide url, show ib_add_link
        rowHolder.view.findViewById<TextView>(R.id.tv_event_url).visibility = View.GONE
        // Rows are recycled, so the URL view, the button and the row listener are reset on every
        // bind; without this a row could keep a previous event's link and click action.
        val addLinkButton = rowHolder.view.findViewById<ImageButton>(R.id.ib_add_link)
        addLinkButton.visibility = View.VISIBLE

        // Reset the row to the default click listener
        rowHolder.view.setOnClickListener(EmptyClickListener.INSTANCE)

        // Look for a link that is probably a conference url
        val pieces : List<String> = event.description.split(" ")
        // Only the first space-separated token containing a web URL is checked, and find() matches
        // anywhere inside the token. If that first URL is not the provider link, later tokens are
        // never tried.
        val url = pieces.firstOrNull { Patterns.WEB_URL.matcher(it).find() }
        if (url != null && url.contains("https://video.provider.example")) {
            addLinkButton.visibility = View.GONE
            rowHolder.view.findViewById<TextView>(R.id.tv_event_url).visibility = View.VISIBLE
            rowHolder.view.findViewById<TextView>(R.id.tv_event_url).text = url
            rowHolder.view.setOnClickListener(EventUrlClickListener(url, this, rowHolder))
        }

        // Set even when the button is hidden, so its listener always matches the event the row
        // currently shows.
        addLinkButton.setOnClickListener(AddLinkClickListener(this, event))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        EventViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_future_event, parent, false)
        )

    override fun getItemCount() = futureEvents.size
}
