package mobi.caldador.battery.manager.notification.notificationbean;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigManager;

/**
 * Describes the notification kind with id 2. Its title and button label come from string
 * resources, and it has no body text. Its priority is read from getPush2_A_priority on every call,
 * and its type selects the title-and-button layout.
 */
public class SuggestStopNotification extends NotificationParent{
    @Override
    public String getTitle() {
        return MyApp.getContext().getString(R.string.dr);
    }

    @Override
    public String getContent() {
        // Null body, which fits the title-and-button type returned below.
        return null;
    }

    @Override
    public String getButtonContent() {
        return MyApp.getContext().getString(R.string.du);
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance(MyApp.getContext()).getShowNotification().getPush2_A_priority();
    }

    @Override
    public byte getNotificationType() {
        return NotificationParent.NOTIFICATIONPARENT_HASBUTTON_TITLE;
    }

    @Override
    public int getId() {
        // ShowManagerList.init maps a saved 2 back to this class, so this id and that case must
        // change together.
        return 2;
    }
    @Override
    public int getIconId() {
        return R.mipmap.c_;
    }
    @Override
    public int getSmallIconId() {
        return R.mipmap.cr;
    }
}
