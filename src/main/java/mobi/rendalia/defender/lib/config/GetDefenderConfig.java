/*
 * Gson model of the config response: code and msg, plus data, which wraps the "defender" section
 * and a priority_list. Getters in the defender section turn missing or zero values into fixed
 * defaults. Some getters store the default back into their field, so later calls return the same
 * value.
 */
package mobi.rendalia.defender.lib.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetDefenderConfig {

    @SerializedName("code")
    public int code;

    @SerializedName("msg")
    public String msg;

    @SerializedName("data")
    public Data data;




    /**
     * Separate from config.DefenderConfig; this nested class is the parsed "defender" JSON
     * section.
     */
    public static class DefenderConfig {
        @SerializedName("defenderEnable")
        public boolean defenderEnable = true;

        @SerializedName("priority_list")
        private List<String> priority_list;

        //主动请求文件的更新
        @SerializedName("file_ver")
        public String file_ver;

        @SerializedName("adFirstShowFromTimes")
        public int adFirstShowFromTimes;

        //一个广告位展示间隔
        @SerializedName("showDenfenderIntervalMillis")
        public long showDenfenderIntervalMillis;

        //本地缓存没有广告时是否仍然显示
        @SerializedName("showDenfenderEvenIfAdEmpty")
        public boolean showDenfenderEvenIfAdEmpty;

        //一个广告位每天的展示次数
        @SerializedName("showDenfenderMaxTimesPerDay")
        public int showDenfenderMaxTimesPerDay;

        @SerializedName("titleShow")
        public boolean titleShow;

        @SerializedName("iconShow")
        public boolean iconShow;

        @SerializedName("enforce_count")
        public int enforce_count;


        @SerializedName("defenderNewsNum")
        public int defenderNewsNum;

        @SerializedName("defenderNewsUpdateTime")
        public long defenderNewsUpdateTime;

        /**
         * When the key is absent, a built-in default list is created once and stored, so later
         * calls return that same list.
         */
        public List<String> getPriorityList() {
            if (priority_list == null) {
                priority_list = new ArrayList<>();
                priority_list.add("com.dotc.ime.latin.flash");
                priority_list.add("mobi.wifi.toolbox");
                priority_list.add("mobi.caldador.booster");
                priority_list.add("mobi.wifi.lite");
                priority_list.add("com.dotc.ime.latin.lite");
                priority_list.add("mobi.flame.browser");
                priority_list.add("mobi.rendalia.defender");
            }
            return priority_list;
        }

        public int getAdFirstShowFromTimes() {
            // Zero counts as unset and becomes 3, so the server cannot set this value to 0.
            if (adFirstShowFromTimes == 0) {
                adFirstShowFromTimes = 3;
            }
            return adFirstShowFromTimes;
        }

        public long getShowDenfenderIntervalMillis() {
            if (showDenfenderIntervalMillis == 0) {
                // 20 * 60 * 1000 = 1,200,000 ms, which is twenty minutes.
                showDenfenderIntervalMillis = 20 * 60 * 1000;
            }
            return showDenfenderIntervalMillis;
        }

        public int getShowDenfenderMaxTimesPerDay() {
            if (showDenfenderMaxTimesPerDay == 0) {
                // Zero counts as unset and becomes five shows a day.
                showDenfenderMaxTimesPerDay = 5;
            }
            return showDenfenderMaxTimesPerDay;
        }

        public boolean getShowDenfenderEvenIfAdEmpty() {
            return showDenfenderEvenIfAdEmpty;
        }

        public boolean isIconShow() {
            return iconShow;
        }

        public boolean isTitleShow() {
            return titleShow;
        }

        public int getEnforceCount() {
            return enforce_count;
        }

        public boolean isDefenderEnable() {
            return defenderEnable;
        }

        public String getVersion() {
            // Never null: returns "" when absent, and GetConfigTask sends that as file_ver.
            return file_ver != null ? file_ver : "";
        }

    }

    public static class Data {

        @SerializedName("defender")
        private GetDefenderConfig.DefenderConfig defenderConfig;

        @SerializedName("priority_list")
        public List<String> priority_list;


        public GetDefenderConfig.DefenderConfig getDefenderConfig() {

            // When the section is missing, each call returns a new default object, so defaults
            // stored by its lazy getters are not kept between calls.
            return defenderConfig != null ? defenderConfig : new GetDefenderConfig.DefenderConfig();
        }


    }
}
