package mobi.caldador.battery.dao;

import de.greenrobot.dao.Property;

/**
 * Properties of entity AppConsTableTagEntity.
 */
public class AppConsTableTagEntityDao$Properties {
    /**
     * Ordinals 0 and 1 match the column order in createTable, and date is the one flagged as
     * primary key.
     */
    public final static Property date = new Property(0, String.class, "date", true, "DATE");
    public final static Property index = new Property(1, int.class, "index", false, "INDEX");
}
