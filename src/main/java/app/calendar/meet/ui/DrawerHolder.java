/*
 * Holds one mutable DrawerLayout reference and has no behavior of its own.
 */
package app.calendar.meet.ui;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerHolder {

    public DrawerLayout drawerLayout;
}
