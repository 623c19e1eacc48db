/*
 * Stand-in for the conference SDK (org.jitsi.meet.sdk), which no registry here serves and which needs a
 * conference server and a media renderer: it keeps the default options that a conference falls back on.
 */
package org.jitsi.meet.sdk;

public class JitsiMeet {

    static JitsiMeetConferenceOptions defaultOptions;

    public static void setDefaultConferenceOptions(JitsiMeetConferenceOptions options) {
        // Unlike the SDK, options that carry a room are not rejected.
        defaultOptions = options;
    }
}
