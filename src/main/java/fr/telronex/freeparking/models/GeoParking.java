/*
 * Parking record, filled through its public fields and placed on a Google Maps cluster layer
 * through getPosition. Its fee, access, supervision and lighting enums become boolean tests, and
 * the three fee renderers (marker icon, colour, text) share one order: customer access first, then
 * free, then paid, then unknown. Null enum fields lead to the unknown or negative answers rather
 * than an exception.
 */
package fr.telronex.freeparking.models;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

import fr.telronex.freeparking.R;

import java.io.Serializable;

public class GeoParking implements ClusterItem, Serializable {

    public String id;
    public double latitude, longitude;
    public String name;
    public String description, email;
    public int totalCapacity;
    public int disabledCapacity;
    public Fee fee;
    public Type type;
    public Access access;
    public String maxStay;
    public SupervisedType supervised;
    public LitType lit;
    public StructureType structure_type;

    public GeoParking() {
    }

    public int getTotalCapacity() {
        return totalCapacity;
    }

    public int getDisabledCapacity() {
        return disabledCapacity;
    }

    public GeoAddress getAsGeoAddress() {
        return new GeoAddress(name, latitude, longitude);
    }

    public GeoPoint getAsGeoPoint() {
        return new GeoPoint(latitude, longitude);
    }

    public enum StructureType {SURFACE, UNDERGROUND, MULTI_STOREY, UNKNOWN}

    public enum Fee {YES, NO, INTERVAL, UNKNOWN}

    public enum Access {PUBLIC, CUSTOMERS, PRIVATE}

    public enum Type {PARK, UNIT}

    public enum SupervisedType {YES, NO, INTERVAL, UNKNOWN}

    public enum LitType {YES, NO, UNKNOWN}

    @Override
    public String toString() {
        return "GeoParking{" + "osmId='" + id + '\'' + ", latitude=" + latitude + ", longitude=" + longitude + ", name='" + name + '\'' + ", totalCapacity=" + totalCapacity + ", disabledCapacity=" + disabledCapacity + ", fee=" + fee + ", type=" + type + ", access=" + access + ", maxStay='" + maxStay + '\'' + '}';
    }

    @Override
    public LatLng getPosition() {
        return new LatLng(this.latitude, this.longitude);
    }

    /**
     * Customer-only parkings never count as free, even with fee NO.
     */
    public boolean isFree() {
        return !isCustomer() && this.fee == Fee.NO;
    }

    /**
     * INTERVAL counts as paid whatever the access, but YES only outside customer access, so a
     * CUSTOMERS parking with an INTERVAL fee is both paid and customer.
     */
    public boolean isPaid() {
        return (!isCustomer() && this.fee == Fee.YES) || this.fee == Fee.INTERVAL;
    }

    /**
     * The customer test runs before isPaid, which is why that CUSTOMERS plus INTERVAL case still
     * gets the customer marker.
     */
    public int getFeeMarkerResId() {
        // Paid and free fees with customer parking become customer parking.
        if (isCustomer()) {
            return R.drawable.ic_marker_parking_customers;
        }
        if (isFree()) {
            return R.drawable.ic_marker_parking_free;
        }
        if (isPaid()) {
            return R.drawable.ic_marker_parking_paid;
        }
        return R.mipmap.ic_parking_unknown;
    }

    public int getFeeColor(Context context) {
        // Paid and free fees with customer parking become customer parking.
        if (isCustomer()) {
            return context.getResources().getColor(R.color.freeparking_marker_customer);
        }
        if (isFree()) {
            return context.getResources().getColor(R.color.freeparking_marker_free);
        }
        if (isPaid()) {
            return context.getResources().getColor(R.color.geovelo_red);
        }
        return context.getResources().getColor(R.color.freeparking_marker_unknown);
    }

    public String getFeeText(Context context) {
        // Paid and free fees with customer parking become customer parking.
        if (isCustomer()) {
            return multiLine(context, R.string.parking_access_type_customer);
        }
        if (isFree()) {
            return multiLine(context, R.string.common_free);
        }
        if (isPaid()) {
            return multiLine(context, R.string.common_paid);
        }
        return multiLine(context, R.string.common_unknown_fees);
    }

    /**
     * Puts each space-separated word on its own line, so "Unknown fees" becomes "Unknown", a
     * newline, then "fees". Repeated spaces give empty lines, and a one-word or empty string comes
     * back unchanged.
     */
    private String multiLine(Context context, int resTxtId) {
        String txt = context.getResources().getString(resTxtId);
        StringBuilder sb = new StringBuilder();
        String[] txtArray = txt.split(" ");
        for (int i = 0; i < txtArray.length - 1; i++) {
            sb.append(txtArray[i]).append('\n');
        }
        sb.append(txtArray[txtArray.length - 1]);
        return sb.toString();
    }

    @Nullable
    public String getStructureTypeStr() {
        if (structure_type == null || structure_type == StructureType.UNKNOWN) {
            return null;
        }
        String res = this.structure_type.name();
        res = res.substring(0, 1).toUpperCase() + res.substring(1).toLowerCase();
        return res;
    }

    /**
     * INTERVAL counts as supervised, while isNotSupervised is true only for NO, so UNKNOWN or null
     * answers false to both.
     */
    public boolean isSupervised() {
        return this.supervised == SupervisedType.YES || this.supervised == SupervisedType.INTERVAL;
    }

    public boolean isNotSupervised() {
        return this.supervised == SupervisedType.NO;
    }

    public boolean isLit() {
        return this.lit == LitType.YES;
    }

    /**
     * As with supervision, UNKNOWN or null lighting is neither lit nor not lit.
     */
    public boolean isNotLit() {
        return this.lit == LitType.NO;
    }

    public boolean isCustomer() {
        return this.access == Access.CUSTOMERS;
    }

    /**
     * True when access is not CUSTOMERS and the fee is UNKNOWN or null, which matches the
     * fall-through branch of the fee renderers.
     */
    public boolean isUnknown() {
        return !isFree() && !isPaid() && !isCustomer();
    }

    /**
     * Null ids never match, not even two nulls.
     */
    public boolean hasSameId(@NonNull GeoParking parking) {
        return this.id != null && parking.id != null && this.id.equals(parking.id);
    }

    /**
     * Exact comparison with no tolerance; Double.compare also treats NaN as equal to NaN and 0.0
     * as different from -0.0.
     */
    public boolean hasSamePosition(@NonNull GeoParking parking) {
        return Double.compare(this.latitude, parking.latitude) == 0 && Double.compare(this.longitude, parking.longitude) == 0;
    }

    public boolean hasSamePosition(@NonNull GeoAddress address) {
        return Double.compare(this.latitude, address.getLatitude()) == 0 && Double.compare(this.longitude, address.getLongitude()) == 0;
    }

    public boolean hasSamePosition(@NonNull GeoPoint pt) {
        return Double.compare(this.latitude, pt.getLatitude()) == 0 && Double.compare(this.longitude, pt.getLongitude()) == 0;
    }
}
