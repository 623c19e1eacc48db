/*
 * Checks CursorRecord and CursorMapper together on a MatrixCursor under Robolectric: the
 * projection built from Row's annotations, conversion of each logical type, a field whose column
 * is missing, a skipped field, closing the cursor and a null cursor.
 */
package app.data.orm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CursorMapperTest {

    /**
     * Enum that the Enum logical type converts through fromVal; value 1 gives BLUE, as the first
     * row expects.
     */
    public enum Color {
        RED, BLUE;

        public static Color fromVal(int value) {
            return values()[value];
        }
    }

    public static class Row extends CursorRecord {
        @Column(columnName = "n", physicalType = Column.PhysicalType.Long)
        public long number;
        @Column(columnName = "flag", physicalType = Column.PhysicalType.Int, logicalType = Column.LogicalType.Boolean)
        public boolean flag;
        /**
         * Its column is absent from the test cursor, so the mapper must leave this initial value
         * in place.
         */
        @Column(columnName = "absent", physicalType = Column.PhysicalType.String)
        public String absent = "kept";
        @Column(columnName = "name", physicalType = Column.PhysicalType.String)
        public String name;
        @Column(columnName = "tags", physicalType = Column.PhysicalType.String, logicalType = Column.LogicalType.Array, splitRegex = ";")
        public String[] tags;
        @Column(columnName = "color", physicalType = Column.PhysicalType.Int, logicalType = Column.LogicalType.Enum)
        public Color color;
        /**
         * Carries both Skip and Column; Skip wins, so the field is left out of the projection and
         * stays null even though the cursor has the column.
         */
        @Skip
        @Column(columnName = "skipped", physicalType = Column.PhysicalType.String)
        public String skipped;
    }

    @Test
    public void rowsFillTheirAnnotatedFieldsAndAFailingFieldIsLeft() {
        List<String> projection = Arrays.asList(CursorRecord.columnNames(Row.class));
        assertTrue(projection.contains("tags"));
        assertFalse(projection.contains("skipped"));

        // Includes the skipped column but not the absent one, so both the skip and the
        // missing-column cases are exercised.
        MatrixCursor cursor = new MatrixCursor(new String[]{"n", "flag", "name", "tags", "color", "skipped"});
        cursor.addRow(new Object[]{42L, 1, "Ann", "a;b", 1, "x"});
        cursor.addRow(new Object[]{7L, 0, "Bo", "c", 0, "y"});
        // readAll maps every row in cursor order and closes the cursor afterwards, as checked
        // below.
        List<Row> rows = new CursorMapper<>(cursor, Row.class).readAll();
        assertEquals(2, rows.size());
        Row row = rows.get(0);
        assertEquals(42L, row.number);
        assertTrue(row.flag);
        assertFalse(rows.get(1).flag);
        assertEquals("Ann", row.name);
        assertArrayEquals(new String[]{"a", "b"}, row.tags);
        assertEquals(Color.BLUE, row.color);
        assertEquals("kept", row.absent);
        assertEquals(null, row.skipped);
        assertTrue(cursor.isClosed());

        // A null cursor yields an empty list rather than throwing.
        assertTrue(new CursorMapper<>(null, Row.class).readAll().isEmpty());
    }
}
