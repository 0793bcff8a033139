/*
 * Captures one battery reading from an Intent's BatteryManager extras, stamps it with the current
 * time and derives charge amounts from a capacity shared by all instances. The reading can be sent
 * between components as a Parcelable and converted to a BatteryInfoEntity for storage. It also
 * yields remaining-time estimates, and every estimate builds on getEstimatedMinutes.
 */
package mobi.caldador.battery.data.bean;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.dal.store.BatteryInfoEntity;
import mobi.caldador.battery.util.BatteryUtil;
import mobi.caldador.battery.util.PowerProfile;

public class BatteryInfo implements Parcelable {

    /**
     * 电池容量
     */
    public static double capacity = PowerProfile.getBatteryCapacity(MyApp.getContext());

    private int status;

    private int health;

    private boolean present;

    private int level;

    private int scale;

    private int iconSmallResId;

    private int plugged;

    private int voltage;

    private int temperature;

    private String technology;

    private double currentPower;

    private double totalPower;

    /**
     * Wall-clock milliseconds when the reading was taken; toEntity passes it on as the table's
     * primary key.
     */
    private long timestamp;

    private BatteryInfo() {
    }

    public BatteryInfo(Intent intent) {
        // Every missing extra falls back to a default: 0, false, or 100 for scale.
        this.status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        this.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
        this.present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        this.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        // Defaulting scale to 100 instead of 0 keeps the level/scale ratios used by computePower
        // and getEstimatedMinutes defined when the extra is absent.
        this.scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        this.iconSmallResId = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
        this.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        this.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        this.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        String tech = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
        // A missing technology becomes an empty string, because the stored TECHNOLOGY column does
        // not accept null.
        this.technology = null == tech ? "" : tech;
        this.timestamp = System.currentTimeMillis();
        // Must run after level and scale are assigned, since it reads both.
        computePower();
    }

    protected BatteryInfo(Parcel in) {
        // Fields are read in exactly the order writeToParcel writes them, level first; changing
        // one side without the other shifts every value.
        this.level = in.readInt();
        this.status = in.readInt();
        this.health = in.readInt();
        this.present = in.readInt() == 1;
        this.scale = in.readInt();
        this.iconSmallResId = in.readInt();
        this.plugged = in.readInt();
        this.voltage = in.readInt();
        this.temperature = in.readInt();
        this.technology = in.readString();
        this.currentPower = in.readDouble();
        this.totalPower = in.readDouble();
        this.timestamp = in.readLong();
    }

    public int getHealth() {
        return health;
    }

    public int getLevel() {
        return level;
    }

    public double getCurrentPower() {
        return this.currentPower;
    }

    public double getTotalPower() {
        return this.totalPower;
    }

    public int getScale() {
        return scale;
    }

    public int getVoltage() {
        return voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public String getTechnology() {
        return technology;
    }

    /**
     * @return 估计剩余使用时间(分钟)
     */
    public int getEstimatedMinutes() {
        // For example, level 50, scale 100 and a usage factor of 1 give 36*50/100 = 18, times 60 =
        // 1080, times 1.0 = 1080 minutes; a factor of 0 halves that. The result is truncated to
        // int, and a scale of 0 makes the double division infinite, so the cast yields
        // Integer.MAX_VALUE, or 0 when level is also 0.
        return (int) (36.0 * level / scale * 60.0 * (BatteryUtil.getUsageFactor() * 0.5 + 0.5));
    }

    public int getTalkMinutes() {
        // Takes a fixed fraction of the general estimate and truncates it: 1080 minutes gives 341.
        return (int) (getEstimatedMinutes() * 0.31653333333333333);
    }

    public int getStandbyMinutes() {
        return (int) (getEstimatedMinutes() * 0.22973333333333334);
    }

    public int getVideoMinutes() {
        return (int) (getEstimatedMinutes() * 0.3098666666666667);
    }

    public List<Integer> getRemainingHoursAndMinutes() {
        // Always returns two elements, hours then minutes: 1080 gives [18, 0], 125 gives [2, 5],
        // and zero or a negative estimate gives [0, 0].
        int totalMinutes = getEstimatedMinutes();
        int hours = 0;
        int minutes = 0;
        List<Integer> list = new ArrayList<Integer>();
        if (totalMinutes > 0) {
            hours = totalMinutes / 60;
            minutes = totalMinutes % 60;
        }
        list.add(Integer.valueOf(hours));
        list.add(Integer.valueOf(minutes));
        return list;
    }

    @Override
    public String toString() {
        // The timestamp is left out of this text.
        StringBuilder builder = new StringBuilder();
        builder.append("BatteryInfo{");
        builder.append("status=");
        builder.append(status);
        builder.append(", health=");
        builder.append(health);
        builder.append(", present=");
        builder.append(present);
        builder.append(", level=");
        builder.append(level);
        builder.append(", scale=");
        builder.append(scale);
        builder.append(", currentPower=");
        builder.append(currentPower);
        builder.append(", totalPower=");
        builder.append(totalPower);
        builder.append(", iconSmallResId=");
        builder.append(iconSmallResId);
        builder.append(", plugged=");
        builder.append(plugged);
        builder.append(", voltage=");
        builder.append(voltage);
        builder.append(", temperature=");
        builder.append(temperature);
        builder.append(", technology='");
        builder.append(technology);
        builder.append('\'');
        builder.append('}');
        return builder.toString();
    }

    private void computePower() {
        // With capacity 3000 and level 40 of scale 100, totalPower is 3000 and currentPower is
        // 1200.0; if either guard fails, both stay at their default 0.0.
        if (BatteryInfo.capacity > 0 && scale > 0) {
            this.totalPower = BatteryInfo.capacity;
            this.currentPower = this.totalPower * level / scale;
        }
    }

    public BatteryInfoEntity toEntity() {
        // Arguments are in the same order as the DAO's readEntity passes them to the
        // BatteryInfoEntity constructor.
        return new BatteryInfoEntity(timestamp, status, health, present, level, scale, iconSmallResId,
                plugged, voltage, temperature, technology, currentPower, totalPower);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly; present travels as
        // int 1 or 0.
        dest.writeInt(this.level);
        dest.writeInt(this.status);
        dest.writeInt(this.health);
        dest.writeInt(present ? 1 : 0);
        dest.writeInt(this.scale);
        dest.writeInt(this.iconSmallResId);
        dest.writeInt(this.plugged);
        dest.writeInt(this.voltage);
        dest.writeInt(this.temperature);
        dest.writeString(this.technology);
        dest.writeDouble(this.currentPower);
        dest.writeDouble(this.totalPower);
        dest.writeLong(this.timestamp);
    }

    /**
     * Used by Android to rebuild BatteryInfo objects and arrays from a Parcel, through the
     * protected Parcel constructor.
     */
    public static final Creator<BatteryInfo> CREATOR = new Creator<BatteryInfo>() {
        public BatteryInfo createFromParcel(Parcel in) {
            return new BatteryInfo(in);
        }

        public BatteryInfo[] newArray(int size) {
            return new BatteryInfo[size];
        }
    };
}
