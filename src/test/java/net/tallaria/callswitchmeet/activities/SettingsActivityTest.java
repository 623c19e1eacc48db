/*
 * Checks the settings screen against Paper storage under Robolectric: values are written first,
 * the activity is built and its widgets must show them, then widget edits must reach storage at
 * once and the back icon must finish the screen.
 */
package net.tallaria.callswitchmeet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import io.paperdb.Paper;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.settings.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void storage() {
        // Paper needs a context before any book() call, so each test initialises it first.
        Paper.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void settingsShowTheStoredValuesAndStoreChanges() {
        // Seeded before the activity is built, since setup is when the activity reads them;
        // isvideomuted is left unwritten, so the video switch must come up off.
        Paper.book().write("displayname", "Ann");
        Paper.book().write("useremail", "ann@example.org");
        Paper.book().write("isaudiomuted", true);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        EditText name = settings.findViewById(R.id.et_display_name);
        Switch video = settings.findViewById(R.id.sw_video_mute);
        assertEquals("Ann", name.getText().toString());
        assertEquals("ann@example.org", ((EditText) settings.findViewById(R.id.et_email)).getText().toString());
        assertTrue(((Switch) settings.findViewById(R.id.sw_audio_mute)).isChecked());
        assertFalse(video.isChecked());
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_build_number)).getText().toString());

        // Storage is read right after these edits with no other call, so the activity has to write
        // each change as it happens.
        name.setText("Bob");
        video.setChecked(true);
        assertEquals("Bob", Paper.book().read("displayname"));
        assertEquals(Boolean.TRUE, Paper.book().read("isvideomuted"));
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aBlankStoredNameLeavesTheFieldAsItWas() {
        // A name of only spaces must not be put into the field, which stays empty.
        Paper.book().write("displayname", "  ");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("", ((EditText) settings.findViewById(R.id.et_display_name)).getText().toString());
    }
}
