/*
 * Holds the ContentResolver of the given Context for subclasses to query.
 */
package app.data.orm;

import android.content.ContentResolver;
import android.content.Context;

public abstract class ResolverBase {
    public ContentResolver resolver;

    public ResolverBase(Context context) {
         resolver = context.getContentResolver();
    }
}
