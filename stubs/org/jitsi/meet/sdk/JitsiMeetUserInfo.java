/*
 * Stand-in for the conference SDK's user info (see JitsiMeet): the name and email a conference shows.
 */
package org.jitsi.meet.sdk;

import java.io.Serializable;

public class JitsiMeetUserInfo implements Serializable {

    String displayName;
    String email;

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
