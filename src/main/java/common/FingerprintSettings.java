/*
 * A full-screen view shown for one locked target: a vertical column with the target's icon and
 * name above a pattern or PIN locker chosen from the lock type in LockSettings. The locker reports
 * back through the PinListener and PatternListener methods. Success and wrong input go to
 * LockManager, and the other events are ignored. The type string names either one of the fixed
 * switches or a package whose icon and label are shown. destroy removes the view and tells
 * LockManager it has closed.
 */
package common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevia.applock.view.PatternLocker;
import com.dorbevia.applock.view.PinLocker;

/**
 * The locker view shown over a locked app: the app's icon and name and the pattern or PIN
 * locker of the stored password, with the fingerprint setting of the lock.
 */
public class FingerprintSettings extends FrameLayout implements PinListener, PatternListener {
    private final String type;

    public FingerprintSettings(Context context, String type) {
        super(context);
        this.type = type;
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        TextView label = new TextView(context);
        label.setTextColor(getResources().getColor(ResourceIds.ColorIds.applock_black_main));
        describe(icon, label);
        column.addView(icon);
        column.addView(label);
        // Zero height with weight 1 lets the locker take all the height left after the icon and
        // label.
        column.addView(createLocker(context), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void describe(ImageView icon, TextView label) {
        // The fixed switch names are matched first; any other value is treated as a package name.
        if ("WIFI".equals(type)) {
            icon.setImageResource(ResourceIds.DrawableIds.locker_wifi);
            label.setText(ResourceIds.StringIds.wifi);
        } else if ("BLUE_TEETH".equals(type)) {
            icon.setImageResource(ResourceIds.DrawableIds.locker_blueteeth);
            label.setText(ResourceIds.StringIds.blueteeth);
        } else if ("RECENT_APPS".equals(type)) {
            icon.setImageResource(ResourceIds.DrawableIds.locker_menu);
            label.setText(ResourceIds.StringIds.recent);
        } else if ("CLEAN".equals(type)) {
            icon.setImageResource(ResourceIds.DrawableIds.clean_lock);
            label.setText(ResourceIds.StringIds.clean);
        } else {
            // A missing package gives a null icon, which leaves the image empty.
            icon.setImageDrawable(DensityUtils.getAppIcon(type));
            try {
                // When the label cannot be read, the package name itself is shown.
                label.setText(DensityUtils.getAppLabel(type));
            } catch (Exception e) {
                label.setText(type);
            }
        }
    }

    private View createLocker(Context context) {
        // PIN is chosen only when the stored type equals PIN's ordinal; any other value gives the
        // pattern locker.
        if (LockSettings.getInstance().getLockType() == LockConstants.LockType.PIN.ordinal()) {
            PinLocker pinLocker = new PinLocker(context, null);
            pinLocker.setInterface(this);
            return pinLocker;
        }
        PatternLocker patternLocker = new PatternLocker(context, null);
        patternLocker.setInterface(this);
        return patternLocker;
    }

    @Override
    public void onSuccess() {
        // A correct PIN or pattern ends the lock through LockManager; this method does not remove
        // the view itself.
        LockManager.getInstance().onUnlocked();
    }

    @Override
    public void onError() {
        LockManager.getInstance().onWrongPassword();
    }

    @Override
    public void onWrongPattern() {
        // Reported the same way as a wrong PIN in onError.
        LockManager.getInstance().onWrongPassword();
    }

    /**
     * The remaining locker events need no action in this view.
     */
    @Override
    public void onStart() {
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onProgress() {
    }

    @Override
    public void onDelete() {
    }

    @Override
    public void onNumberPress() {
    }

    @Override
    public void onPatternError() {
    }

    @Override
    public void onDrawStart() {
    }

    @Override
    public void onDrawEnd() {
    }

    @Override
    public void onReset() {
    }

    public String getType() {
        return type;
    }

    public void setFingerprintEnabled(boolean enabled) {
        // Writes one shared value in FingerprintStatus, so the setting applies to every lock, not
        // only this view's type.
        FingerprintStatus.getInstance().save(enabled);
    }

    /** Takes the view off the screen and ends its lock. */
    public void destroy() {
        // The view is removed only if it is attached to a ViewGroup; LockManager is told in either
        // case.
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        LockManager.getInstance().onClosed(this);
    }
}
