package swift.mobi.dotc.boostball.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetConfigResult$Data {
    @SerializedName(value = "autoClean")
    public GetConfigResult$CleanConfig cleanConfig;

    @SerializedName(value = "priority_list")
    public List<String> priority_list;
}
