package mobi.caldador.battery.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The platform uses this creator to rebuild instances through the Parcel constructor and to
 * allocate typed arrays.
 */
final class AppPowerConsInfoParcelable$1 implements Parcelable.Creator {
  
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
