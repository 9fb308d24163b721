package cn.priravan.loc.ui;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cn.priravan.loc.helper.LocationHelper;
import cn.priravan.loc.helper.Session;

/**
 * Applies the screen's hooks to the window and action bar, and sends a logged-out user to the
 * login screen when the screen requires a login.
 */
public abstract class BaseActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (isFullScreen()) getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (isTitleVisible()) actionBar.show();
            else actionBar.hide();
            actionBar.setDisplayHomeAsUpEnabled(isBackEnabled());
        }
        if (requiresLogin() && !Session.AppState.INSTANCE.isLoggedIn()) {
            LocationHelper.INSTANCE.onLogout(this);
            finish();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /** Whether the action bar shows. */
    protected boolean isTitleVisible() {
        return false;
    }

    /** Whether the action bar has a back (up) button that closes the screen. */
    protected boolean isBackEnabled() {
        return true;
    }

    public boolean requiresLogin() {
        return true;
    }

    protected boolean isFullScreen() {
        return false;
    }
}
