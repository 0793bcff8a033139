/*
 * Builds a snapshot of the battery from a battery-status Intent's extras, records when it was
 * taken, and works out charge in capacity units from a capacity value shared by all instances.
 * Time estimates scale the charge fraction into minutes and weight it with ratios from
 * ProcessPowerUtil; talk, standby and video times are fixed fractions of the main estimate. The
 * object can travel through a Parcel and can be turned into a BatteryInfoEntity for storage.
 */
package mobi.caldador.battery.data;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import mobi.caldador.battery.MyApp;
import mobi.caldador.battery.dal.store.BatteryInfoEntity;
import mobi.caldador.battery.util.BatteryCapacityUtil;
import mobi.caldador.battery.util.ProcessPowerUtil;

public class BatteryInfo implements Parcelable {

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

  /**
   * Computed once, when the class loads, and shared by every instance. If it is not positive,
   * updatePower leaves currentPower and totalPower at 0.
   */
  public static double batteryCapacity = BatteryCapacityUtil.getCapacity(MyApp.getContext());
  private double currentPower;
  private double totalPower;

  private long timestamp;

  private BatteryInfo() {
  }

  public BatteryInfo(Intent intent) {
    // With a null Intent every field keeps its Java default, including scale 0. getLevelPercent
    // then returns 0, and getEstimatedMinutes computes 0.0/0 = NaN, which the int cast turns into
    // 0.
    if (intent == null) {
      return;
    }

    status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
    health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
    present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
    level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    // Defaults to 100 when the extra is missing, so level is read as a percentage.
    scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    iconSmallResId = intent.getIntExtra(BatteryManager.EXTRA_ICON_SMALL, 0);
    plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
    voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
    temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
    // Replaces a missing technology string with an empty one, so toString and toEntity never see
    // null from this path.
    technology = technology == null ? "" : technology;

    timestamp = System.currentTimeMillis();

    updatePower();
  }

  /**
   * Reads fields in the same order writeToParcel writes them, with level first; present travels as
   * int 1 or 0.
   */
  protected BatteryInfo(Parcel in) {
    level = in.readInt();
    status = in.readInt();
    health = in.readInt();
    present = in.readInt() == 1;
    scale = in.readInt();
    iconSmallResId = in.readInt();
    plugged = in.readInt();
    voltage = in.readInt();
    temperature = in.readInt();
    technology = in.readString();

    currentPower = in.readDouble();
    totalPower = in.readDouble();

    timestamp = in.readLong();
  }

  public static final Parcelable.Creator<BatteryInfo> CREATOR = new ParcelCreator();

  public int getHealth() {
    return health;
  }

  public int getLevel() {
    return level;
  }

  public double getCurrentPower() {
    return currentPower;
  }

