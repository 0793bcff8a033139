/*
 * Copies one app's power-usage figures out of an AppPowerInfo so they can be sent through a
 * Parcel, for example inside a Bundle passed to another screen. writeToParcel and the Parcel
 * constructor must keep the same field order. The app's icon and label are not stored; they are
 * looked up by package name from the PackageManager each time they are requested.
 */
package mobi.caldador.battery.data;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 可Parcelable的AppPowerInfo
 */
public class AppPowerConsInfoParcelable implements Parcelable {
  
  private double power; //耗电量
  private long duration; //运行时间
  private String packageName; //包名
  private double percent; //耗电比例
  private int uid;

  /**
   * Reads a double, long, String, double and int in exactly the order writeToParcel writes them;
   * changing one order without the other would put values into the wrong fields.
   */
  protected AppPowerConsInfoParcelable(Parcel in) {
    power = in.readDouble();
    duration = in.readLong();
    packageName = in.readString();
    percent = in.readDouble();
    uid = in.readInt();
  }

  /**
   * Copies all five values from the source. power has no getter here but is still written to and
   * read from the parcel.
   */
  public AppPowerConsInfoParcelable(AppPowerInfo rank) {
    packageName = rank.getPackageName();
    duration = rank.getDuration();
    power = rank.getPower();
    percent = rank.getPercent();
    uid = rank.getUid();
  }

  public int getUid() {
    return uid;
  }

  public long getDuration() {
    return duration;
  }

  public String getPackageName() {
    return packageName;
  }

  public double getPercent() {
    return percent;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeDouble(power);
    dest.writeLong(duration);
    dest.writeString(packageName);
    dest.writeDouble(percent);
    dest.writeInt(uid);
  }

  public static final Parcelable.Creator<AppPowerConsInfoParcelable> CREATOR = new ParcelCreator();

  /**
   * Returns null when the package is not installed, because NameNotFoundException is caught and
   * ignored; callers must handle a null icon.
   */
  public Drawable getIcon(Context context) {
    PackageManager pm = context.getPackageManager();
    Drawable appIcon = null;
    try {
      ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
      appIcon = info.loadIcon(pm);
    } catch (PackageManager.NameNotFoundException e) {
    }
    return appIcon;
  }

  /**
   * Like getIcon, returns null if the package cannot be found.
   */
  public String getLabel(Context context) {
    PackageManager pm = context.getPackageManager();
    String appLabel = null;
    try {
      ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
      appLabel = info.loadLabel(pm).toString();
    } catch (PackageManager.NameNotFoundException e) {
    }
    return appLabel;
  }

  /**
   * Raw Creator whose createFromParcel and newArray pass the work to typed helpers, which build
   * the object from the Parcel or make a correctly typed array.
   */
  static final class ParcelCreator implements Parcelable.Creator {

    public AppPowerConsInfoParcelable parseParcel(Parcel in) {
      return new AppPowerConsInfoParcelable(in);
    }

    @Override public Object createFromParcel(Parcel parcel) {
      return parseParcel(parcel);
    }


    public AppPowerConsInfoParcelable[] createArray(int size) {
      return new AppPowerConsInfoParcelable[size];
    }

    @Override public Object[] newArray(int i) {
      return createArray(i);
    }
  }
}
