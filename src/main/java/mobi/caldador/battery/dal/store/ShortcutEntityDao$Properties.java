package mobi.caldador.battery.dal.store;

public class ShortcutEntityDao$Properties {

    /**
     * Only Name, the primary key column, passes true.
     */
    public final static a.a.a.g Name = new a.a.a.g(0, String.class, "name", true, "NAME");
    public final static a.a.a.g Order = new a.a.a.g(1, int.class, "order", false, "ORDER");
    public final static a.a.a.g Subscribed = new a.a.a.g(2, boolean.class, "subscribed", false, "SUBSCRIBED");
}
