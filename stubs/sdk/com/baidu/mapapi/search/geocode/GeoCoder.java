// Stand-in for the Baidu Map SDK's GeoCoder (com.baidu.mapapi.search.geocode). The geocoding
// service can't be reached, so both look-ups answer from the place named by the system property
// "baidu.location" (format in com.baidu.location.BDLocation): reverseGeoCode gives its address for
// the point asked about, geocode gives its point for any address. When the property is unset or
// malformed both answer RESULT_NOT_FOUND. Results reach the listener on the main thread.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        String[] place = place();
        final GeoCodeResult result = place == null
                ? new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                        new LatLng(Double.parseDouble(place[0]), Double.parseDouble(place[1])));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
    }

    public void reverseGeoCode(ReverseGeoCodeOption option) {
        String[] place = place();
        final ReverseGeoCodeResult result = place == null
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location, null)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location, place[5]);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
    }

    /** Drops the listener and any answer not yet delivered. */
    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The seven fields of "baidu.location", or null when it is unset or malformed. */
    private static String[] place() {
        String value = System.getProperty("baidu.location");
        if (value == null) {
            return null;
        }
        String[] fields = value.split(",", -1);
        if (fields.length != 7) {
            return null;
        }
        try {
            Double.parseDouble(fields[0]);
            Double.parseDouble(fields[1]);
        } catch (NumberFormatException e) {
            return null;
        }
        return fields;
    }
}
