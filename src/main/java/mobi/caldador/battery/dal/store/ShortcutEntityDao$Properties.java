package mobi.caldador.battery.dal.store;

import de.greenrobot.dao.Property;

public class ShortcutEntityDao$Properties {

    /**
     * Only Name, the primary key column, passes true.
     */
    public final static Property Name = new Property(0, String.class, "name", true, "NAME");
    public final static Property Order = new Property(1, int.class, "order", false, "ORDER");
    public final static Property Subscribed = new Property(2, boolean.class, "subscribed", false, "SUBSCRIBED");
}
