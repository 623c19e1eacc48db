/*
 * A base class for records built from cursor rows by reflection. columnNames gives a projection
 * from a class's @Column fields. fillFromCursor reads each such field by column name and converts
 * it according to the field's logical type. toString prints every declared field of the runtime
 * class.
 */
package app.data.orm;

import android.database.Cursor;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class CursorRecord {

    public static <T> String[] columnNames(Class<T> targetClass) {
        List<String> list = new ArrayList();

        for (Field field : targetClass.getDeclaredFields()) {
            if ( field.isAnnotationPresent(Skip.class) ) {
                continue;
            }

            Column column = field.getAnnotation(Column.class);

            if ( column != null ) {
                list.add(column.columnName());
            }
        }
        // A class without @Column fields gives an empty array.
        return list.toArray(new String[list.size()]);
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder("{");

        // f is true until an entry has been written, so ", " goes only between entries. Static
        // fields such as contentUri are printed too.
        boolean f = true;
        for (Field field : getClass().getDeclaredFields()) {
            try {
                if (!f) {
                    sb.append(", ");
                }
                field.setAccessible(true);
                sb.append( field.getName() ).append("=").append(field.get(this) );
                f = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Each field is matched to its cursor column by name, so column order in the cursor does not
     * matter. The same record is returned after filling.
     */
    public static CursorRecord fillFromCursor(CursorRecord record, Cursor cursor, Field[] fields) {

        for (Field field : fields) {
            try {

                Column column = field.getAnnotation(Column.class);
                Skip skip = field.getAnnotation(Skip.class);

                if ( column == null || skip != null ) {
                    continue;
                }


                String columnName = column.columnName();
                // The getter is found by the PhysicalType constant's name, so each constant must
                // match a Cursor method suffix exactly; for example, Long gives getLong(int).
                String methodName = "get" + column.physicalType().name();
                Method m = Cursor.class.getDeclaredMethod(methodName, int.class);
                // getColumnIndexOrThrow throws when the column is not in the cursor. The catch
                // below then logs it and leaves the field at its default.
                Object result = m.invoke(cursor, cursor.getColumnIndexOrThrow(columnName));

                // The switch uses ordinals, so reordering the LogicalType constants changes which
                // branch a field takes.
                int logicalType = column.logicalType().ordinal();

                // by ordinal of the logical type: 3 is a boolean stored as an int,
                // 5 an enum resolved through its static fromVal(int), 4 a string split into an array
                switch (logicalType ) {
                    case 3:
                        // The boxed value goes through its string form, so Integer 1 becomes "1",
                        // then 1, then true, while 0 gives false. A non-numeric string throws and
                        // is caught below.
                        boolean f = Integer.valueOf(String.valueOf(result)).intValue() != 0;
                        field.setAccessible(true);
                        field.setBoolean(record, f);
                        break;
                    case 5:
                        Class declaringClass = field.getType();
                        // fromVal must be a public static method on the field's type. Reflection
                        // passes result to its int parameter, so result must be an Integer or a
                        // narrower box.
                        m = declaringClass.getMethod("fromVal", int.class);
                        Object val = m.invoke(null, result);
                        field.setAccessible(true);
                        field.set(record, val);
                        break;
                    case 4:
                        String regex = column.splitRegex();
                        field.setAccessible(true);
                        // For example, "a,b" with split regex "," gives {"a", "b"}.
                        field.set(record, String.valueOf(result).split(regex));
                        break;
                    default:
                        field.setAccessible(true);
                        // The raw boxed value is assigned, and field.set unboxes it for primitive
                        // fields, such as a Long into a long.
                        field.set(record, result);
                }

            } catch (Exception e) {
                // A failure affects only this field; the loop goes on with the rest.
                Log.e(CursorRecord.class.getName(), "field=" + field.getName(), e);
            }
        }

        return record;
    }

}
