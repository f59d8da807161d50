/* Stand-in for the Google Places API (not served here): a short table of named places replaces the places server. */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Predictions are the table's names that contain the typed text, ignoring case. */
public final class GeoDataApi {
    private static final List<Place> PLACES = Arrays.asList(
            new Place("sydney-opera-house", "Sydney Opera House, Sydney NSW, Australia", new LatLng(-33.856784, 151.215297)),
            new Place("bondi-beach", "Bondi Beach, Sydney NSW, Australia", new LatLng(-33.890842, 151.274292)),
            new Place("parramatta-park", "Parramatta Park, Parramatta NSW, Australia", new LatLng(-33.813280, 150.996750)),
            new Place("royal-botanic-garden", "Royal Botanic Garden, Sydney NSW, Australia", new LatLng(-33.864167, 151.216389)),
            new Place("googleplex", "Googleplex, Mountain View CA, USA", new LatLng(37.421902, -122.084079)),
            new Place("central-park", "Central Park, New York NY, USA", new LatLng(40.782865, -73.965355)));

    GeoDataApi() {
    }

    /**
     * Unlike the Places API, which asks a server, this stub matches the query as a
     * case-insensitive substring of its six fixed names. It ignores the client, bounds and filter,
     * and its result is ready at once.
     */
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
                                                                                  LatLngBounds bounds, AutocompleteFilter filter) {
        List<AutocompletePrediction> found = new ArrayList<AutocompletePrediction>();
        String text = query.toLowerCase(Locale.ROOT);
        for (Place place : PLACES) {
            if (place.getName().toString().toLowerCase(Locale.ROOT).contains(text)) {
                found.add(new AutocompletePrediction(place.getId(), place.getName().toString()));
            }
        }
        return new PendingResult<AutocompletePredictionBuffer>(new AutocompletePredictionBuffer(Status.SUCCESS, found));
    }

    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        List<Place> found = new ArrayList<Place>();
        for (String id : placeIds) {
            for (Place place : PLACES) {
                if (place.getId().equals(id)) {
                    found.add(place);
                }
            }
        }
        Status status = found.size() == placeIds.length ? Status.SUCCESS : new Status(9011);
        return new PendingResult<PlaceBuffer>(new PlaceBuffer(status, found));
    }
}
