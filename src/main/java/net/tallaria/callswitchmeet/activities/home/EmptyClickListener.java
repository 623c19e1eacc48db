/*
 * Click listener that does nothing, shared as a single instance; attaching it still makes a view
 * consume taps.
 */
package net.tallaria.callswitchmeet.activities.home;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public static final EmptyClickListener INSTANCE;

    @Override
    public final void onClick(View it) {
    }

    static {
        EmptyClickListener instance = new EmptyClickListener();
        INSTANCE = instance;
    }
}
