package swift.mobi.dotc.boostball.config;

import com.google.gson.annotations.SerializedName;

public class GetConfigResult {
    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "msg")
    public String msg;

    @SerializedName(value = "data")
    public GetConfigResult$Data data;
}
