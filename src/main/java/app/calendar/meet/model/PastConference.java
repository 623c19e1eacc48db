/*
 * Immutable record of one joined conference; the constructor stores its four values as given
 * without checks. The date and time texts travel beside the millisecond join time, so both forms
 * stay together.
 */
package app.calendar.meet.model;

/**
 * A conference that was joined: its name, the "dd MMM yyyy" date and "HH:mm" time it was joined,
 * and the join time in epoch milliseconds. Stored in Paper's "recentconferences" list.
 */
public final class PastConference {

    public final String title;
    public final String date;
    public final String timeText;
    public final long time;

    public PastConference(String title, String date, String timeText, long time) {
        this.title = title;
        this.date = date;
        this.timeText = timeText;
        this.time = time;
    }
}
