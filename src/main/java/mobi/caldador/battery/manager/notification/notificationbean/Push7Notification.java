/*
 * Describes the notification kind with id 7. It takes title, body and button text from string
 * resources, and the button text is shared with Push8Notification. Its priority is read from
 * getPush7_A_priority on every call, and its type selects the button, title and subtitle layout.
 */
package mobi.caldador.battery.manager.notification.notificationbean;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.R;
import mobi.caldador.battery.config.ConfigManager;

public class Push7Notification extends NotificationParent{
    @Override
    public String getTitle() {
        return MyApp.getContext().getString(R.string.h2);
    }

    @Override
    public String getContent() {
        return MyApp.getContext().getString(R.string.h1);
    }

    @Override
    public String getButtonContent() {
        return MyApp.getContext().getString(R.string.h0);
    }

    @Override
    public int getPriority() {
        return ConfigManager.getInstance(MyApp.getContext()).getShowNotification().getPush7_A_priority();
    }
    @Override
    public byte getNotificationType() {
        return NotificationParent.NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE;
    }

    @Override
    public int getId() {
        // ShowManagerList.init has no case for 7, so a saved entry with this id is not recreated
        // when the list is restored.
        return 7;
    }
    @Override
    public int getIconId() {
        return R.mipmap.c7;
    }
    @Override
    public int getSmallIconId() {
        return R.mipmap.co;
    }
}
