/*
 * Event object carrying one stopped package name to subscribers.
 */
package mobi.caldador.battery.data.event;

/**
 * Posted by AppKillService with the package it force-stopped.
 */
public class AppKillEvent {

    public final String packageName;

    public AppKillEvent(String packageName) {
        this.packageName = packageName;
    }
}
