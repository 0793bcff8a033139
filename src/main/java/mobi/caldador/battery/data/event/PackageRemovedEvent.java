/*
 * Event carrying the raw string; the package name follows the "package:" prefix.
 */
package mobi.caldador.battery.data.event;

/**
 * Posted when a package is removed; data is the broadcast's data string, "package:NAME".
 */
public class PackageRemovedEvent {

    public final String data;

    public PackageRemovedEvent(String data) {
        this.data = data;
    }
}
