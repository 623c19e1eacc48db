/*
 * Tests the home screen as started from the splash, with Paper storage initialised before each
 * test. It also supplies helpers the calendar and conference tests use: openHome, openConference,
 * which sets up the conference screen from a started intent and returns the text it shows, and
 * text, which reads a view in a list row. Tests cover joining, recent conference lists, the drawer
 * and the camera permission.
 */
package net.tallaria.callswitchmeet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.calendar.meet.model.PastConference;

import com.google.android.material.navigation.NavigationView;
import com.microsoft.appcenter.AppCenter;

import io.paperdb.Paper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.home.HomeActivity;
import net.tallaria.callswitchmeet.activities.settings.SettingsActivity;
import net.tallaria.callswitchmeet.activities.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /** Starts the app as the launcher does and opens the home screen that the splash hands over to. */
    public static HomeActivity openHome() {
        // Points AppCenter's log upload at a local address so starting the app reaches no outside
        // server.
        AppCenter.setLogUrl("http://127.0.0.1:9");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second of looper time lets the splash start the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Clears what home started while opening, so tests see only activities their own actions
        // start.
        shadowOf(home).clearNextStartedActivities();
        return home;
    }

    /** What the conference screen that home started shows. */
    public static String openConference(Intent started) {
        assertEquals(ConferenceActivity.class.getName(), started.getComponent().getClassName());
        ConferenceActivity conference = Robolectric.buildActivity(ConferenceActivity.class, started).setup().get();
        // The conference screen's first content child is a TextView; its text lists the link, name
        // and mute flags one per line, as the join test shows.
        return ((TextView) ((ViewGroup) conference.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
    }

    /** The text of a view in a row of a home list. */
    public static String text(RecyclerView list, int row, int id) {
        // Rows are read from the list's laid-out children, so the row must be among them.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Before
    public void storage() {
        Paper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void joinStartsTheTrimmedConferenceWithTheStoredSettingsAndRecordsItFirst() {
        // A blank email and a full recent list of 20 entries: the stored name and audio flag must
        // reach the conference, and the list must stay at 20.
        Paper.book().write("displayname", "Ann");
        Paper.book().write("useremail", " ");
        Paper.book().write("isaudiomuted", true);
        ArrayList<PastConference> full = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            full.add(new PastConference("c" + i, "01 Jan 2020", "09:15", 0L));
        }
        Paper.book().write("recentconferences", full);
        HomeActivity home = openHome();
        EditText name = home.findViewById(R.id.et_conference_name);
        // Focusing the name field shows the join row.
        name.requestFocus();
        assertEquals(View.VISIBLE, home.findViewById(R.id.li_join).getVisibility());

        // An empty name starts nothing.
        home.findViewById(R.id.btn_join_meeting).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());

        // The leading space and em space and the trailing tab are all dropped, so the conference
        // is named exactly team sync.
        name.setText(" \u2003team sync\t");
        home.findViewById(R.id.btn_join_meeting).performClick();
        // Video muted reads false because only the audio flag was stored.
        assertEquals("https://conference.example/team sync\nAnn\naudio muted: true\nvideo muted: false",
                openConference(shadowOf(home).getNextStartedActivity()));
        ArrayList<PastConference> recent = Paper.book().read("recentconferences");
        // Still 20: the new conference goes first, every entry shifts down one, and the oldest,
        // c19, drops off.
        assertEquals(20, recent.size());
        assertEquals("team sync", recent.get(0).title);
        assertEquals("c0", recent.get(1).title);
        assertEquals("c18", recent.get(19).title);
    }

    @Test
    public void recentConferencesShowTodaysAgeAndOlderDatesAndJoinAgain() {
        // Today's date in the stored format, so the first two entries count as today's calls.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        // Two entries dated today, joined 125 minutes and 26 hours ago, and one from a past date
        // with time 0.
        Paper.book().write("recentconferences", new ArrayList<>(Arrays.asList(
                new PastConference("standup", today, "08:00", System.currentTimeMillis() - 125 * 60_000L),
                new PastConference("offsite", today, "07:00", System.currentTimeMillis() - 26 * 3_600_000L),
                new PastConference("retro", "01 Jan 2020", "09:15", 0L))));
        HomeActivity home = openHome();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_today_calls_title).getVisibility());
        // 125 minutes shows as 2h 5m.
        assertEquals("2h 5m ago", text(home.findViewById(R.id.rv_today_calls), 0, R.id.tv_conference_age));
        // 26 hours still sits in the today list, since grouping follows the stored date, not
        // elapsed time.
        assertEquals("26h 0m ago", text(home.findViewById(R.id.rv_today_calls), 1, R.id.tv_conference_age));
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_previous_calls_title).getVisibility());
        assertEquals("retro", text(home.findViewById(R.id.rv_previous_calls), 0, R.id.tv_conference_name));
        // Older entries show their time and date instead of an age.
        assertEquals("09:15 on 01 Jan 2020", text(home.findViewById(R.id.rv_previous_calls), 0, R.id.tv_conference_age));

        ((RecyclerView) home.findViewById(R.id.rv_previous_calls)).getChildAt(0).performClick();
        // Clicking an older row rejoins it and moves it to the front of the stored list.
        assertTrue(openConference(shadowOf(home).getNextStartedActivity()).startsWith("https://conference.example/retro\n"));
        ArrayList<PastConference> recent = Paper.book().read("recentconferences");
        assertEquals("retro", recent.get(0).title);
    }

    @Test
    public void recentTitlesStayHiddenWithoutConferences() {
        HomeActivity home = openHome();
        // With no stored list both section titles stay hidden.
        assertEquals(View.GONE, home.findViewById(R.id.tv_today_calls_title).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_previous_calls_title).getVisibility());
    }

    /**
     * Advances the looper 600 ms, calls computeScroll to apply the drawer's pending movement, then
     * runs anything that queued.
     */
    private static void settle(DrawerLayout drawer) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void drawerOpensClosesOnBackAndItsItemsOpenTheirPages() {
        HomeActivity home = openHome();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        home.findViewById(R.id.iv_menu).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(8388611));
        // Back with the drawer open only closes it; the activity must not finish.
        home.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(8388611));
        assertFalse(home.isFinishing());

        NavigationView nav = home.findViewById(R.id.nav_view);
        home.findViewById(R.id.iv_menu).performClick();
        settle(drawer);
        // Choosing settings closes the drawer and starts SettingsActivity.
        nav.getMenu().performIdentifierAction(R.id.nav_settings, 0);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(8388611));
        assertEquals(SettingsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Help starts a view intent for the support address rather than an in-app screen.
        nav.getMenu().performIdentifierAction(R.id.nav_help, 0);
        Intent help = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        assertEquals("http://www.support.vidora.example", help.getDataString());
    }

    @Test
    public void cameraPreviewShowsOnceTheCameraIsGranted() {
        HomeActivity home = openHome();
        // Opening home requests the camera permission with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // A denial keeps the camera preview and its overlay hidden.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(View.GONE, home.findViewById(R.id.ckv_camera).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.vw_camera_transparency).getVisibility());

        // A later grant for the same request shows both.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(View.VISIBLE, home.findViewById(R.id.ckv_camera).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.vw_camera_transparency).getVisibility());
    }
}
