/*
 * Promote events. The names become analytics event names, so renaming one changes the reported
 * data.
 */
package mobi.rendalia.promotelibrary.analytics;

public enum EventType {
    NOTIFICATION_DELETE, DOWNLOAD_SUCCESS, DOWNLOAD_FAILED, DOWNLOAD_STATUS
}
