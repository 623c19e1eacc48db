/*
 * Gives calendar code a ContentResolver from the supplied Context, adding nothing to ResolverBase.
 */
package app.calendar.model;

import android.annotation.TargetApi;
import android.content.Context;

import app.data.orm.ResolverBase;

@TargetApi(value = 14)
public class CalendarResolver extends ResolverBase {
    public CalendarResolver(Context context) {
        super(context);


    }
}
