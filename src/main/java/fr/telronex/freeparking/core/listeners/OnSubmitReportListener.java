/*
 * Callback interface that receives the fee and type values of a parking report.
 */
package fr.telronex.freeparking.core.listeners;

import fr.telronex.freeparking.models.GeoParking;

/**
 * Receives parking report data
 */
public interface OnSubmitReportListener {

    void OnSubmitReport(GeoParking.Fee fee, GeoParking.Type type);

}
