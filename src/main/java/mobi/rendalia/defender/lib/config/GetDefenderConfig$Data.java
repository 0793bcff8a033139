package mobi.rendalia.defender.lib.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDefenderConfig$Data {

    @SerializedName("defender")
    private GetDefenderConfig$DefenderConfig defenderConfig;

    @SerializedName("priority_list")
    public List<String> priority_list;


    /**
     * Never null. A missing "defender" object yields a fresh default instance on each call, and
     * that instance is not stored.
     */
    public GetDefenderConfig$DefenderConfig getDefenderConfig() {

        return defenderConfig != null ? defenderConfig : new GetDefenderConfig$DefenderConfig();
    }


}
