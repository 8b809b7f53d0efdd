package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.a_2;
import com.google.android.gms.common.internal.safeparcel.b_2;

/**
 * Stand-in for Google Play services' sign-in response parcel: a version (field 1), a result code
 * (field 2) and a flag (field 3, written as 0 or 1).
 */
public class ab extends a_2 {
    public static final Parcelable.Creator<ab> CREATOR = new Parcelable.Creator<ab>() {
        @Override
        public ab createFromParcel(Parcel p) {
            int end = SafeParcelReader.b(p);
            int version = 0;
            int code = 0;
            boolean flag = false;
            while (p.dataPosition() < end) {
                int h = SafeParcelReader.a(p);
                switch (SafeParcelReader.a(h)) {
                    case 1: version = SafeParcelReader.d(p, h); break;
                    case 2: code = SafeParcelReader.d(p, h); break;
                    case 3: flag = SafeParcelReader.d(p, h) != 0; break;
                    default: SafeParcelReader.b(p, h);
                }
            }
            SafeParcelReader.k(p, end);
            return new ab(version, code, flag);
        }

        @Override
        public ab[] newArray(int size) {
            return new ab[size];
        }
    };
    private final int version;
    private final int resultCode;
    private final boolean flag;

    public ab(int version, int resultCode, boolean flag) {
        this.version = version;
        this.resultCode = resultCode;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        int start = b_2.a(p);
        b_2.a(p, 1, version);
        b_2.a(p, 2, resultCode);
        b_2.a(p, 3, flag ? 1 : 0);
        b_2.a(p, start);
    }
}
