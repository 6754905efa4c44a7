// Stand-in for the geoshi GeoJSON library's Position (com.aungkyawpaing.geoshi.model.Position; the library is not
// served here). GeoJSON writes it [longitude, latitude(, altitude)].
package com.aungkyawpaing.geoshi.model;

public final class Position {
    private final double longitude;
    private final double latitude;
    private final Double altitude;

    public Position(double longitude, double latitude, Double altitude) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.altitude = altitude;
    }

    public Position(double longitude, double latitude) {
        this(longitude, latitude, null);
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Altitude, or null when the position has none. */
    public Double getAltitude() {
        return altitude;
    }

    @Override public boolean equals(Object o) {
        if (!(o instanceof Position)) return false;
        Position other = (Position) o;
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
