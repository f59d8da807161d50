/* Stand-in for the Google Places API (not served here): a short table of named places replaces the places server. */
package com.google.android.gms.location.places;

public final class AutocompleteFilter {
}
