/* Stand-in for Google Play services maps (not served here; the maps renderer cannot run under Robolectric). */
package com.google.android.gms.maps.model;

import java.util.List;

/** A marker on the stand-in map; remove() takes it off the map's list. */
public final class Marker {
    private static int count;
    private final String id = "m" + count++;
    private final List<Marker> owner;
    private LatLng position;
    private BitmapDescriptor icon;
    private final boolean draggable;

    public Marker(MarkerOptions options, List<Marker> owner) {
        this.owner = owner;
        position = options.position;
        icon = options.icon;
        draggable = options.draggable;
    }

    public String getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setRotation(float rotation) {
    }

    public boolean isDraggable() {
        return draggable;
    }

    /** The stand-in draws no info window. */
    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
