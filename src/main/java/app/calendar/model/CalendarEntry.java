/*
 * A record type for rows of the Android calendars content provider that maps only the row id.
 */
package app.calendar.model;

import android.annotation.TargetApi;
import android.net.Uri;
import android.provider.CalendarContract;

import app.data.orm.Column;
import app.data.orm.CursorRecord;
import app.data.orm.Skip;

@TargetApi(value = 14)
public class CalendarEntry extends CursorRecord {

    @Skip
    public static Uri contentUri = CalendarContract.Calendars.CONTENT_URI;

    @Column(physicalType = Column.PhysicalType.Long, columnName = CalendarContract.Calendars._ID)
    public long recordId;

}
