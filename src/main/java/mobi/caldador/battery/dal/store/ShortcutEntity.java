/*
 * Plain bean for one row of the shortcut table, filled by its constructors or setters.
 */
package mobi.caldador.battery.dal.store;

/**
 * One home shortcut: its place in the list and whether it is shown.
 */
public class ShortcutEntity {

    /**
     * Shortcut name; null until set through the constructor or setName.
     */
    private String name;
    /**
     * Position in the list; nothing here keeps orders unique or contiguous.
     */
    private int order;
    private boolean subscribed;

    public ShortcutEntity() {
    }

    public ShortcutEntity(String name, int order, boolean subscribed) {
        this.name = name;
        this.order = order;
        this.subscribed = subscribed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
