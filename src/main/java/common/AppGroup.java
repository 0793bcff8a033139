/*
 * A mutable titled list of apps that forms one group of the lock home list; both fields stay null
 * until set.
 */
package common;

import java.util.List;

public class AppGroup {
    private String title;
    private List<AppInfo> apps;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<AppInfo> getApps() {
        return apps;
    }

    public void setApps(List<AppInfo> apps) {
        this.apps = apps;
    }
}
