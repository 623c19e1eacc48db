/*
 * Home screen that wires the navigation drawer, bottom bar, camera preview and conference-name
 * field, and implements HomeView so its MeetPresenter can fill and reveal the call and event
 * lists. Bind methods set a layout manager and adapter on one RecyclerView, while show methods
 * post visibility changes to the UI thread. The CameraKitView follows the activity lifecycle, and
 * permission results for request codes 1 and 2 either start the camera or load calendar events.
 * Every view is looked up through findCachedView, which memoizes findViewById per id.
 */
package net.tallaria.callswitchmeet.activities.home;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.camerakit.CameraKitView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import app.core.common.ui.base.BaseActivity;
import app.calendar.meet.ui.HomeNavListener;
import app.calendar.meet.ui.HomeRecentsRunnable;
import app.calendar.meet.ui.HomeView;
import app.calendar.meet.ui.MeetPresenter;
import app.ui.home.adapters.FutureEventAdapter;
import app.ui.home.adapters.PastConferenceAdapter;

import java.util.HashMap;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.settings.SettingsActivity;

public final class HomeActivity extends BaseActivity implements HomeView {

    /**
     * Created with this activity as its view; setupViews, the click listener and the lifecycle
     * methods all use this one instance.
     */
    public final MeetPresenter presenter = new MeetPresenter(this);