  public double getTotalPower() {
    return totalPower;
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
   * 36 times the charge fraction, times 60 to give minutes, weighted by 0.5 + 0.5 × the usage
   * ratio. For example, level 50 of scale 100 gives a base of 1080; with a ratio of 1 that is 1080
   * minutes, and with a ratio of 0 it is 540.
   */
  public int getEstimatedMinutes() {
    return (int) (36.0 * level / scale * 60.0 * (0.5 + 0.5 * ProcessPowerUtil.getUsageRatio()));
  }

  /**
   * Refreshes ProcessPowerUtil for this process, then returns the idle-weighted estimate minus the
   * usage-weighted one. For example, with a base of 1080, an idle ratio of 1 and a usage ratio of
   * 0.5, the result is 1080 − 810 = 270 minutes. The result is negative when the usage ratio is
   * above the idle ratio.
   */
  public int getIdleMinutes() {
    ProcessPowerUtil.getIdleRatio();
    ProcessPowerUtil.update(MyApp.getContext(), android.os.Process.myPid());
    double power = level * 36.0 / scale * 60.0;

    power = power * (0.5 + 0.5 * ProcessPowerUtil.getUsageRatio());
    double nopower = level * 36.0 / scale * 60.0;
    nopower = nopower * (0.5 + 0.5 * ProcessPowerUtil.getIdleRatio());
    return (int) (nopower - power);
  }

  public int getTalkMinutes() {
    // For example, an estimate of 1080 gives 1080 × 0.31653… = 341.86, which is truncated to 341.
    return (int) (getEstimatedMinutes() * 0.31653333333333333);
  }

  /**
   * For example, an estimate of 1080 gives 248.11, which is truncated to 248.
   */
  public int getStandbyMinutes() {
    return (int) (getEstimatedMinutes() * 0.22973333333333334);
  }

  /**
   * For example, an estimate of 1080 gives 334.66, which is truncated to 334.
   */
  public int getVideoMinutes() {
    return (int) (getEstimatedMinutes() * 0.3098666666666667);
  }

  /**
   * This method and the getRemaining* and getRemainingTime/HoursAndMinutes methods below are
   * aliases that return exactly what the method each one calls returns.
   */
  public int getRemainingMovie() {
    return getVideoMinutes();
  }

  public int getRemainingTalking() {
    return getTalkMinutes();
  }

  /**
   * Browsing on wifi is the plain use estimate.
   */
  public int getRemainingWifi() {
    return getEstimatedMinutes();
  }

  public int getRemainingStandby() {
    return getStandbyMinutes();
  }

  public List<Integer> getRemainingTime() {
    return getEstimatedTimeParts();
  }

  public List<Integer> getRemainingHoursAndMinutes() {
    return getEstimatedTimeParts();
  }

  /**
   * Returns [hours, minutes]. For example, 341 minutes gives [5, 41]; zero or a negative total
   * gives [0, 0].
   */
  public List<Integer> getEstimatedTimeParts() {
    int h = 0, m = 0, total = getEstimatedMinutes();
    if (total > 0) {
      h = (int) (total / 60);
      m = (int) (total % 60);
    }
    List<Integer> list = new ArrayList<>();
    list.add(h);
    list.add(m);
    return list;
  }

  /**
   * Same split as getEstimatedTimeParts, applied to getIdleMinutes; a negative difference is shown
   * as [0, 0].
   */
  public List<Integer> getIdleTimeParts() {
    int h = 0, m = 0, total = getIdleMinutes();
    if (total > 0) {
      h = (int) (total / 60);
      m = (int) (total % 60);
    }
    List<Integer> list = new ArrayList<>();
    list.add(h);
    list.add(m);
    return list;
  }

  /**
   * Guards against division by a scale of 0, such as after a null Intent. Integer division
   * truncates, so level 37 of scale 255 gives 14.
   */
  public int getLevelPercent() {
    if (scale <= 0) {
      return 0;
    }
    return 100 * level / scale;
  }

  public int getPercent() {
    return getLevelPercent();
  }

  /**
   * Passes timestamp first, followed by the raw fields and the two derived power values.
   */
  public BatteryInfoEntity toEntity() {
    return new BatteryInfoEntity(timestamp, status, health, present, level, scale, iconSmallResId,
        plugged, voltage, temperature, technology, currentPower, totalPower);
  }

  @Override public String toString() {
    return "BatteryInfo{" +
        "status=" + status +
        ", health=" + health +
        ", present=" + present +
        ", level=" + level +
        ", scale=" + scale +
        ", currentPower=" + currentPower +
        ", totalPower=" + totalPower +
        ", iconSmallResId=" + iconSmallResId +
        ", plugged=" + plugged +
        ", voltage=" + voltage +
        ", temperature=" + temperature +
        ", technology='" + technology + '\'' +
        '}';
  }

  /**
   * totalPower is the shared capacity and currentPower is its share at the current level; for
   * example, a capacity of 3000 at level 50 of 100 gives 1500. Skipped when either capacity or
   * scale is not positive.
   */
  private void updatePower() {
    if (batteryCapacity > 0 && scale > 0) {
      totalPower = batteryCapacity;
      currentPower = totalPower * level / scale;
    }
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Must stay in step with the Parcel constructor's read order.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(level);
    dest.writeInt(status);
    dest.writeInt(health);
    dest.writeInt(present ? 1 : 0);
    dest.writeInt(scale);
    dest.writeInt(iconSmallResId);
    dest.writeInt(plugged);
    dest.writeInt(voltage);
    dest.writeInt(temperature);
    dest.writeString(technology);

    dest.writeDouble(currentPower);
    dest.writeDouble(totalPower);

    dest.writeLong(timestamp);
  }

  static final class ParcelCreator implements Parcelable.Creator {

    public BatteryInfo parseParcel(Parcel in) {
      return new BatteryInfo(in);
    }

    @Override public Object createFromParcel(Parcel parcel) {
      return parseParcel(parcel);
    }


    public BatteryInfo[] createArray(int size) {
      return new BatteryInfo[size];
    }

    @Override public Object[] newArray(int i) {
      return createArray(i);
    }
  }
}
