/*
 * Tests the home screen's calendar tab against Robolectric's calendar provider, which each test
 * fills with calendars and events through the content resolver. The default time zone is forced to
 * UTC before each test and restored after, so today, the UTC midnight, is also the local day
 * unless a test switches zone. Tests cover splitting events into today's and upcoming lists,
 * missing cursors, permission denial, and rows that join an event's link or write a new one into
 * its description.
 */
package net.tallaria.callswitchmeet.activities;

import static net.tallaria.callswitchmeet.activities.HomeActivityTest.openConference;
import static net.tallaria.callswitchmeet.activities.HomeActivityTest.openHome;
import static net.tallaria.callswitchmeet.activities.HomeActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import device.calendar.CalendarProvider;

import io.paperdb.Paper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.stream.Collectors;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.home.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;

@RunWith(RobolectricTestRunner.class)
public class CalendarEventsTest {

    private static final long DAY = 86_400_000L;
    /**
     * Current time truncated to a whole day, which is always a UTC midnight; it is computed at
     * construction and does not depend on the default zone.
     */
    private final long today = System.currentTimeMillis() / DAY * DAY;
    private TimeZone zone;
    private ContentProvider device;

    @Before
    public void device() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        Paper.init(RuntimeEnvironment.getApplication());
        // A fresh provider per test, kept so the null-cursor test can forward other queries to it.
        device = Robolectric.buildContentProvider(CalendarProvider.class).create(CalendarContract.AUTHORITY).get();
    }

    @After
    public void zone() {
        TimeZone.setDefault(zone);
    }

    private static long insert(Uri uri, ContentValues values) {
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(uri, values).getLastPathSegment());
    }

    /**
     * Every event lasts 30 minutes (1,800,000 ms) after its start.
     */
    private static long event(long calendar, String title, String description, long start, boolean allDay) {
        ContentValues values = new ContentValues();
        values.put("calendar_id", calendar);
        values.put("title", title);
        values.put("description", description);
        values.put("dtstart", start);
        values.put("dtend", start + 1_800_000L);
        values.put("allDay", allDay ? 1 : 0);
        return insert(CalendarContract.Events.CONTENT_URI, values);
    }

    private static HomeActivity openCalendarTab() {
        // Grants read access up front so selecting the calendar tab loads events without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR);
        HomeActivity home = openHome();
        ((BottomNavigationView) home.findViewById(R.id.bnv_nav_bar)).setSelectedItemId(R.id.btn_calendar);
        // Idles the main looper so loading queued by the tab switch finishes before the lists are
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    @Test
    public void calendarTabListsTodaysAndNextWeeksEventsOfEveryCalendarByStart() {
        long work = insert(CalendarContract.Calendars.CONTENT_URI, new ContentValues());
        long home = insert(CalendarContract.Calendars.CONTENT_URI, new ContentValues());
        // Inserted out of start order across two calendars: Late at 02:00 today, Early at 00:01,
        // Soon three days on, Far ten days on, Yesterday an hour into yesterday.
        event(work, "Late", "", today + 7_200_000L, false);
        event(home, "Early", "", today + 60_000L, false);
        event(work, "Soon", "", today + 3 * DAY + 3_600_000L, false);
        event(home, "Far", "", today + 10 * DAY, false);
        event(work, "Yesterday", "", today - DAY + 3_600_000L, false);

        HomeActivity activity = openCalendarTab();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sv_future_events).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.sv_recent_calls).getVisibility());
        RecyclerView todayList = activity.findViewById(R.id.rv_today_events);
        RecyclerView futureList = activity.findViewById(R.id.rv_future_events);
        // Only today's two events land in the today list, Early before Late by start; Yesterday is
        // left out.
        assertEquals(2, todayList.getAdapter().getItemCount());
        assertEquals("Early", text(todayList, 0, R.id.tv_event_title));
        assertEquals("Late", text(todayList, 1, R.id.tv_event_title));
        // Soon, three days ahead, is the only upcoming event listed; Far, ten days ahead, falls
        // outside the window.
        assertEquals(1, futureList.getAdapter().getItemCount());
        assertEquals("Soon", text(futureList, 0, R.id.tv_event_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_future_events_title).getVisibility());
    }

    @Test
    public void todayFollowsTheLocalDayOutsideUtc() {
        // Tokyo is nine hours ahead of UTC, so its local midnight differs from the UTC-day value
        // in today.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Calendar midnight = Calendar.getInstance();
        // Local midnight of the current Tokyo day; this set call does not clear milliseconds, so
        // it may sit up to a second past midnight.
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DATE), 0, 0, 0);
        long calendar = insert(CalendarContract.Calendars.CONTENT_URI, new ContentValues());
        event(calendar, "Early", "", midnight.getTimeInMillis() + 60_000L, false);
        // One minute after local midnight and one minute before the next; both must count as
        // today, and nothing as upcoming.
        event(calendar, "Late", "", midnight.getTimeInMillis() + DAY - 60_000L, false);

        HomeActivity home = openCalendarTab();
        RecyclerView todayList = home.findViewById(R.id.rv_today_events);
        assertEquals(2, todayList.getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.tv_future_events_title).getVisibility());
    }

    @Test
    public void calendarTabShowsNoEventsWhenTheProviderGivesNoCursor() {
        event(insert(CalendarContract.Calendars.CONTENT_URI, new ContentValues()), "Sync", "", today + 60_000L, false);
        // Runs twice, once making the calendars query return null and once the events query,
        // forwarding every other query to the real provider.
        for (String table : new String[]{"calendars", "events"}) {
            // Registering under the calendar authority replaces the real provider for the
            // resolver.
            ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, new ContentProvider() {
                public boolean onCreate() { return true; }
                public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                    return table.equals(uri.getPathSegments().get(0)) ? null : device.query(uri, projection, selection, args, order);
                }
                public String getType(Uri uri) { return null; }
                public Uri insert(Uri uri, ContentValues values) { return null; }
                public int delete(Uri uri, String selection, String[] args) { return 0; }
                public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
            });
            HomeActivity home = openCalendarTab();
            assertEquals(View.VISIBLE, home.findViewById(R.id.sv_future_events).getVisibility());
            // With no cursor the tab still shows, with the today title hidden as for an empty
            // list.
            assertEquals(View.GONE, home.findViewById(R.id.tv_today_events_title).getVisibility());
        }
    }

    @Test
    public void calendarTabAsksForPermissionAndADenialGoesBackToRecent() {
        // READ_CALENDAR is not granted here, so selecting the tab must request permissions.
        HomeActivity home = openHome();
        BottomNavigationView bar = home.findViewById(R.id.bnv_nav_bar);
        bar.setSelectedItemId(R.id.btn_calendar);
        assertEquals(2, shadowOf(home).getLastRequestedPermission().requestCode);
        // Both calendar permissions come back denied under request code 2.
        home.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR},
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // A denial moves the bar back to the recent tab and shows its list.
        assertEquals(R.id.btn_recent, bar.getSelectedItemId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.sv_recent_calls).getVisibility());
    }

    @Test
    public void eventRowsJoinTheirProviderLinkOrAddOne() throws Exception {
        long calendar = insert(CalendarContract.Calendars.CONTENT_URI, new ContentValues());
        // All-day event today whose description holds a provider link among other words.
        event(calendar, "Planning", "Agenda https://video.provider.example/plan inside", today + 60_000L, true);
        // Timed event tomorrow at 01:00 UTC with no link; its id is kept to read the description
        // back later.
        long review = event(calendar, "Review", "Notes", today + DAY + 3_600_000L, false);

        HomeActivity home = openCalendarTab();
        RecyclerView todayList = home.findViewById(R.id.rv_today_events);
        RecyclerView futureList = home.findViewById(R.id.rv_future_events);
        String date = new java.text.SimpleDateFormat("dd MMM yyyy").format(today + DAY);
        assertTrue(text(todayList, 0, R.id.tv_event_date).endsWith(" All Day"));
        // The 01:00 start plus the 30-minute length gives 01:30.
        assertEquals(date + " 01:00 - 01:30", text(futureList, 0, R.id.tv_event_date));
        // Only the link is pulled out of the description, without the words around it.
        assertEquals("https://video.provider.example/plan", text(todayList, 0, R.id.tv_event_url));
        // A row that has a link hides its add-link button, and a row without one hides its link
        // text.
        assertEquals(View.GONE, todayList.getChildAt(0).findViewById(R.id.ib_add_link).getVisibility());
        assertEquals(View.GONE, futureList.getChildAt(0).findViewById(R.id.tv_event_url).getVisibility());

        // Clicking the row opens a conference whose first line is the extracted link.
        todayList.getChildAt(0).performClick();
        assertTrue(openConference(shadowOf(home).getNextStartedActivity()).startsWith("https://video.provider.example/plan\n"));

        // Kept to check that the list gets a new adapter once the link is added.
        RecyclerView.Adapter<?> before = futureList.getAdapter();
        futureList.getChildAt(0).findViewById(R.id.ib_add_link).performClick();
        // Confirms the add-link dialog with its positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String words;
        // The words raw resource, one word per line, joined with | into a regex alternation.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(home.getResources().openRawResource(R.raw.words)))) {
            words = reader.lines().collect(Collectors.joining("|"));
        }
        try (Cursor cursor = home.getContentResolver().query(CalendarContract.Events.CONTENT_URI, new String[]{"description"},
                "_id = ?", new String[]{String.valueOf(review)}, null)) {
            cursor.moveToFirst();
            // The new description starts with a join line, then a link whose room name is three
            // words from that list, a space and a newline, then the old description.
            assertTrue(cursor.getString(0), cursor.getString(0).matches("Click the following link to join the meeting: "
                    + "https://rooms\\.vidora\\.example/(" + words + "){3} \nNotes"));
        }
        // A reload after the update must have set a new adapter on the upcoming list.
        assertNotSame(before, futureList.getAdapter());
    }
}
