/*
 * Handles two different home-screen clicks, chosen by kind: 0 opens the navigation drawer from the
 * start edge, and 1 trims the typed conference name and asks the host's presenter to start that
 * conference. The host must be a HomeActivity, since both branches cast it, and views are fetched
 * through its findCachedView cache.
 */
package net.tallaria.callswitchmeet.activities.home;

import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import kotlin.text.CharsKt;

import app.calendar.meet.ui.MeetPresenter;

import net.tallaria.callswitchmeet.R;

public final class ClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; only 0 and 1 are handled, and any other value makes the click
     * throw a NullPointerException.
     */
    public final int kind;
    public final Object host;

    public ClickListener(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (kind){
            case 0:{
                // Opening is skipped when the drawer is already open, so repeated taps do nothing.
                if (!((DrawerLayout) ((HomeActivity)host).findCachedView(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START)) {
                    ((DrawerLayout)((HomeActivity)host).findCachedView(R.id.drawer_layout)).openDrawer(GravityCompat.START);
                }
                break;
            }
            case 1:{
                MeetPresenter presenter = ((HomeActivity) host).presenter;
                HomeActivity app = ((HomeActivity) host);

                EditText input = ((EditText) app.findCachedView(R.id.et_conference_name));
                CharSequence text = ((CharSequence)input.getText());
                // Trim leading and trailing whitespace from the conference name
                int startIndex = 0;
                // First startIndex moves past leading chars for which isWhitespace is true, then endIndex
                // moves back past trailing ones. For 6 chars with two leading and one trailing
                // match, startIndex = 2, endIndex = 4, giving subSequence(2, 5). Empty or
                // all-matching text yields "".
                int endIndex = text.length() - 1;
                boolean startFound = false;
                while(true) {
                    if (startIndex <= endIndex) {
                        // Before the first non-whitespace char is found the front is tested,
                        // afterwards the back, so one loop trims both ends.
                        boolean match = CharsKt.isWhitespace(text.charAt(startFound ? endIndex : startIndex));
                        if (!startFound) {
                            if (!match) {
                                startFound = true;
                                continue;
                            }

                            ++startIndex;
                            continue;
                        }

                        if (match) {
                            --endIndex;
                            continue;
                        }
                    }

                    // Reached either when the indices cross or when the last char is not
                    // whitespace; the conference is started once and the loop ends.
                    presenter.startConference(app, text.subSequence(startIndex, endIndex + 1).toString());
                    break;
                }
                return;
            }
            default:
                throw null;
        }
    }
}
