/*
 * Checks that Play services sign-in parcelables survive a Parcel round trip under Robolectric,
 * with two objects written back to back and read back in the same order, and that reading one
 * skips a field id it does not know.
 */
package com.soltelio.blockus;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.d.a.SignInRequest;
import com.google.android.gms.d.a.SignInResponse;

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
        // No version code is passed to these constructors; the assertions below expect 1 from each
        // object.
        new SignInRequest(new ResolveAccountRequest(new Account("a@b.c", "com.google"), 3, null)).writeToParcel(parcel, 0);
        new SignInResponse(new ConnectionResult(7, null), new ResolveAccountResponse(5)).writeToParcel(parcel, 0);
        // Rewinds to the first object; reads must follow write order, since the parcel is read
        // sequentially.
        parcel.setDataPosition(0);
        SignInRequest request = SignInRequest.CREATOR.createFromParcel(parcel);
        SignInResponse response = SignInResponse.CREATOR.createFromParcel(parcel);
        assertEquals("1 a@b.c 3", Host.field(request, "versionCode") + " " + request.getResolveAccountRequest().getAccount().name + " " + request.getResolveAccountRequest().getSessionId());
        assertEquals("1 7 5", Host.field(response, "versionCode") + " " + response.getConnectionResult().getErrorCode() + " " + response.getResolveAccountResponse().getConnectionResult().getErrorCode());
    }

    @Test
    public void readerSkipsUnknownFields() throws Exception
    {
        Parcel parcel = Parcel.obtain();
        // The header's length is filled in by finishObjectHeader, which tells the reader where the
        // object ends. Field 9 holding 42 is written before field 2, so reading must skip it and
        // still find the request.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 9, 42);
        SafeParcelWriter.writeParcelable(parcel, 2, new ResolveAccountRequest(new Account("x", "com.google"), 1, null), 0, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
        parcel.setDataPosition(0);
        assertEquals("x", SignInRequest.CREATOR.createFromParcel(parcel).getResolveAccountRequest().getAccount().name);
    }
}
