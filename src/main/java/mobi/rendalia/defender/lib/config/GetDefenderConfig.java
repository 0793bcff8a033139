package mobi.rendalia.defender.lib.config;

import com.google.gson.annotations.SerializedName;

/**
 * Response envelope. GetConfigTask treats code 0 with non-null data as success.
 */
public class GetDefenderConfig {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public GetDefenderConfig$Data data;




}
