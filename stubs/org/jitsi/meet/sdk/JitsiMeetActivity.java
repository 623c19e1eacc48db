/*
 * Stand-in for the conference SDK's activity (see JitsiMeet). It holds no call: it shows the conference
 * that its options stand for (the room, taken as a URL when it is one, else under the default server URL;
 * the user's name and email; the mute flags), reports the join when it opens and the end when the user
 * leaves, and closes on the end as the SDK does.
 */
package org.jitsi.meet.sdk;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

public class JitsiMeetActivity extends AppCompatActivity {

    private final Map<String, Object> conference = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JitsiMeetConferenceOptions options =
                (JitsiMeetConferenceOptions) getIntent().getSerializableExtra("JitsiMeetConferenceOptions");
        String url = options.room.contains("://") ? options.room : JitsiMeet.defaultOptions.serverURL + "/" + options.room;
        StringBuilder shown = new StringBuilder(url);
        JitsiMeetUserInfo user = options.userInfo;
        if (user != null && user.displayName != null) {
            shown.append("\n").append(user.displayName);
        }
        if (user != null && user.email != null) {
            shown.append("\n").append(user.email);
        }
        shown.append("\naudio muted: ").append(options.audioMuted).append("\nvideo muted: ").append(options.videoMuted);
        TextView view = new TextView(this);
        view.setText(shown);
        setContentView(view);
        conference.put("url", url);
        onConferenceJoined(conference);
    }

    @Override
    public void onBackPressed() {
        onConferenceTerminated(conference);
    }

    public void onConferenceJoined(Map<String, Object> data) {
    }

    public void onConferenceTerminated(Map<String, Object> data) {
        finish();
    }
}
