package mobi.caldador.battery.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds BatteryInfo from a Parcel through its protected constructor and allocates typed arrays.
 */
final class BatteryInfo$1 implements Parcelable.Creator {
  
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
