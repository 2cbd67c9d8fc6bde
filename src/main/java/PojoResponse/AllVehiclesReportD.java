package PojoResponse;

/**
 * One asset's day. Times are "dd-MM-yyyy HH:mm:ss", durations are seconds, distance is in km and
 * positions are decimal degrees.
 */
public class AllVehiclesReportD {
    public String assetName;
    public String starttime;
    public String startlat;
    public String startlong;
    public String odoStartReading;
    public String endtime;
    public String endlat;
    public String endlong;
    public String odoEndReading;
    public double distance;
    public int speedKPH;
    public String maxSpeedTime;
    public String latitude;
    public String longitude;
    public String overspeedCount;
    public String idleTime;
    public String idleCount;
    public String parkedTime;
    public String parkCount;
    public String movedTime;
}
