package mobi.caldador.battery.dao;

/**
 * Properties of entity AppConsTableTagEntity.
 */
public class AppConsTableTagEntityDao$Properties {
    /**
     * Ordinals 0 and 1 match the column order in createTable, and date is the one flagged as
     * primary key.
     */
    public final static a.a.a.g date = new a.a.a.g(0, String.class, "date", true, "DATE");
    public final static a.a.a.g index = new a.a.a.g(1, int.class, "index", false, "INDEX");
}
