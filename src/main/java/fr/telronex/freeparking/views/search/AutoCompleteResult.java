package fr.telronex.freeparking.views.search;

/**
 * A place suggestion: the place id to look up its details and the address shown for it.
 */
public class AutoCompleteResult {

    /**
     * Both are stored as given, with no null check. Equality is identity.
     */
    private final String placeId;
    private final String address;

    public AutoCompleteResult(String placeId, String address) {
        this.placeId = placeId;
        this.address = address;
    }

    public String getPlaceId() {
        return placeId;
    }

    public String getAddress() {
        return address;
    }
}