    /**
     * Same two steps as the request code 2 grant below: the presenter loads events, then a
     * HomeRecentsRunnable for this activity is posted to the UI thread.
     */
    public static final void loadCalendarEvents(HomeActivity activity) {
        activity.presenter.loadCalendarEvents(activity);
        activity.runOnUiThread(new HomeRecentsRunnable(activity));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void setupViews() {
        // Hands the drawer to the presenter before the presenter is registered as the drawer
        // menu's item listener on the next line.
        presenter.drawerHolder.drawerLayout = (DrawerLayout) findCachedView(R.id.drawer_layout);
        ((NavigationView) findCachedView(R.id.nav_view)).setNavigationItemSelectedListener(presenter);
        ((BottomNavigationView) findCachedView(R.id.bnv_nav_bar)).setOnNavigationItemSelectedListener(new HomeNavListener(this));
        ((BottomNavigationView) findCachedView(R.id.bnv_nav_bar)).inflateMenu(R.menu.navbar_menu);

        // The preview is shown here only when camera permission is already granted; otherwise it
        // is requested with code 1 and revealed from onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
        } else {
            ((CameraKitView) findCachedView(R.id.ckv_camera)).setVisibility(View.VISIBLE);
            findCachedView(R.id.vw_camera_transparency).setVisibility(View.VISIBLE);
        }
        ((ImageView) findCachedView(R.id.iv_menu)).setOnClickListener(new ClickListener(0, this));
        ((EditText) findCachedView(R.id.et_conference_name)).setOnFocusChangeListener((view, b) -> ((LinearLayout) findCachedView(R.id.li_join)).setVisibility(b ? View.VISIBLE : View.GONE));
        // Setting even a no-op listener makes the view clickable, so taps on it are consumed
        // instead of reaching views underneath.
        findCachedView(R.id.vw_room_unfocus).setOnClickListener(EmptyClickListener.INSTANCE);
        ((Button) findCachedView(R.id.btn_join_meeting)).setOnClickListener(new ClickListener(1, this));
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only with the drawer closed does the default back
        // behaviour run.
        if (((DrawerLayout) findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
            ((DrawerLayout) findCachedView(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onStart() {
        // The camera view is started and resumed after the activity's super calls, and paused and
        // stopped before them.
        super.onStart();
        ((CameraKitView) findCachedView(R.id.ckv_camera)).onStart();
    }

    @Override
    public void onPause() {
        ((CameraKitView) findCachedView(R.id.ckv_camera)).onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Recent conferences are reloaded on every resume, so the lists refresh each time the
        // screen returns to the foreground.
        presenter.loadRecentConferences(this);
        ((CameraKitView) findCachedView(R.id.ckv_camera)).onResume();
    }

    @Override
    public void onStop() {
        ((CameraKitView) findCachedView(R.id.ckv_camera)).onStop();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // An empty grantResults array means the request was interrupted, and it is treated
                // like a denial.
                if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Reveals the same two views setupViews shows when permission was already
                    // granted, then starts and resumes the camera view directly.
                    runOnUiThread(() -> {
                        ((CameraKitView) findCachedView(R.id.ckv_camera)).setVisibility(View.VISIBLE);
                        findCachedView(R.id.vw_camera_transparency).setVisibility(View.VISIBLE);
                    });
                    ((CameraKitView) findCachedView(R.id.ckv_camera)).onStart();
                    ((CameraKitView) findCachedView(R.id.ckv_camera)).onResume();
                }
                break;
            case 2:
                // On a grant events load as in loadCalendarEvents; on denial or an empty result
                // the bottom bar is switched to its btn_recent item.
                if (!(grantResults.length == 0) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    presenter.loadCalendarEvents(this);
                    runOnUiThread(new HomeRecentsRunnable(this));
                } else {
                    ((BottomNavigationView) findCachedView(R.id.bnv_nav_bar)).setSelectedItemId(R.id.btn_recent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void showEventLists(boolean showDaily, boolean showFuture) {
        // Posted to the UI thread so callers on other threads can use it. This method and
        // showCallLists only ever show views and never hide them.
        runOnUiThread(() -> {
            if (showDaily) {
                findCachedView(R.id.tv_today_events_title).setVisibility(View.VISIBLE);
                findCachedView(R.id.rv_today_events).setVisibility(View.VISIBLE);
            }
            if (showFuture) {
                findCachedView(R.id.tv_future_events_title).setVisibility(View.VISIBLE);
                findCachedView(R.id.rv_future_events).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void openSettings() {
        startActivity(new Intent(this, SettingsActivity.class));
    }


    /**
     * Unlike showEventLists and showCallLists, these four bind methods touch views directly, so
     * they must run on the UI thread. This one fills rv_today_calls.
     */
    @Override
    public void bindTodayCalls(LinearLayoutManager linearLayoutManager, PastConferenceAdapter pastConferenceAdapter) {
        ((RecyclerView) findCachedView(R.id.rv_today_calls)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findCachedView(R.id.rv_today_calls)).setAdapter(pastConferenceAdapter);
    }

    /**
     * Fills rv_today_events; like the other bind methods, it replaces any adapter set before.
     */
    @Override
    public void bindTodayEvents(LinearLayoutManager linearLayoutManager, FutureEventAdapter calendarEventsAdapter) {
        ((RecyclerView) findCachedView(R.id.rv_today_events)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findCachedView(R.id.rv_today_events)).setAdapter(calendarEventsAdapter);
    }

    @Override
    public void showCallLists(boolean showToday, boolean showPrevious) {
        // Same pattern as showEventLists for the two call lists: each true flag reveals a title
        // and its RecyclerView.
        runOnUiThread(() -> {
            if (showToday) {
                findCachedView(R.id.tv_today_calls_title).setVisibility(View.VISIBLE);
                findCachedView(R.id.rv_today_calls).setVisibility(View.VISIBLE);
            }
            if (showPrevious) {
                findCachedView(R.id.tv_previous_calls_title).setVisibility(View.VISIBLE);
                findCachedView(R.id.rv_previous_calls).setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void openUrl(String url) {
        // The url is parsed as given and handed to whatever app handles ACTION_VIEW; if none does,
        // startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Fills rv_previous_calls, the list revealed by the showPrevious flag of showCallLists.
     */
    @Override
    public void bindPreviousCalls(LinearLayoutManager linearLayoutManager, PastConferenceAdapter pastConferenceAdapter) {
        ((RecyclerView) findCachedView(R.id.rv_previous_calls)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findCachedView(R.id.rv_previous_calls)).setAdapter(pastConferenceAdapter);
    }

    @Override
    public void bindFutureEvents(LinearLayoutManager linearLayoutManager, FutureEventAdapter calendarEventsAdapter) {
        ((RecyclerView) findCachedView(R.id.rv_future_events)).setLayoutManager(linearLayoutManager);
        ((RecyclerView) findCachedView(R.id.rv_future_events)).setAdapter(calendarEventsAdapter);
    }

    /**
     * Lazily created map from view id to View; the raw type stores ids as boxed Integers.
     */
    public HashMap viewCache;

    /**
     * Checks the cache first and falls back to findViewById, storing the result: the first call
     * with R.id.drawer_layout searches the hierarchy, and later calls return the stored view. A
     * null result is stored too but reads back as null, so a missing id is searched again on every
     * call.
     */
    public View findCachedView(int id) {
        if (viewCache == null) viewCache = new HashMap();
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }
}
