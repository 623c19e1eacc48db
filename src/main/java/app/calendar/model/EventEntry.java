/*
 * A record type for rows of the Android events content provider. Its @Column fields give the
 * projection and the values that CursorRecord fills in by column name.
 */
package app.calendar.model;

import android.annotation.TargetApi;
import android.net.Uri;
import android.provider.CalendarContract;

import app.data.orm.Column;
import app.data.orm.CursorRecord;
import app.data.orm.Skip;

@TargetApi(value = 14)
public class EventEntry extends CursorRecord {
    @Skip
    public static Uri contentUri = CalendarContract.Events.CONTENT_URI;

    @Column(physicalType = Column.PhysicalType.Long, columnName = CalendarContract.Events._ID)
    public long recordId;

    /**
     * The value is read with getInt and turned into a boolean by CursorRecord's logical-type
     * handling, so a stored value of 1 gives true.
     */
    @Column(physicalType = Column.PhysicalType.Int, columnName = CalendarContract.Events.ALL_DAY, logicalType = Column.LogicalType.Boolean)
    public boolean allDay;

    @Column(physicalType = Column.PhysicalType.String, columnName = CalendarContract.Events.DESCRIPTION)
    public String description;

    /**
     * Like dtStart, this holds the provider's time in milliseconds since the epoch, read with
     * getLong.
     */
    @Column(physicalType = Column.PhysicalType.Long, columnName = CalendarContract.Events.DTEND)
    public long dtEnd;

    @Column(physicalType = Column.PhysicalType.Long, columnName = CalendarContract.Events.DTSTART)
    public long dtStart;

    @Column(physicalType = Column.PhysicalType.String, columnName = CalendarContract.Events.TITLE)
    public String title;

}
