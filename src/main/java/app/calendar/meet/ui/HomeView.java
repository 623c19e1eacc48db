package app.calendar.meet.ui;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui.home.adapters.FutureEventAdapter;
import app.ui.home.adapters.PastConferenceAdapter;

/**
 * The hide and show calls pair each list with its own layout manager and adapter.
 */
public interface  HomeView {

    void setRefreshing(boolean portrait, boolean bIsRefresh);

    void showMessage(String s);

    void hideLoading();

    void setEmptyState(boolean b, boolean itemVisible);

    void hideEvents(LinearLayoutManager layoutManager, PastConferenceAdapter adapter);

    void showEvents(LinearLayoutManager layoutManager, PastConferenceAdapter adapter);

    void hideCalls(LinearLayoutManager layoutManager, FutureEventAdapter adapter);

    void showCalls(LinearLayoutManager layoutManager, FutureEventAdapter adapter);
}
