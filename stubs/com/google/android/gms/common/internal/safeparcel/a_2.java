package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

/**
 * Stand-in for the Google Play services base of its self-describing parcels (safeparcel). Subclasses
 * write their fields with b_2 and read them back with SafeParcelReader.
 */
public abstract class a_2 implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }
}
