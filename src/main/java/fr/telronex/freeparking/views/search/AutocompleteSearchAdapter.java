/*
 * Serves address suggestions for a list. The Filter returned by getFilter sends the typed text to
 * a geocoder autocomplete endpoint and parses the JSON array into GeoveloAutoCompleteResult
 * objects, which become the adapter's data. The list field starts null and is replaced only by
 * publishResults, which also tells the AutocompleteListener whether anything came back. getCount,
 * getItem and getView all read that same field, so rows appear only after a filter pass has
 * published. Network or parse failures end as an empty result rather than an exception.
 */
package fr.telronex.freeparking.views.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.belrebex.utils.Logs;
import com.google.common.base.Strings;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.utils.ExceptionsHandler;
import fr.telronex.freeparking.models.GeoPoint;
import fr.telronex.freeparking.views.map.FreeParkingMapView;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class AutocompleteSearchAdapter extends ArrayAdapter<GeoveloAutoCompleteResult> implements Filterable {

    /**
     * Null until the first publish. It is also set back to null when a filter pass ran with a null
     * constraint, because FilterResults.values is then left unset.
     */
    private ArrayList<GeoveloAutoCompleteResult> autoCompleteResults;
    private Context context;
    private FreeParkingMapView mapView;
    private AutocompleteListener listener;

    public AutocompleteSearchAdapter(Context context, FreeParkingMapView mapView, AutocompleteListener listener) {
        super(context, R.layout.view_search_place_item);
        this.context = context;
        this.listener = listener;
        this.mapView = mapView;
    }

    @Override
    public int getCount() {
        if (autoCompleteResults == null) {
            return 0;
        } else {
            return autoCompleteResults.size();
        }
    }

    @Override
    public GeoveloAutoCompleteResult getItem(int position) {
        // Before any publish the list is null, so the size call throws. The exception goes to
        // ExceptionsHandler and null is returned, the same answer as for an out-of-range position.
        try {
            if (position >= 0 && position < autoCompleteResults.size()) {
                return autoCompleteResults.get(position);
            } else {
                return null;
            }
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
            return null;
        }

    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder vh;

        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.view_search_place_item, null);
            vh = new ViewHolder();
            vh.imgIcon = convertView.findViewById(R.id.imgIcon);
            vh.txtTitle = convertView.findViewById(R.id.txtTitle);
            vh.txtSubTitle = convertView.findViewById(R.id.txtSubTitle);

            // Enregistrement du holder
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        GeoveloAutoCompleteResult result = getItem(position);

        // A null item hides the recycled row instead of leaving stale text from a previous binding
        // visible.
        if (result == null) {
            convertView.setVisibility(View.GONE);
        } else {
            convertView.setVisibility(View.VISIBLE);
            vh.imgIcon.setImageResource(R.drawable.ic_marker_parking_selected);
            vh.txtTitle.setText(result.mainText);
            vh.txtSubTitle.setText(result.secondaryText);
        }

        return convertView;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Android runs performFiltering on a worker thread, so the blocking HTTP call in
            // getAutoCompleteResults happens off the UI thread. A null from that call, meaning the
            // request failed, becomes an empty list with count 0.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults filterResults = new FilterResults();
                if (constraint != null) {
                    List<GeoveloAutoCompleteResult> suggestions = getAutoCompleteResults(constraint.toString());
                    if (suggestions != null) {

                        filterResults.values = suggestions;
                        filterResults.count = suggestions.size();
                    } else {
                        filterResults.values = new ArrayList<GeoveloAutoCompleteResult>();
                        filterResults.count = 0;
                    }
                }

                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. Replacing the field and then notifying keeps the list
                // view in step with the data that getCount reads.
                autoCompleteResults = (ArrayList<GeoveloAutoCompleteResult>) results.values;
                notifyDataSetChanged();

                if (results != null && results.count > 0) {
                    if (listener != null) {
                        listener.onAutocompleteResults(results.count);
                    }
                } else {
                    // With zero results the listener is told there is nothing, and the data set is
                    // also marked invalid.
                    if (listener != null) {
                        listener.onAutocompleteNoResult();
                    }
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    /**
     * Returns null when the request itself fails, and an empty list when the response cannot be
     * parsed as a JSON array. Otherwise it returns only the entries that carry both texts and at
     * least two location values.
     */
    private ArrayList<GeoveloAutoCompleteResult> getAutoCompleteResults(String value) {

        Request request;
        String jsonResult;

        try {

            String urlValue = context.getString(R.string.url_geocoder_server) + "api/v2/geocoder/autocomplete?input={INPUT}&result_size=5";
            // The fixed bounding box is formatted with English symbols, so 85L becomes "85" and
            // -180L becomes "-180" whatever the device locale. The box spans latitudes -85 to 85
            // and longitudes -180 to 180.
            DecimalFormat format = new DecimalFormat("0", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            format.setMaximumFractionDigits(20);
            // The input is UTF-8 URL-encoded, so "rue de Paris" is sent as "rue+de+Paris". The
            // language parameter is the default locale string, for example "fr_FR".
            urlValue = urlValue.replace("{INPUT}", URLEncoder.encode(value, "utf-8"));
            urlValue += "&north=" + format.format(85L);
            urlValue += "&south=" + format.format(-85L);
            urlValue += "&east=" + format.format(180L);
            urlValue += "&west=" + format.format(-180L);
            urlValue += "&language=" + Locale.getDefault().toString();
            Logs.debug(this, urlValue);

            OkHttpClient client = new OkHttpClient();
            request = new Request.Builder().url(urlValue).build();
            // Lancement de la requete
            Response response = client.newCall(request).execute();
            jsonResult = response.body().string();

            Logs.debug(this, jsonResult);
        } catch (MalformedURLException e) {
            Logs.error(this, "MalformedURLException : " + e.getMessage());
            return null;
        } catch (IOException e) {
            Logs.error(this, "IOException : " + e.getMessage());
            return null;
        } catch (Exception e) {
            Logs.error(this, "Exception : " + e.getMessage());
            e.printStackTrace();
            return null;
        }

        try {
            // Catch data
            JSONArray resultArray = new JSONArray(jsonResult);

            ArrayList<GeoveloAutoCompleteResult> suggestions = new ArrayList<>(resultArray.length());

            for (int index = 0; index < resultArray.length(); index++) {

                JSONObject addressObj = resultArray.getJSONObject(index);

                long distance = addressObj.getLong("distance");
                String mainText = addressObj.getString("main_text");
                String secondaryText = addressObj.getString("secondary_text");

                GeoPoint geoPoint = null;
                JSONArray locationArray = addressObj.getJSONArray("location");
                // If the location has fewer than two numbers, the point stays null and the entry
                // is dropped by the check below.
                if (locationArray.length() >= 2) {
                    geoPoint = new GeoPoint(locationArray.getDouble(0), locationArray.getDouble(1));
                }
                // An empty main_text or secondary_text drops only that entry. A missing key, by
                // contrast, makes getString throw, and then the whole response yields an empty
                // list.
                if (!Strings.isNullOrEmpty(mainText) && !Strings.isNullOrEmpty(secondaryText) && geoPoint != null) {
                    suggestions.add(new GeoveloAutoCompleteResult(distance, mainText, secondaryText, geoPoint));
                }
            }

            return suggestions;
        } catch (Exception e) {
            Logs.error(this, "Cannot process JSON results");
        }

        return new ArrayList<GeoveloAutoCompleteResult>();
    }

    /**
     * Caches the row's three child views in the row's tag, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView imgIcon;
        TextView txtTitle;
        TextView txtSubTitle;
    }
}
