package com.google.android.gms.d.a;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.z;

/**
 * Parcelable holding one z value plus a version int. The field ids written here must match the ids
 * read back in l.
 */
public class k extends com.google.android.gms.common.internal.safeparcel.a_2
{
    public static final Parcelable.Creator<k> CREATOR = new l();
    private final int a;
    private final z b;
    
    k(final int version, final z value) {
        this.a = version;
        this.b = value;
    }
    
    /**
     * Public construction always records version 1.
     */
    public k(final z value) {
        this(1, value);
    }
    
    public z a() {
        return this.b;
    }
    
    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        // Field 1 is the version and field 2 the value. Keep these ids in step with l.a(Parcel).
        final int start = com.google.android.gms.common.internal.safeparcel.b_2.a(parcel);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 1, this.a);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, 2, this.a(), flags, false);
        com.google.android.gms.common.internal.safeparcel.b_2.a(parcel, start);
    }
}
