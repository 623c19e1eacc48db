package net.tallaria.callswitchmeet.activities.splash;

import android.content.Intent;
import android.os.Handler;

import com.microsoft.appcenter.AppCenter;
import com.microsoft.appcenter.analytics.Analytics;
import com.microsoft.appcenter.crashes.Crashes;

import app.core.common.ui.base.BaseActivity;

import io.paperdb.Paper;

import java.net.MalformedURLException;
import java.net.URL;

import net.tallaria.callswitchmeet.R;
import net.tallaria.callswitchmeet.activities.home.HomeActivity;

import org.jitsi.meet.sdk.JitsiMeet;
import org.jitsi.meet.sdk.JitsiMeetConferenceOptions;

public final class SplashActivity extends BaseActivity {
    private Handler handler;

    @Override
    public void setupViews() {

        // Must run before any Paper.book() read or write, including those in SettingsActivity.
        Paper.init(SplashActivity.this);

        AppCenter.start(getApplication(),"<APP_CENTER_APP_SECRET>", new Class[]{Analytics.class, Crashes.class});

        URL serverURL = null;
        try {
            serverURL = new URL("https://conference.example");
        } catch (MalformedURLException e) {
            throw rethrow(e);
        }

        JitsiMeetConferenceOptions defaultOptions
                = new JitsiMeetConferenceOptions.Builder()
                .setServerURL(serverURL)
                .setWelcomePageEnabled(false)
                .build();
        // Set before any conference starts so later joins use this server with the welcome page
        // off.
        JitsiMeet.setDefaultConferenceOptions(defaultOptions);

        // Posts to the calling thread's looper; home opens after a fixed 1000 ms delay and the
        // splash closes, so back doesn't return to it.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public final void run() {
                SplashActivity.this.startActivity(
                        new Intent(SplashActivity.this, HomeActivity.class));
                SplashActivity.this.finish();
            }
        }, 1000L);
    }

    // Leaving the splash before the delay ends cancels the pending open of home.
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
