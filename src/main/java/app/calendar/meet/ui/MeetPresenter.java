/*
 * Drives a meeting app's home screen: it reads device calendars and their events through the
 * content resolver, splits events into today and the coming week, splits the stored recent-call
 * history into today and earlier, and hands each non-empty group to the view with a list adapter.
 * Starting a conference puts it at the front of a Paper-stored history and launches
 * ConferenceActivity with Jitsi options built from the stored name, email and mute settings. The
 * add-link dialog writes a generated room link into an event's description, then reloads the
 * events. The recording and listing methods share the history key and one date format.
 */
package app.calendar.meet.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.calendar.meet.model.FutureEvent;
import app.calendar.meet.model.PastConference;
import app.ui.home.adapters.FutureEventAdapter;
import app.ui.home.adapters.PastConferenceAdapter;

import com.google.android.material.navigation.NavigationView;

import io.paperdb.Paper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.data.orm.CursorMapper;
import app.data.orm.CursorRecord;
import app.calendar.model.CalendarEntry;
import app.calendar.model.CalendarResolver;
import app.calendar.model.EventEntry;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.ConferenceActivity;

import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;
import org.jitsi.meet.sdk.JitsiMeetUserInfo;

/**
 * Serves as both the home presenter and the drawer's item listener, so the same object must be
 * registered with the NavigationView for drawer choices to reach it.
 */
public final class MeetPresenter implements HomePresenter, NavigationView.OnNavigationItemSelectedListener {

    public final HomeView view;
    /**
     * Its drawer layout must be assigned before any drawer item is chosen, because the selection
     * handler closes the drawer through it without a null check.
     */
    public final DrawerHolder drawerHolder = new DrawerHolder();

    public MeetPresenter(HomeView view) {
        this.view = view;
    }

