/*
 * Base type for each notification kind. Subclasses supply texts, layout type, priority, id and
 * icon resources. This class adds a mutable show time, a tag and equality by id. ShowManagerList
 * holds instances of it and persists only the id and show time.
 */
package mobi.caldador.battery.manager.notification.notificationbean;

import java.io.Serializable;

public abstract class NotificationParent implements Serializable{

    public static final int NOTIFICATIONPARENT_NOBUTTON=1;
    public static final int NOTIFICATIONPARENT_HASBUTTON_TITLE=2;
    public static final int NOTIFICATIONPARENT_HASBUTTON_TITLE_SUBTITLE=3;

    abstract public String getTitle();
    abstract public String getContent();
    abstract public String getButtonContent();
    abstract public byte getNotificationType();
    abstract public int getPriority();
    abstract public int getId();  //按id标示
    abstract public int getIconId();
    abstract public int getSmallIconId();

    /**
     * Stays 0 until setShowTime is called; ShowManagerList saves and restores this value next to
     * the id.
     */
    public long showTime=0;

    public String getTag(){
        // Every instance of one subclass gets the same tag, while different subclasses always get
        // different tags.
        return getClass().getSimpleName();   //标识同一种notification
    }

    @Override
    public String toString() {
        return "{" +
                "title:" + getTitle() +
                ",id:" + getId() +
                ",tag:" + getTag() +
                ",showTime:" + showTime +
               "}";
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof NotificationParent){
            NotificationParent notificationParent= (NotificationParent) obj;
            // Equality depends only on id, so two objects of different classes that return the
            // same id are equal. ShowManagerList.remove relies on this to find an entry.
            return getId() == notificationParent.getId();
        }
        // For any other kind of object this falls back to identity, which is false here.
        return super.equals(obj);
    }

    public NotificationParent setShowTime(long showTime){
        this.showTime=showTime;
        // Returns this so a new instance can be built and timed in one expression, as
        // ShowManagerList.init does.
        return this;
    }

    public long getShowTime(){
        return showTime;
    }

}
