// Stand-in for the monsdk ad SDK's show rates (percent) per ad source of an interstitial.
package sdk;

import java.io.Serializable;

public class InductionParameter implements Serializable {
    private final int customAdShowRate;
    private final int backupAdShowRate;
    private final int facebookAdShowRate;

    public InductionParameter(int customAdShowRate, int backupAdShowRate, int facebookAdShowRate) {
        this.customAdShowRate = customAdShowRate;
        this.backupAdShowRate = backupAdShowRate;
        this.facebookAdShowRate = facebookAdShowRate;
    }

    public int getCustomAdShowRate() {
        return customAdShowRate;
    }

    public int getBackupAdShowRate() {
        return backupAdShowRate;
    }

    public int getFacebookAdShowRate() {
        return facebookAdShowRate;
    }
}
