/*
 * Supplies place suggestions to an auto-complete field and turns a chosen suggestion into
 * coordinates. The filter's performFiltering passes the typed text to autoComplete, which queries
 * the Places autocomplete service. autoComplete fills autoCompleteResults with place id and
 * description pairs and returns the descriptions. publishResults stores those descriptions in
 * resultList, which getCount, getItem and getView read. For a picked row, the caller takes the
 * AutoCompleteResult at the same position and passes it to getGeoAddress, which queries the
 * details service for that place's location. getGeoAddress does its blocking network call on
 * whatever thread invokes it.
 */
package fr.telronex.freeparking.views.search;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.github.belrebex.utils.Logs;

import fr.telronex.freeparking.R;
import fr.telronex.freeparking.core.utils.ExceptionsHandler;
import fr.telronex.freeparking.models.GeoAddress;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesAutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Descriptions shown in the list; null until the first publishResults, and getCount reports 0
     * for null.
     */
    private List<String> resultList;

    /**
     * Pairs of place id and description in the same order as resultList, because autoComplete adds
     * one of each in the same loop pass; replaced only once a predictions array has been parsed.
     */
    private List<AutoCompleteResult> autoCompleteResults;

    /**
     * Used for string resources and cast to Activity in getView to reach the layout inflater, so
     * the adapter needs an Activity as its context.
     */
    private Context context;

    public PlacesAutoCompleteAdapter(Context context) {
        super(context, R.layout.view_search_place_item);
        this.context = context;
    }

    @Override
    public int getCount() {
        return resultList == null ? 0 : resultList.size();
    }

    @Override
    public String getItem(int position) {
        // Positions past the end give null instead of throwing.
        return position < resultList.size() ? resultList.get(position) : null;
    }

    public AutoCompleteResult getAutoCompleteResult(int position){
        // The position matches getItem only while autoCompleteResults and resultList come from the
        // same autoComplete run.
        return autoCompleteResults.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {

        AutoCompleteViewHolder viewHolder;
        // Inflate a new view unless a recycled one is given
        if (convertView == null) {
            // The holder set as the tag caches the TextView, so findViewById runs once per
            // inflated row and not on every reuse.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.view_search_place_item, parent, false);
            viewHolder = new AutoCompleteViewHolder();
            viewHolder.txtTitle = convertView.findViewById(R.id.txtTitle);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AutoCompleteViewHolder) convertView.getTag();
        }

        viewHolder.txtTitle.setText(getItem(position));

        return convertView;
    }

    static class AutoCompleteViewHolder {
        TextView txtTitle;
    }

    @NonNull
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                Logs.info(this, "[PlacesAutoCompleteAdapter] performFiltering(" + constraint + ")");
                FilterResults filterResults = new FilterResults();
                // A null constraint leaves values null and count 0, so publishResults then empties
                // the list.
                if (constraint != null) {
                    // Android runs performFiltering on a worker thread, so the blocking network
                    // call in autoComplete does not stall the UI.
                    filterResults.values = autoComplete(constraint.toString());
                    filterResults.count = ((List) filterResults.values).size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                Logs.info(this, "[PlacesAutoCompleteAdapter] publishResults(" + results.count + ")");
                try {
                    // Assigned even when values is null, which clears the list shown for empty
                    // input.
                    resultList = (List<String>) results.values;
                    // A non-empty result redraws the rows; zero results invalidate the data set
                    // instead.
                    if (results != null && results.count > 0) {
                        notifyDataSetChanged();
                    } else {
                        notifyDataSetInvalidated();
                    }
                } catch (Exception e) {
                    ExceptionsHandler.handle(e);
                }
            }
        };
    }

    /**
     * Returns null when the URL is malformed, the connection or read fails, or the response lacks
     * result.geometry.location; otherwise a GeoAddress built from the suggestion text and the
     * returned coordinates.
     */
    public GeoAddress getGeoAddress(AutoCompleteResult autoCompleteResult) {
        GeoAddress geoAddress = null;
        StringBuilder jsonResults = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(context.getString(R.string.url_google_places_details));
            sb.append("?key=").append(context.getString(R.string.key_google_server));
            sb.append("&placeid=").append(autoCompleteResult.getPlaceId());
            // Only the geometry field is requested, which is all the parsing below reads.
            sb.append("&fields=geometry");

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            // Only the count returned by each read is appended, since the last chunk may be
            // partial: 2500 characters arrive as 1024, 1024 and then 452.
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            ExceptionsHandler.handle(e);
            Logs.error(this, "Error processing Places details API URL");
            return null;
        } catch (IOException e) {
            ExceptionsHandler.handle(e);
            Logs.error(this, "Error connecting to Places details API");
            return null;
        } catch (Exception e) {
            ExceptionsHandler.handle(e);
            Logs.error(this, "Some other exception arrived");
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            Logs.debug(this, "Result" + jsonObj.toString());

            // Each getJSONObject throws JSONException when its key is missing; that is caught
            // below, and geoAddress stays null.
            JSONObject result = jsonObj.getJSONObject("result");
            JSONObject geometry = result.getJSONObject("geometry");
            JSONObject location = geometry.getJSONObject("location");
            Logs.debug(this, location.toString());
            Logs.debug(this, "" + location.getDouble("lat"));
            Logs.debug(this, "" + location.getDouble("lng"));
            // The address text comes from the autocomplete suggestion, not from the details
            // response.
            geoAddress = new GeoAddress(autoCompleteResult.getAddress(), location.getDouble
                    ("lat"), location.getDouble("lng"));
        } catch (JSONException e) {
            ExceptionsHandler.handle(e);
            Logs.error(this, "Cannot process JSON results");
            e.printStackTrace();
        }
        return geoAddress;
    }

    /**
     * Use Google Api to compute results from user's input
     * @param query the text to complete
     */
    private ArrayList<String> autoComplete(String query) {
        // Returned unchanged on URL or I/O failure, so the filter publishes zero results.
        ArrayList<String> result = new ArrayList<>();
        StringBuilder jsonResults = new StringBuilder();
        HttpURLConnection conn = null;
        try {
            StringBuilder sb = new StringBuilder(context.getString(R.string.url_google_places_autocomplete));
            sb.append("?key=").append(context.getString(R.string.key_google_server));
            // The query is URL-encoded as UTF-8, so "rue de Paris" is sent as "rue+de+Paris".
            sb.append("&input=").append(URLEncoder.encode(query, "utf8"));

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            // Load the results into a StringBuilder
            int read;
            char[] buff = new char[1024];
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Logs.error(this, "Error processing Places API URL");
            return result;
        } catch (IOException e) {
            Logs.error(this, "Error connecting to Places API");
            return result;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            // Create a JSON object hierarchy from the results
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");
            // If the response has no predictions array, the exception comes first and the previous
            // list is kept.
            autoCompleteResults = new ArrayList<>();

            // Extract the Place descriptions from the results
            result = new ArrayList<String>(predsJsonArray.length());
            for (int i = 0; i < predsJsonArray.length(); i++) {
                // A prediction missing description or place_id throws and ends the loop; the
                // entries read before it are still returned.
                String address = predsJsonArray.getJSONObject(i).getString("description");
                String placeId = predsJsonArray.getJSONObject(i).getString("place_id");

                autoCompleteResults.add(new AutoCompleteResult(placeId, address));
                result.add(address);
            }
        } catch (JSONException e) {
            Logs.error(this, "Cannot process JSON results");
        }
        return result;
    }
}
