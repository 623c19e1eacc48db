/*
 * A Runnable that hides the recent-calls scroll view and shows the future-events one on the given
 * HomeActivity. It is the reverse of HomeNavListener's recent-tab swap. Because it touches views,
 * it must run on the UI thread.
 */
package app.calendar.meet.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.home.HomeActivity;

public final class HomeRecentsRunnable implements Runnable {

    public final HomeActivity activity;

    public HomeRecentsRunnable( HomeActivity activity ) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        NestedScrollView svRecent = (NestedScrollView) activity.findCachedView(R.id.sv_recent_calls);
        svRecent.setVisibility(View.GONE);
        NestedScrollView svFuture = (NestedScrollView) activity.findCachedView(R.id.sv_future_events);
        svFuture.setVisibility(View.VISIBLE);
    }
}
