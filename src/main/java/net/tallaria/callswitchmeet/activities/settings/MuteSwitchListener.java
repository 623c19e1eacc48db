/*
 * Forwards a switch's checked state to the settings presenter of a SettingsActivity, with index
 * choosing the setting: 0 sets audio mute and 1 sets video mute.
 */
package net.tallaria.callswitchmeet.activities.settings;

import android.widget.CompoundButton;

import app.core.common.mvp.settings.SettingsPresenter;

public final class MuteSwitchListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton btn, boolean it) {
        switch (this.index) {
            case 0:
                SettingsPresenter presenter = ((SettingsActivity) activity).presenter;
                presenter.setAudioMuted(it);
                return;
            case 1:
                presenter = ((SettingsActivity) activity).presenter;
                presenter.setVideoMuted(it);
                return;
            default:
                // Any other index ends here with a NullPointerException, because throwing null
                // does that; activity must also be a SettingsActivity or the cast fails.
                throw null;
        }
    }

    public final int index;
    public final Object activity;

    public MuteSwitchListener(int index,Object activity) {
        this.index = index;
        this.activity=activity;
    }
}
