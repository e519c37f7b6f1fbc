/*
 * Holds one position reading as latitude, longitude and altitude, with -1 in every coordinate
 * meaning no reading yet; callers fill it through the setters and test hasFix before reading the
 * values.
 */
package app.location;

public class GeoLocation {
    private double latitude;
    private double longitude;
    private double altitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public double getAltitude() {
        return this.altitude;
    }

    private String provider;

    public GeoLocation() {
        latitude = -1;
        longitude = -1;
        altitude = -1;
        provider = null;
    }

    /**
     * Only latitude and longitude decide the answer, so altitude may still be -1 when this returns
     * true.
     */
    public boolean hasFix() {
        if (longitude != -1 && latitude != -1) {
            return true;
        } else {
            return false;
        }
    }
}
