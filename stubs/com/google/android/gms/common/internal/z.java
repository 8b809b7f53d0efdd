package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b_2;

/**
 * Stand-in for Google Play services' sign-in request parcel: a version (field 1) and an account name
 * (field 2).
 */
public class z extends a_2 {
    public static final Parcelable.Creator<z> CREATOR = new Parcelable.Creator<z>() {
        @Override
        public z createFromParcel(Parcel p) {
            int end = SafeParcelReader.b(p);
            int version = 0;
            String account = null;
            while (p.dataPosition() < end) {
                int h = SafeParcelReader.a(p);
                switch (SafeParcelReader.a(h)) {
                    case 1: version = SafeParcelReader.d(p, h); break;
                    case 2: account = SafeParcelReader.e(p, h); break;
                    default: SafeParcelReader.b(p, h);
                }
            }
            SafeParcelReader.k(p, end);
            return new z(version, account);
        }

        @Override
        public z[] newArray(int size) {
            return new z[size];
        }
    };
    private final int version;
    private final String accountName;

    public z(int version, String accountName) {
        this.version = version;
        this.accountName = accountName;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        int start = b_2.a(p);
        b_2.a(p, 1, version);
        b_2.a(p, 2, accountName);
        b_2.a(p, start);
    }
}
