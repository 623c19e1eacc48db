/*
 * Shows and edits the user's display name, email, audio and video mute choices, and the app
 * version. setupViews reads the four stored values from Paper's default book, using empty text or
 * false when a read throws. It passes them, with the package versionName, to the presenter's view
 * through showUserSettings. It then wires the back button, both text fields and both switches so
 * that each edit goes straight to the presenter. Views are found through findCachedView, which
 * keeps each view after its first successful lookup.
 */
package net.tallaria.callswitchmeet.activities.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import app.core.common.mvp.settings.SettingsPresenter;
import app.core.common.mvp.settings.SettingsView;
import app.core.common.ui.base.BaseActivity;

import kotlin.text.StringsKt;

import io.paperdb.Paper;

import java.util.HashMap;

import net.tallaria.callswitchmeet.R;

public final class SettingsActivity extends BaseActivity implements SettingsView {

    public final SettingsPresenter presenter = new SettingsPresenter(this);

    @Override
    public void setupViews() {
        SettingsView settingsView = this.presenter.view;
        String display_name;
        String email;
        boolean isaudiomuted_boolean;
        boolean isvideomuted_boolean;
        try {
            // A failed read gives empty text, but a null result passes through; showUserSettings
            // skips null or blank values either way.
            display_name = Paper.book().read("displayname");
        } catch (Exception e) {
            display_name = "";
        }
        try {
            email = Paper.book().read("useremail");
        } catch (Exception e) {
            email = "";
        }
        try {
            // A missing value fails to unbox to boolean and throws, so it is caught here too and
            // the switch defaults to off.
            isaudiomuted_boolean = Paper.book().read("isaudiomuted");
        } catch (Exception e) {
            isaudiomuted_boolean = false;
        }
        try {
            isvideomuted_boolean = Paper.book().read("isvideomuted");
        } catch (Exception e) {
            isvideomuted_boolean = false;
        }
        PackageInfo pInfo;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked, so rethrow lets it escape unchecked and setupViews
            // fails instead of showing no version.
            throw rethrow(e);
        }
        String version = pInfo.versionName;
        settingsView.showUserSettings(display_name,email,isaudiomuted_boolean,isvideomuted_boolean,version);
        ((ImageView) this.findCachedView(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                SettingsActivity.this.onBackPressed();
            }
        });
        ((EditText) this.findCachedView(R.id.et_display_name)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Each keystroke sends the whole current text, so the presenter sees every
            // intermediate value, not only the finished one.
            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                presenter.setDisplayName(text.toString());
            }
        });
        ((EditText) this.findCachedView(R.id.et_email)).addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
                presenter.setEmail(text.toString());
            }
        });
        ((Switch) this.findCachedView(R.id.sw_audio_mute)).setOnCheckedChangeListener(new MuteSwitchListener(0, this));
        ((Switch) this.findCachedView(R.id.sw_video_mute)).setOnCheckedChangeListener(new MuteSwitchListener(1, this));
    }

    @Override
    public void showUserSettings(String displayName, String email, boolean audioMuted, boolean videoMuted, String buildNumber) {
        // The UI work goes through runOnUiThread so callers on any thread are handled. On the UI
        // thread it runs at once, so during setupViews the fields are filled before their
        // listeners are attached and these values are not sent back.
        runOnUiThread(new Runnable() {
            public final void run() {
                TextView buildNumberView = (TextView)SettingsActivity.this.findCachedView(R.id.tv_build_number);
                buildNumberView.setText(buildNumber);
                boolean isBlank;
                // A null or blank value leaves the field's existing text untouched instead of
                // clearing it.
                if (displayName != null && !StringsKt.isBlank(displayName)) {
                    isBlank = false;
                } else {
                    isBlank = true;
                }

                if (!isBlank) {
                    ((EditText)SettingsActivity.this.findCachedView(R.id.et_display_name)).setText(displayName);
                }

                if (email == null || StringsKt.isBlank(email)) {
                    isBlank = true;
                } else {
                    isBlank = false;
                }

                if (!isBlank) {
                    ((EditText)SettingsActivity.this.findCachedView(R.id.et_email)).setText(email);
                }

                // Both switches are always set, even to false, unlike the text fields.
                Switch muteSwitch = (Switch)SettingsActivity.this.findCachedView(R.id.sw_audio_mute);
                muteSwitch.setChecked(audioMuted);
                muteSwitch = (Switch)SettingsActivity.this.findCachedView(R.id.sw_video_mute);
                muteSwitch.setChecked(videoMuted);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings;
    }

    public HashMap viewCache;

    /**
     * Lookups are keyed by the boxed id, and the map is created on first use. A null from
     * findViewById is stored but not treated as a hit, so a missing view is searched for again on
     * every call.
     */
    public View findCachedView(int id) {
        if(this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if(view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged.
        // The return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
