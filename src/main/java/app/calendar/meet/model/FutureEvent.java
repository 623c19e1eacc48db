/*
 * Immutable value carrying one calendar event to the home lists: every field is final and set once
 * by the constructor, which stores its arguments as given without checks, so title and description
 * may be null.
 */
package app.calendar.meet.model;

/**
 * A calendar event shown on the home screen; start and end are epoch milliseconds.
 */
public final class FutureEvent {

    public final long id;
    public final String title;
    public final String description;
    public final boolean allDay;
    public final long startTime;
    public final long endTime;

    public FutureEvent(long id, String title, String description, boolean allDay, long startTime, long endTime) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.allDay = allDay;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
