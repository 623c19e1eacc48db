/*
 * Supplies one int; having a single method, a lambda can implement it.
 */
package vendor.common.model;

/**
 * An offset that TextHelper.addOffset adds to its sum.
 */
public interface Offset {

    int value();
}