    @Override
    public void showAddLinkDialog(final Activity activity, int eventId, String eventDescription) {
        new AlertDialog.Builder(activity)
            .setTitle("Add Meeting Link")
            .setMessage("Do you want to add a Vidora link to this event?")
            .setPositiveButton("Okay", (dialogInterface, which) -> {
                // All the work runs only when the user confirms; Cancel leaves the event
                // untouched.
                ContentResolver cr = activity.getContentResolver();
                Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
                ContentValues values = new ContentValues();
                // Reads the raw word resource one line per entry; a read failure is rethrown
                // unchecked and ends the click handler.
                InputStream words = activity.getResources().openRawResource(R.raw.words);
                ArrayList<String> wordsList = new ArrayList<>();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(words))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        wordsList.add(line);
                    }
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                // The room name is built from three random words of the list
                SecureRandom random = new SecureRandom();
                // Words are drawn independently, so the same word can appear more than once; an
                // empty word list makes nextInt throw because its bound would be zero.
                String word1 = wordsList.get(random.nextInt(wordsList.size()));
                String word2 = wordsList.get(random.nextInt(wordsList.size()));
                String word3 = wordsList.get(random.nextInt(wordsList.size()));
                StringBuilder sb = new StringBuilder();
                // The three words are joined with no separator into the room path, and the
                // previous description follows after a line break, so existing text is kept below
                // the link.
                sb.append("Click the following link to join the meeting: https://rooms.vidora.example/");
                sb.append(word1);
                sb.append(word2);
                sb.append(word3);
                sb.append(" \n");
                sb.append(eventDescription);
                values.put("description", sb.toString());
                // Updates only the description column of the row whose id is appended to the
                // events URI.
                cr.update(uri, values, null, null);
                // Reloads so the lists show the rewritten description.
                loadCalendarEvents(activity);
            })
            .setNegativeButton("Cancel", null)
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show();
    }

    @Override
    public void loadCalendarEvents(Activity activity) {
        CalendarResolver provider = new CalendarResolver(activity);
        // Requests exactly the columns the mapped record class declares, so the mapper can fill
        // every field it expects.
        Cursor calendarCursor = provider.resolver.query(CalendarEntry.contentUri,
                CursorRecord.columnNames(CalendarEntry.class), null, null, null);
        // The mapper reads a missing cursor as no rows.
        CursorMapper<CalendarEntry> calendarData = new CursorMapper<>(calendarCursor, CalendarEntry.class);
        List<CalendarEntry> calendars = calendarData.readAll();
        ArrayList<EventEntry> eventsList = new ArrayList<>();
        ArrayList<FutureEvent> todayEvents = new ArrayList<>();
        ArrayList<FutureEvent> upcomingEvents = new ArrayList<>();
        for (CalendarEntry calendar : calendars) {
            // Events are fetched per calendar with a bound argument, and all of them are gathered
            // into one list before sorting.
            String[] selectionArgs = {String.valueOf(calendar.recordId)};
            Cursor eventCursor = provider.resolver.query(EventEntry.contentUri,
                    CursorRecord.columnNames(EventEntry.class), "(calendar_id = ?)", selectionArgs, null);
            CursorMapper<EventEntry> eventData = new CursorMapper<>(eventCursor, EventEntry.class);
            List<EventEntry> events = eventData.readAll();
            for (EventEntry event : events) {
                eventsList.add(event);
            }
        }
        // Sorting orders events by start time, so each output list keeps chronological order.
        if (eventsList.size() > 1) {
            EventComparator<EventEntry> eventComparator = new EventComparator<>();
            Collections.sort(eventsList, eventComparator);
        }
        for (EventEntry event : eventsList) {
            long eventStart = event.dtStart;
            Calendar instance = Calendar.getInstance();
            long timeInMillis = instance.getTimeInMillis();
            // After moving the calendar one day ahead, the millisecond difference serves as the
            // day length, normally 86,400,000, used to turn both timestamps into day counts.
            instance.add(Calendar.DAY_OF_YEAR, 1);
            // The day of the event start, in whole days from the epoch
            long startDay = (eventStart + (event.allDay ? 0 : instance.getTimeZone().getOffset(eventStart)))
                    / (instance.getTimeInMillis() - timeInMillis);
            Calendar instance2 = Calendar.getInstance();
            // Both values are whole days counted from the epoch in local time, so the day boundary
            // falls at local midnight; an all-day event is stored from UTC midnight of its date, so
            // its start is counted as it is. Example in UTC: start 172,800,000 and now 100,000,000
            // give 2 - 1 = 1, which is upcoming.
            long dayDifference = startDay - ((instance2.getTimeInMillis() + instance2.getTimeZone().getOffset(instance2.getTimeInMillis()))
                    / (instance.getTimeInMillis() - timeInMillis));
            // Events one to seven days ahead are upcoming, and those starting today go to the
            // today list; past events and those more than a week away are dropped.
            if (1 <= dayDifference && 7 >= dayDifference) {
                upcomingEvents.add(new FutureEvent(event.recordId, event.title, event.description, event.allDay, event.dtStart, event.dtEnd));
            } else if (dayDifference == 0) {
                todayEvents.add(new FutureEvent(event.recordId, event.title, event.description, event.allDay, event.dtStart, event.dtEnd));
            }
        }
        boolean hasToday = !todayEvents.isEmpty();
        if (hasToday) {
            // A list is bound only when it has entries, but showEventLists is always called, so
            // the view can hide empty sections from the flags.
            view.bindTodayEvents(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), new FutureEventAdapter(activity, this, todayEvents));
        }
        boolean hasUpcoming = !upcomingEvents.isEmpty();
        if (hasUpcoming) {
            view.bindFutureEvents(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), new FutureEventAdapter(activity, this, upcomingEvents));
        }
        view.showEventLists(hasToday, hasUpcoming);
    }

    @Override
    public void loadRecentConferences(Activity activity) {
        String currentDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
        ArrayList<PastConference> recentList;
        try {
            // A missing history or any read failure gives an empty list, so the screen still shows
            // both sections as empty.
            Object obj = Paper.book().read("recentconferences");
            recentList = obj != null ? (ArrayList<PastConference>) obj : new ArrayList<PastConference>();
        } catch (Exception unused) {
            recentList = new ArrayList<>();
        }
        ArrayList<PastConference> todayList = new ArrayList<>();
        ArrayList<PastConference> pastList = new ArrayList<>();
        int size = recentList.size();
        for (int i = 0; i < size; i++) {
            // Matching depends on startConference saving dates in this same pattern and default
            // locale; a stored date formatted another way never counts as today.
            if (recentList.get(i).date.equals(currentDate)) {
                // Entries keep their stored order, which is newest first because new calls are
                // inserted at the front.
                todayList.add(recentList.get(i));
            } else {
                pastList.add(recentList.get(i));
            }
        }
        boolean hasToday = !todayList.isEmpty();
        if (hasToday) {
            view.bindTodayCalls(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), new PastConferenceAdapter(activity, this, todayList, true));
        }
        boolean hasPast = !pastList.isEmpty();
        if (hasPast) {
            view.bindPreviousCalls(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false), new PastConferenceAdapter(activity, this, pastList, false));
        }
        view.showCallLists(hasToday, hasPast);
    }

    @Override
    public void startConference(Activity activity, String conferenceName) {
        // A null or empty room name does nothing: nothing is recorded and no activity starts.
        if (conferenceName != null && conferenceName.length() != 0) {
            JitsiMeetUserInfo userInfo = new JitsiMeetUserInfo();
            // Missing or unreadable settings fall back to their defaults
            String displayName = "";
            try {
                Object obj = Paper.book().read("displayname");
                if (obj != null) {
                    displayName = (String) obj;
                }
            } catch (Exception unused) {
            }
            // The name is set only when the stored value has a non-space character; it is read
            // again, and the second read is the value passed to the user info.
            if (displayName != null && !isBlank(displayName)) {
                String storedName = "";
                try {
                    Object obj = Paper.book().read("displayname");
                    if (obj != null) {
                        storedName = (String) obj;
                    }
                } catch (Exception unused) {
                }
                userInfo.setDisplayName(storedName);
            }
            String email = "";
            try {
                Object obj = Paper.book().read("useremail");
                if (obj != null) {
                    email = (String) obj;
                }
            } catch (Exception unused) {
            }
            // The email follows the same rule as the display name: set only when non-blank, using
            // a second read of the same key.
            if (email != null && !isBlank(email)) {
                String storedEmail = "";
                try {
                    Object obj = Paper.book().read("useremail");
                    if (obj != null) {
                        storedEmail = (String) obj;
                    }
                } catch (Exception unused) {
                }
                userInfo.setEmail(storedEmail);
            }
            String currentDate = new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date());
            String currentTime = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date());
            PastConference pastConference = new PastConference(conferenceName, currentDate, currentTime, new Date().getTime());
            ArrayList<PastConference> recentList;
            try {
                Object obj = Paper.book().read("recentconferences");
                recentList = obj != null ? (ArrayList<PastConference>) obj : new ArrayList<PastConference>();
            } catch (Exception unused) {
                recentList = new ArrayList<>();
            }
            // Keeps the history at twenty: a list of twenty drops its last, oldest entry, and the
            // new call then brings it back to twenty.
            if (recentList.size() >= 20) {
                recentList.remove(recentList.size() - 1);
            }
            recentList.add(0, pastConference);
            // The history is saved before the conference starts, so the call appears under today
            // on the next load even if launching fails.
            Paper.book().write("recentconferences", recentList);
            JitsiMeetConferenceOptions.Builder builder = new JitsiMeetConferenceOptions.Builder()
                    .setRoom(conferenceName)
                    .setUserInfo(userInfo);
            Boolean audioMuted;
            try {
                Object obj = Paper.book().read("isaudiomuted");
                // Both mute flags default to off when unset or unreadable.
                audioMuted = obj != null ? (Boolean) obj : Boolean.FALSE;
            } catch (Exception unused) {
                audioMuted = Boolean.FALSE;
            }
            JitsiMeetConferenceOptions.Builder builder2 = builder.setAudioMuted(audioMuted);
            Boolean videoMuted;
            try {
                Object obj = Paper.book().read("isvideomuted");
                videoMuted = obj != null ? (Boolean) obj : Boolean.FALSE;
            } catch (Exception unused) {
                videoMuted = Boolean.FALSE;
            }
            Intent intent = new Intent(activity, ConferenceActivity.class);
            // The built options travel to ConferenceActivity as an intent extra under this key.
            intent.putExtra("JitsiMeetConferenceOptions", builder2.setVideoMuted(videoMuted.booleanValue()).build());
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        String url;
        int itemId = menuItem.getItemId();
        if (itemId == R.id.nav_settings) {
            view.openSettings();
        } else if (itemId == R.id.nav_terms || itemId == R.id.nav_privacy) {
            url = "http://www.vidora.example/privacy";
            view.openUrl(url);
        } else if (itemId == R.id.nav_help) {
            url = "http://www.support.vidora.example";
            view.openUrl(url);
        }
        // Runs for every item, including ones not matched above, and the method always reports the
        // event as handled.
        drawerHolder.drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

    // True when the text is empty or holds only whitespace or space characters
    private static boolean isBlank(String text) {
        // An empty string skips the loop and counts as blank.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (!Character.isWhitespace(c) && !Character.isSpaceChar(c)) {
                return false;
            }
        }
        return true;
    }

    // Orders events by their start time
    public static final class EventComparator<T> implements Comparator<T> {
        /**
         * The casts mean the comparator works only on EventEntry elements, whatever its type
         * parameter says.
         */
        @Override
        public final int compare(T t3, T t4) {
            Long first = ((EventEntry) t3).dtStart;
            Long second = ((EventEntry) t4).dtStart;
            // The identity check catches only the same boxed object or two nulls; equal values in
            // separate boxes fall through to compareTo and still give 0, and a null start sorts
            // first.
            return first == second ? 0 : first == null ? -1 : second == null ? 1 : first.compareTo(second);
        }
    }
}
