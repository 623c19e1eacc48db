/*
 * Jitsi Meet conference screen that writes a debug log line when a conference is joined and when
 * it ends, then hands each event on to the base activity.
 */
package net.tallaria.callswitchmeet.activities;

import android.util.Log;

import java.util.Map;

import org.jitsi.meet.sdk.JitsiMeetActivity;

public final class ConferenceActivity extends JitsiMeetActivity {

    @Override
    public void onConferenceJoined(Map<String, Object> map) {
        Log.d("testetst", "started");
        super.onConferenceJoined(map);
    }

    @Override
    public void onConferenceTerminated(Map<String, Object> map) {
        Log.d("testetst", "ended");
        super.onConferenceTerminated(map);
    }
}
