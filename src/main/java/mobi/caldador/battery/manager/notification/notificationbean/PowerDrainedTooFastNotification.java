/*
 * Describes the notification kind with id 6. It takes title, body and button text from string
 * resources and reads its priority from getPush6_A_priority on every call. Its type selects the
 * layout with button, title and subtitle.
 */
package mobi.caldador.battery.manager.notification.notificationbean;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigManager;

public class PowerDrainedTooFastNotification extends NotificationParent{
    @Override
    public String getTitle() {
        return MyApp.getContext().getString(R.string.dv);
    }

    @Override
    public String getContent() {
        return MyApp.getContext().getString(R.string.ds);
    }

    @Override
    public String getButtonContent() {
        return MyApp.getContext().getString(R.string.du);
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance(MyApp.getContext()).getShowNotification().getPush6_A_priority();
    }
    @Override
    public byte getNotificationType() {
        return NotificationParent.NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE;
    }

    @Override
    public int getId() {
        // ShowManagerList.init maps a saved 6 back to this class, so this id and that case must
        // change together.
        return 6;
    }
    @Override
    public int getIconId() {
        return R.mipmap.c6;
    }
    @Override
    public int getSmallIconId() {
        return R.mipmap.cn;
    }
}
