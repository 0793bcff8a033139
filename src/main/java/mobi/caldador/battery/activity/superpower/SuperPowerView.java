/*
 * What the super power presenter updates: the app list and how many apps are running.
 */
package mobi.caldador.battery.activity.superpower;

import java.util.List;

/**
 * The super power screen as its presenter sees it.
 */
public interface SuperPowerView {

    void setAppItems(List<AppItem> appItems);

    void setRunAppCount(int runAppCount);
}
