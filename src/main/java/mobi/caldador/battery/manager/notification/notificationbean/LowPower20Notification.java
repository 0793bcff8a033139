/*
 * Describes the notification kind with id 4. It takes title, body and button text from string
 * resources and reads its priority from getPush4_A_priority on every call. Its type value selects
 * the layout with button, title and subtitle.
 */
package mobi.caldador.battery.manager.notification.notificationbean;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigManager;

public class LowPower20Notification extends NotificationParent{

    @Override
    public String getTitle() {
        return MyApp.getContext().getString(R.string.dn);
    }

    @Override
    public String getContent() {
        return MyApp.getContext().getString(R.string.dt);
    }

    @Override
    public String getButtonContent() {
        return MyApp.getContext().getString(R.string.du);
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance(MyApp.getContext()).getShowNotification().getPush4_A_priority();
    }
    @Override
    public byte getNotificationType() {
        return NotificationParent.NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE;
    }

    @Override
    public int getId() {
        // ShowManagerList saves this id and its init turns 4 back into this class.
        // NotificationParent.equals compares ids only, so this value must not be reused by another
        // kind.
        return 4;
    }
    @Override
    public int getIconId() {
        return R.mipmap.c3;
    }
    @Override
    public int getSmallIconId() {
        return R.mipmap.ck;
    }
}
