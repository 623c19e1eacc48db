/*
 * Base screen that, on creation, sets the layout from getLayoutId and only then calls setupViews,
 * so subclasses can already look up their views there.
 */
package app.core.common.ui.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Sets the screen's layout, then lets the screen wire up its views.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        setupViews();
    }

    public abstract int getLayoutId();

    public abstract void setupViews();
}
