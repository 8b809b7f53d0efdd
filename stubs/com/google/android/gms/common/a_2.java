package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.b_2;

/**
 * Stand-in for Google Play services' connection result: a status code and an optional PendingIntent
 * that resolves it. Field 1 is the code, field 2 the intent.
 */
public class a_2 extends com.google.android.gms.common.internal.safeparcel.a_2 {
    public static final Parcelable.Creator<a_2> CREATOR = new Parcelable.Creator<a_2>() {
        @Override
        public a_2 createFromParcel(Parcel p) {
            int end = SafeParcelReader.b(p);
            int code = 0;
            PendingIntent intent = null;
            while (p.dataPosition() < end) {
                int h = SafeParcelReader.a(p);
                switch (SafeParcelReader.a(h)) {
                    case 1: code = SafeParcelReader.d(p, h); break;
                    case 2: intent = SafeParcelReader.a(p, h, PendingIntent.CREATOR); break;
                    default: SafeParcelReader.b(p, h);
                }
            }
            SafeParcelReader.k(p, end);
            return new a_2(code, intent);
        }

        @Override
        public a_2[] newArray(int size) {
            return new a_2[size];
        }
    };
    private final int code;
    private final PendingIntent intent;

    public a_2(int code, PendingIntent intent) {
        this.code = code;
        this.intent = intent;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        int start = b_2.a(p);
        b_2.a(p, 1, code);
        b_2.a(p, 2, intent, flags, false);
        b_2.a(p, start);
    }
}
