/*
 * Kept at run time so reflection can read it from fields. A field names its cursor column and
 * getter type; logicalType defaults to None, leaving the value as read, and splitRegex is the
 * pattern Array fields are split by, a comma unless set.
 */
package app.data.orm;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field onto a cursor column; CursorRecord reads it through the Cursor getter named
 * "get" + physicalType, then converts it by logicalType.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    String columnName();

    PhysicalType physicalType();

    LogicalType logicalType() default LogicalType.None;

    String splitRegex() default ",";

    /** Constant names are the suffixes of Cursor's getters. */
    enum PhysicalType { Blob, Double, Float, Int, Long, Short, String }

    /** By ordinal: 3 Boolean from an int, 4 a string split into an array, 5 an enum through fromVal(int); the others are set as read. */
    enum LogicalType { None, Number, Text, Boolean, Array, Enum }
}
