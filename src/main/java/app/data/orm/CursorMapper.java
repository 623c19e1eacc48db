/*
 * Turns every remaining row of a cursor into a new instance of a record class, filling it through
 * CursorRecord.fillFromCursor. The cursor is closed afterwards, so each mapper can read only once.
 */
package app.data.orm;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class CursorMapper<T extends CursorRecord> {
    public Cursor cursor;

    public final Class<T> recordClass;

    public CursorMapper(Cursor cursor, Class<T> recordClass) {
        this.cursor = cursor;
        this.recordClass = recordClass;
    }


    public List<T> readAll() {
        List<T> list = new ArrayList<>();

        // A null cursor gives an empty list and nothing is closed.
        if( cursor == null ) {
            return list;
        }

        try {

            // moveToNext starts from the cursor's current position, so rows already passed are not
            // read.
            while (cursor.moveToNext()) {

                T record = null;

                try {
                    // The record class needs an accessible no-argument constructor.
                    record = recordClass.newInstance();
                    // Only fields declared directly on recordClass are filled; inherited fields
                    // keep their defaults.
                    CursorRecord.fillFromCursor(record, cursor, recordClass.getDeclaredFields());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // When the instance can't be created, a null is still added, so the list has one
                // entry per row read.
                list.add(record);

            }

        } finally {
            cursor.close();
        }

        return list;
    }
}
