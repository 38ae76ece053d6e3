// Stand-in for the log SDK's location record.
package com.kwai.kanas.location;

public class Location {
    public String mAddress;
    public String mCountry;
    public String mProvince;
    public String mCity;
    public String mCounty;
    public String mStreet;
    public double mLatitude;
    public double mLongitude;

    @Override
    public String toString() {
        return "Location{address=" + mAddress + ", country=" + mCountry + ", province=" + mProvince + ", city="
                + mCity + ", county=" + mCounty + ", street=" + mStreet + ", latitude=" + mLatitude
                + ", longitude=" + mLongitude + "}";
    }
}
