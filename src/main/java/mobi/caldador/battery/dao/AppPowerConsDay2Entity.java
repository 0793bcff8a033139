/*
 * Same row as day 0; the separate class gives day table 2 its own DAO.
 */
package mobi.caldador.battery.dao;

public class AppPowerConsDay2Entity extends AppPowerConsDay0Entity {

    public AppPowerConsDay2Entity() {
    }

    public AppPowerConsDay2Entity(String packageName, double cpuTime, long runTime) {
        super(packageName, cpuTime, runTime);
    }
}
