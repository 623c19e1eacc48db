/*
 * Handles taps on the home screen's bottom navigation bar. The recent-calls tab swaps which of two
 * cached scroll views is visible on the activity's UI thread. The calendar tab first makes sure a
 * calendar permission is held and only then asks HomeActivity to load calendar events.
 * HomeRecentsRunnable performs the opposite visibility swap.
 */
package app.calendar.meet.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.MenuItem;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.home.HomeActivity;

public final class HomeNavListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final HomeActivity activity;

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.btn_recent:
                // Changing view visibility must happen on the UI thread, so the swap is posted
                // through runOnUiThread instead of being done directly.
                activity.runOnUiThread( new Runnable() {
                    @Override
                    public final void run() {
                        NestedScrollView svRecent = (NestedScrollView) activity.findCachedView(R.id.sv_recent_calls);
                        svRecent.setVisibility(View.VISIBLE);
                        NestedScrollView svFuture = (NestedScrollView) activity.findCachedView(R.id.sv_future_events);
                        svFuture.setVisibility(View.GONE);
                    }
                });
                break;
            case R.id.btn_calendar:


                // Either calendar permission is enough to go on; WRITE_CALENDAR is checked only
                // when READ_CALENDAR is missing.
                boolean readCal = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED;
                boolean writeCal = !readCal && ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;

                if ( !readCal && !writeCal) {
                    // With neither permission granted, both are requested under request code 2 and
                    // events are not loaded on this tap. Returning true still marks the tab as
                    // selected.
                    ActivityCompat.requestPermissions(this.activity, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 2);
                    return true;
                }

                // This branch changes no visibility itself; it only starts the event load.
                HomeActivity.loadCalendarEvents(activity);
                break;
        }

        return true;
    }

    public HomeNavListener(HomeActivity activity) {
        this.activity = activity;
    }
}
