/*
 * Immutable latitude and longitude pair with value equality and a readable toString.
 */
package app.catalog;

public final class GeoPoint {
    public final double lat;
    public final double lon;

    public GeoPoint(double d, double d2) {
        this.lat = d;
        this.lon = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeoPoint)) {
            return false;
        }
        GeoPoint geoPoint = (GeoPoint) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which is
        // stricter than == on primitives. hashCode matches this, because Double.hashCode follows
        // the same bit-level equality.
        if (Double.compare(this.lat, geoPoint.lat) == 0) {
            return Double.compare(this.lon, geoPoint.lon) == 0;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The hash is hash(lat) * 31 + hash(lon), so swapping lat and lon usually gives a
        // different hash.
        int latHash = Double.hashCode(this.lat) * 31;
        return Double.hashCode(this.lon) + latHash;
    }

    @Override
    public final String toString() {
        return "GeoPoint(lat=" + this.lat + ", lon=" + this.lon + ')';
    }
}
