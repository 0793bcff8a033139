/*
 * Mutable bean describing one quick toggle for display, filled through its setters.
 */
package mobi.caldador.battery.data;

/**
 * One quick toggle: its key (a ShortcutType name), title and icon.
 */
public class ShortcutItem {

    /**
     * Public and without a getter, so readers use the field itself.
     */
    public String key;
    /**
     * Android string resource id; 0 until setTitleRes is called.
     */
    private int titleRes;
    private int iconRes;
    private ShortcutCategory category;

    public void setKey(String key) {
        this.key = key;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public void setTitleRes(int titleRes) {
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setCategory(ShortcutCategory category) {
        this.category = category;
    }
}
