/*
 * Gson model of the decrypted config response: a status code and message wrapping a Data object,
 * which holds the autoClean settings and a list of strings under priority_list.
 */
package swift.mobi.dotc.boostball.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetConfigResult {
    /**
     * GetConfigTask treats only code 0 as success.
     */
    @SerializedName(value = "code")
    public int code;

    @SerializedName(value = "msg")
    public String msg;

    @SerializedName(value = "data")
    public Data data;

    public static class Data {
        /**
         * Read from JSON key autoClean; GetConfigTask reports success only when this is non-null.
         */
        @SerializedName(value = "autoClean")
        public CleanConfig cleanConfig;

        @SerializedName(value = "priority_list")
        public List<String> priority_list;
    }

    /**
     * Any field absent from the JSON keeps its Java default of 0, false or null.
     */
    public static class CleanConfig {
        @SerializedName(value = "boost_daily_limit")
        public int dailyLimit;

        @SerializedName(value = "default_memory_threshold")
        public int memoryThreshold;

        @SerializedName(value = "boost_timeinterval")
        public int timeInterval;

        @SerializedName(value = "force_open")
        public boolean forceOpen;

        @SerializedName(value = "function_open")
        public boolean isFunctionOpen;

        @SerializedName(value = "boost_title_color")
        public String titleColor;

        @SerializedName(value = "boost_title_name")
        public String titleName;

        @SerializedName(value = "boost_title_visible")
        public boolean boostTitleVisible;

        @SerializedName(value = "display_time")
        public int displayTime;

        @SerializedName(value = "enforce_number")
        public int enforceNumber;

        @SerializedName(value = "file_ver")
        public String file_ver;

        /**
         * Uses the same JSON key as Data.priority_list, but is filled from the priority_list
         * inside the autoClean object rather than the one beside it.
         */
        @SerializedName(value = "priority_list")
        public List<String> priorityList;
    }
}
