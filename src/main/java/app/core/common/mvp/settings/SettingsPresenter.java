/*
 * Saves each user setting straight into Paper's default book under its own key, one write per
 * call. It keeps its view, but none of its setters call it, so saving refreshes no screen.
 */
package app.core.common.mvp.settings;

import io.paperdb.Paper;

/**
 * Stores the user's settings under the Paper keys that the settings and home screens read.
 */
public final class SettingsPresenter {

    public final SettingsView view;

    public SettingsPresenter(SettingsView view) {
        this.view = view;
    }

    public void setDisplayName(String displayName) {
        Paper.book().write("displayname", displayName);
    }

    public void setEmail(String email) {
        Paper.book().write("useremail", email);
    }

    public void setAudioMuted(boolean audioMuted) {
        Paper.book().write("isaudiomuted", audioMuted);
    }

    public void setVideoMuted(boolean videoMuted) {
        Paper.book().write("isvideomuted", videoMuted);
    }
}
