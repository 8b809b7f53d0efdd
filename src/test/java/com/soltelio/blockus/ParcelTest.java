package com.soltelio.blockus;

import android.os.Parcel;

import com.google.android.gms.common.a_2;
import com.google.android.gms.common.internal.ab;
import com.google.android.gms.common.internal.safeparcel.b_2;
import com.google.android.gms.common.internal.z;
import com.google.android.gms.d.a.k;
import com.google.android.gms.d.a.m;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParcelTest
{
    @Test
    public void signInParcelsComeBackWhole() throws Exception
    {
        Parcel parcel = Parcel.obtain();
        new k(new z(3, "a@b.c")).writeToParcel(parcel, 0);
        new m(new a_2(7, null), new ab(2, 5, true)).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        k request = k.CREATOR.createFromParcel(parcel);
        m response = m.CREATOR.createFromParcel(parcel);
        assertEquals("1 3 a@b.c", Host.field(request, "a") + " " + Host.field(request.a(), "version") + " " + Host.field(request.a(), "accountName"));
        assertEquals("1 7 2 5 true", Host.field(response, "a") + " " + Host.field(response.a(), "code") + " " + Host.field(response.b(), "version") + " " + Host.field(response.b(), "resultCode") + " " + Host.field(response.b(), "flag"));
    }

    @Test
    public void readerSkipsUnknownFields() throws Exception
    {
        Parcel parcel = Parcel.obtain();
        int start = b_2.a(parcel);
        b_2.a(parcel, 9, 42);
        b_2.a(parcel, 2, new z(1, "x"), 0, false);
        b_2.a(parcel, start);
        parcel.setDataPosition(0);
        assertEquals("x", Host.field(k.CREATOR.createFromParcel(parcel).a(), "accountName"));
    }
}
