/*
 * Same row as day 0; the separate class gives day table 1 its own DAO.
 */
package mobi.caldador.battery.dao;

public class AppPowerConsDay1Entity extends AppPowerConsDay0Entity {

    public AppPowerConsDay1Entity() {
    }

    public AppPowerConsDay1Entity(String packageName, double cpuTime, long runTime) {
        super(packageName, cpuTime, runTime);
    }
}
