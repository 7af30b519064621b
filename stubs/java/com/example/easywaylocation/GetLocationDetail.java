// Stand-in for the EasyWayLocation library's GetLocationDetail; holds only what the app calls.
package com.example.easywaylocation;

import android.content.Context;

/**
 * Address lookups for a callback. The app only creates it; it starts no lookup.
 */
public class GetLocationDetail {

    private final LocationData.AddressCallBack callBack;
    private final Context context;

    public GetLocationDetail(LocationData.AddressCallBack callBack, Context context) {
        this.callBack = callBack;
        this.context = context;
    }
}
