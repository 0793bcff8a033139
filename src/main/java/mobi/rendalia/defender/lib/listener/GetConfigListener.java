/*
 * Callback for a config request: success carries the parsed data, failure carries nothing.
 */
package mobi.rendalia.defender.lib.listener;

import mobi.rendalia.defender.lib.config.GetDefenderConfig;

public interface GetConfigListener {
    void onGetConfigSuccess(GetDefenderConfig.Data data);

    void onGetConfigFailed();
}
