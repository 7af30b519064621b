// Stand-in for the EasyWayLocation library's LocationData; holds only what the app calls.
package com.example.easywaylocation;

/** An address found for a location. */
public class LocationData {

    private final String fullAddress;

    public LocationData(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    /** The whole address, its lines joined with ", ". */
    public String getFull_address() {
        return fullAddress;
    }

    /** Receives the address found by {@link GetLocationDetail}. */
    public interface AddressCallBack {
        void locationData(LocationData locationData);
    }
}
