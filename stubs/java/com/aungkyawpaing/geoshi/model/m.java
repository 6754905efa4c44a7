// Stand-in for the geoshi GeoJSON library: a Position, under the name its callers use
// (com.aungkyawpaing.geoshi.model.m; the library is not served here). GeoJSON writes it [longitude, latitude(, altitude)].
package com.aungkyawpaing.geoshi.model;

public final class m {
    private final double longitude;
    private final double latitude;
    private final Double altitude;

    public m(double longitude, double latitude, Double altitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    public m(double longitude, double latitude) {
        this(longitude, latitude, null);
    }

    /** Latitude. */
    public double g() {
        return latitude;
    }

    /** Longitude. */
    public double h() {
        return longitude;
    }

    /** Altitude, or null when the position has none. */
    public Double getAltitude() {
        return altitude;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof m)) return false;
        m other = (m) o;
        return Double.compare(longitude, other.longitude) == 0 && Double.compare(latitude, other.latitude) == 0
                && (altitude == null ? other.altitude == null : altitude.equals(other.altitude));
    }

    @Override public int hashCode() {
        return Double.hashCode(longitude) * 31 + Double.hashCode(latitude);
    }

    @Override public String toString() {
        return "[" + longitude + ", " + latitude + (altitude != null ? ", " + altitude : "") + "]";
    }
}
