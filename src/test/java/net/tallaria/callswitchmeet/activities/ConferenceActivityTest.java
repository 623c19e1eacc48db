/*
 * Checks that ConferenceActivity, set up from the intent home's presenter starts, logs "started"
 * under a fixed tag, and "ended" when back is pressed, after which it is finishing.
 */
package net.tallaria.callswitchmeet.activities;

import static net.tallaria.callswitchmeet.activities.HomeActivityTest.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import io.paperdb.Paper;

import java.util.stream.Collectors;

import net.tallaria.callswitchmeet.activities.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ConferenceActivityTest {

    private static String logged() {
        // Joins the messages logged under that tag, in order, with commas.
        return ShadowLog.getLogsForTag("testetst").stream().map(log -> log.msg).collect(Collectors.joining(","));
    }

    @Test
    public void conferenceLogsItsJoinAndItsEnd() {
        Paper.init(RuntimeEnvironment.getApplication());
        HomeActivity home = openHome();
        home.presenter.startConference(home, "weekly");
        ConferenceActivity conference = Robolectric.buildActivity(ConferenceActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("started", logged());
        // Back ends the conference: the log gains its second entry and the activity finishes.
        conference.onBackPressed();
        assertEquals("started,ended", logged());
        assertTrue(conference.isFinishing());
    }
}
