/*
 * Shows past conferences as RecyclerView rows with an initial, the name and a summary line. The
 * useRelativeAge flag is fixed for the whole adapter and picks either a relative age or the stored
 * time and date. Tapping a row asks the presenter to start that conference again, but only when
 * the hosting activity is a HomeActivity.
 */
package app.ui.home.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.meet.holders.EventViewHolder
import app.calendar.meet.model.PastConference
import app.calendar.meet.ui.HomePresenter
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import net.tallaria.callswitchmeet.R
import net.tallaria.callswitchmeet.activities.home.HomeActivity

class PastConferenceAdapter(
    val activity: Activity,
    val presenter: HomePresenter,
    val pastConferences: ArrayList<PastConference>,
    val useRelativeAge: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Created on each bind, so a row's click always carries the conference that row currently
     * shows.
     */
    private class ConferenceClickListener(
        private val adapter: PastConferenceAdapter,
        private val pastConference: PastConference
    ) : View.OnClickListener {

        override fun onClick(p0: View?) {
            // Clicks do nothing unless the hosting activity is a HomeActivity.
            if (adapter.activity is HomeActivity) {
                // Passes the title to the same presenter call that the future-event adapter gives
                // a URL.
                adapter.presenter.startConference(adapter.activity, pastConference.title)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val rowHolder = holder as EventViewHolder
        val conference = pastConferences[position]

        rowHolder.view.findViewById<TextView>(R.id.tv_conference_initial)
            .text = conference.title.substring(0, 1).uppercase(Locale.getDefault())
        rowHolder.view.findViewById<TextView>(R.id.tv_conference_name)
            .text = conference.title

        val summaryTextBuilder = StringBuilder()
        if (useRelativeAge) {
            // conference.time is subtracted from the current clock in milliseconds, so it must be
            // an epoch time in ms. The age is fixed at bind time and does not change until the row
            // is rebound.
            val currentDate = Date()
            // For example, 9,000,000 ms is 150 minutes and shows "2h 30m ago"; 26 hours shows
            // "26h 0m ago".
            val diff = (currentDate.time - conference.time)
            val diffMinutes = diff / (60 * 1000) % 60
            // Hours are not wrapped into days, and the minutes are the remainder left after whole
            // hours.
            val diffHours = diff / (60 * 60 * 1000)
            summaryTextBuilder.append(diffHours).append("h ").append(diffMinutes).append("m ago")
        } else {
            // Produces text of the form "<timeText> on <date>" from the stored fields.
            summaryTextBuilder.append(conference.timeText).append(" on ")
                .append(conference.date)
        }

        rowHolder.view.findViewById<TextView>(R.id.tv_conference_age)
            .text = summaryTextBuilder.toString()

        rowHolder.view.setOnClickListener(ConferenceClickListener(this, conference))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return EventViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_recent_conference, parent, false)
        )
    }

    override fun getItemCount() = pastConferences.size
}
