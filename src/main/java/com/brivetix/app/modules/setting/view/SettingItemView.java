/*
 * Inflates the setting_item layout into this row and keeps its icon, title, content, toggle and
 * badge views, which the setters change directly. The caller sets the toggle image and shows it
 * with showToggle, and a tap anywhere on the row goes to the toggle listener.
 */
package com.brivetix.app.modules.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mobi.caldador.battery.R;

/** A settings row: icon, title, content text, toggle image and update badge; a tap toggles. */
public class SettingItemView extends LinearLayout {
    public interface OnToggleChangeListener {
        void onToggleChange();
    }

    private final ImageView icon;
    private final TextView title;
    private final TextView content;
    private final ImageView toggle;
    private final View badge;

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this LinearLayout, so findViewById can
        // reach them at once.
        LayoutInflater.from(context).inflate(R.layout.setting_item, this, true);
        icon = findViewById(R.id.setting_icon);
        title = findViewById(R.id.setting_title);
        content = findViewById(R.id.setting_content);
        toggle = findViewById(R.id.setting_toggle);
        badge = findViewById(R.id.setting_badge);
    }

    public void setLeftIcon(int resId) {
        icon.setImageResource(resId);
    }

    public void setMainTitle(int resId) {
        title.setText(resId);
    }

    public void setToggleImage(int resId) {
        toggle.setImageResource(resId);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void setContent(int resId) {
        content.setText(resId);
    }

    /**
     * Only makes the toggle visible; nothing here hides it again, so its starting visibility comes
     * from the layout.
     */
    public void showToggle() {
        toggle.setVisibility(VISIBLE);
    }

    public void setBadgeVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the row.
        badge.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnToggleChangeListener(final OnToggleChangeListener listener) {
        // Replaces any click listener already on the row. The listener must not be null, or the
        // first tap throws NullPointerException.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToggleChange();
            }
        });
    }
}
