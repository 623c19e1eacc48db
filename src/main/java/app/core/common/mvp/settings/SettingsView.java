/*
 * Screen that receives all stored user settings and the build number in one call.
 */
package app.core.common.mvp.settings;

public interface SettingsView {

    void showUserSettings(String displayName, String email, boolean audioMuted, boolean videoMuted, String buildNumber);
}
