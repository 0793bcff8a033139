/*
 * Describes the notification kind with id 5. Its title and button label come from string
 * resources, and it has no body text. Its priority is read from getPush5_A_priority on every call,
 * so config changes apply to existing objects. Its type value selects the title-and-button layout.
 */
package mobi.caldador.battery.manager.notification.notificationbean;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigManager;

public class FindPowerIssuesNotification extends NotificationParent{
    @Override
    public String getTitle() {
        return MyApp.getContext().getString(R.string.dw);
    }

    @Override
    public String getContent() {
        // Null body, which fits the title-and-button type returned below.
        return null;
    }

    @Override
    public String getButtonContent() {
        return MyApp.getContext().getString(R.string.dx);
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance(MyApp.getContext()).getShowNotification().getPush5_A_priority();
    }
    @Override
    public byte getNotificationType() {
        return NotificationParent.NOTIFICATIONPARENT_HASBUTTON_TITLE;
    }

    @Override
    public int getId() {
        return 5;
    }
    @Override
    public int getIconId() {
        return R.mipmap.c5;
    }
    @Override
    public int getSmallIconId() {
        return R.mipmap.cm;
    }
}
