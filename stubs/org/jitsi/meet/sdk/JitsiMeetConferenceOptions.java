/*
 * Stand-in for the conference SDK's options (see JitsiMeet): what a conference is started with. They
 * travel to the conference activity as the intent extra "JitsiMeetConferenceOptions".
 */
package org.jitsi.meet.sdk;

import java.io.Serializable;
import java.net.URL;

public class JitsiMeetConferenceOptions implements Serializable {

    URL serverURL;
    boolean welcomePageEnabled;
    String room;
    JitsiMeetUserInfo userInfo;
    boolean audioMuted;
    boolean videoMuted;

    public static class Builder {

        private final JitsiMeetConferenceOptions options = new JitsiMeetConferenceOptions();

        public Builder setServerURL(URL serverURL) {
            options.serverURL = serverURL;
            return this;
        }

        public Builder setWelcomePageEnabled(boolean welcomePageEnabled) {
            options.welcomePageEnabled = welcomePageEnabled;
            return this;
        }

        public Builder setRoom(String room) {
            options.room = room;
            return this;
        }

        public Builder setUserInfo(JitsiMeetUserInfo userInfo) {
            options.userInfo = userInfo;
            return this;
        }

        public Builder setAudioMuted(boolean audioMuted) {
            options.audioMuted = audioMuted;
            return this;
        }

        public Builder setVideoMuted(boolean videoMuted) {
            options.videoMuted = videoMuted;
            return this;
        }

        public JitsiMeetConferenceOptions build() {
            // Returns the builder's one instance, so later setter calls still change it; the SDK's
            // build copies into new options.
            return options;
        }
    }
}
