/* Stand-in for Google Play services maps (not served here; the maps renderer cannot run under Robolectric). */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A filled outline on the stand-in map; remove() takes it off the map's list. */
public final class Polygon {
    private final PolygonOptions options;
    private final List<Polygon> owner;

    public Polygon(PolygonOptions options, List<Polygon> owner) {
        this.options = options;
        this.owner = owner;
    }

    /** The outline as the map closes it: the first point again at the end. */
    public List<LatLng> getPoints() {
        List<LatLng> points = new ArrayList<LatLng>(options.points);
        if (!points.isEmpty() && !points.get(0).equals(points.get(points.size() - 1))) {
            points.add(points.get(0));
        }
        return points;
    }

    public int getFillColor() {
        return options.fillColor;
    }

    public int getStrokeColor() {
        return options.strokeColor;
    }

    public void remove() {
        owner.remove(this);
    }
}
