/*
 * Converts zzaub objects to and from a Parcel in a field-id layout: writeToParcel puts eight
 * fields, ids 1 to 8, inside an object header, and readFromParcel reads field headers up to the
 * object's end, collects values by id and passes them to the zzaub constructor. The
 * Parcelable.Creator methods createFromParcel and newArray route to readFromParcel and
 * createArray.
 */
package com.gl.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.zzaub;

public class ZaubCreator implements Parcelable.Creator
{

    public static void writeToParcel(zzaub zzaub1, Parcel parcel, int i)
    {
        // The value from beginObjectHeader is kept in i because finishObjectHeader needs it to
        // close the object.
        i = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, zzaub1.k);
        SafeParcelWriter.writeString(parcel, 2, zzaub1.l, false);
        SafeParcelWriter.writeLong(parcel, 3, zzaub1.s);
        SafeParcelWriter.writeLongObject(parcel, 4, zzaub1.d, false);
        SafeParcelWriter.writeFloatObject(parcel, 5, zzaub1.n, false);
        SafeParcelWriter.writeString(parcel, 6, zzaub1.r, false);
        SafeParcelWriter.writeString(parcel, 7, zzaub1.y, false);
        SafeParcelWriter.writeDoubleObject(parcel, 8, zzaub1.m, false);
        SafeParcelWriter.finishObjectHeader(parcel, i);
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        return readFromParcel(parcel);
    }

    public zzaub[] createArray(int i)
    {
        return new zzaub[i];
    }

    @Override
    public Object[] newArray(int i)
    {
        return createArray(i);
    }

    public zzaub readFromParcel(Parcel parcel)
    {
        // i is the end position of this object; reading stops there, leaving later parcel data to
        // the caller.
        int i = SafeParcelReader.readObjectEnd(parcel);
        // Fields missing from the parcel keep these defaults: 0 for ids 1 and 3, null for the
        // rest.
        int j = 0;
        String s = null;
        long l = 0L;
        Long long1 = null;
        Float float1 = null;
        String s1 = null;
        String s2 = null;
        Double double1 = null;
        do
        {
            if (parcel.dataPosition() >= i)
            {
                break;
            }
            int k = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(k))
            {
            // Unknown ids are skipped, so extra fields do not break reading; a repeated id lets
            // its last value win.
            default:
                SafeParcelReader.skipField(parcel, k);
                break;

            case 1: // '\001'
                j = SafeParcelReader.readInt(parcel, k);
                break;

            case 2: // '\002'
                s = SafeParcelReader.readString(parcel, k);
                break;

            case 3: // '\003'
                l = SafeParcelReader.readLong(parcel, k);
                break;

            case 4: // '\004'
                long1 = SafeParcelReader.readLongObject(parcel, k);
                break;

            case 5: // '\005'
                float1 = SafeParcelReader.readFloatObject(parcel, k);
                break;

            case 6: // '\006'
                s1 = SafeParcelReader.readString(parcel, k);
                break;

            case 7: // '\007'
                s2 = SafeParcelReader.readString(parcel, k);
                break;

            case 8: // '\b'
                double1 = SafeParcelReader.readDoubleObject(parcel, k);
                break;
            }
        } while (true);
        // The loop exits only once the position reaches i, so an unequal position means the last
        // field ran past the end, and the read fails with ParcelReadException rather than
        // returning a partial object.
        if (parcel.dataPosition() != i)
        {
            throw new SafeParcelReader.ParcelReadException((new StringBuilder(37)).append("Overread allowed size end=").append(i).toString(), parcel);
        } else
        {
            return new zzaub(j, s, l, long1, float1, s1, s2, double1);
        }
    }
}
