/*
 * Home screen actions, each given the calling Activity: load events or recent conferences, start a
 * named conference, or add a link to an event.
 */
package app.calendar.meet.ui;

import android.app.Activity;

/**
 * What the home screen and its list adapters ask of their presenter.
 */
public interface HomePresenter {

    void showAddLinkDialog(Activity activity, int eventId, String eventDescription);

    void loadCalendarEvents(Activity activity);

    void loadRecentConferences(Activity activity);

    void startConference(Activity activity, String conferenceName);
}
