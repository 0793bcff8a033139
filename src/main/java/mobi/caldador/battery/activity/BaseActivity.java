/*
 * Shared base of the battery screens with three helpers: setting a toolbar as the action bar,
 * reading one launch extra by key, and opening another screen with optional extras.
 */
package mobi.caldador.battery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

/**
 * Base of the battery screens: toolbar setup, extras and opening other screens.
 */
public class BaseActivity extends AppCompatActivity {

    protected void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    protected Object getExtra(String key) {
        Intent intent = getIntent();
        Bundle extras = intent == null ? null : intent.getExtras();
        // Returns null when there is no intent, no extras bundle or no such key, so callers must
        // check before casting.
        return extras == null ? null : extras.get(key);
    }

    protected void openActivity(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        // A null bundle opens the screen with no extras.
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }
}
