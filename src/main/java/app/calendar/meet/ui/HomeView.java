/*
 * The operations a home screen offers callers: toggling pairs of call and event lists, opening a
 * URL or the settings, and attaching a layout manager and adapter to each of four lists.
 */
package app.calendar.meet.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.home.adapters.FutureEventAdapter;
import app.ui.home.adapters.PastConferenceAdapter;

/**
 * The bind calls pair each list with its own layout manager and adapter.
 */
public interface  HomeView {

    void showCallLists(boolean showToday, boolean showPrevious);

    void openUrl(String url);

    void openSettings();

    void showEventLists(boolean showDaily, boolean showFuture);

    /**
     * Both call lists take a PastConferenceAdapter and both event lists take a FutureEventAdapter.
     */
    void bindPreviousCalls(LinearLayoutManager layoutManager, PastConferenceAdapter adapter);

    void bindTodayCalls(LinearLayoutManager layoutManager, PastConferenceAdapter adapter);

    void bindFutureEvents(LinearLayoutManager layoutManager, FutureEventAdapter adapter);

    void bindTodayEvents(LinearLayoutManager layoutManager, FutureEventAdapter adapter);
}
