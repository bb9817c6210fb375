// Stand-in for the Baidu map SDK (com.baidu.mapapi), which can't be had here.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceTable;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * Suggestions = places whose name or address contains the keyword, in the given city if one is
 * given, in table order. Results are posted to the main thread.
 */
public class SuggestionSearch {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        final SuggestionResult result = new SuggestionResult();
        String keyword = option.keyword == null ? "" : option.keyword.trim();
        if (!keyword.isEmpty()) {
            for (PlaceTable.Place place : PlaceTable.places()) {
                if (!inCity(place, option.city)) continue;
                if (!place.name.contains(keyword) && !place.address.contains(keyword)) continue;
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = place.name;
                info.city = place.city;
                info.address = place.address;
                info.pt = place.location;
                result.suggestions.add(info);
            }
        }
        if (result.suggestions.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetSuggestionResult(result);
                }
            }
        });
        // Always true here, even for an empty keyword; the Baidu SDK returns false when the search
        // cannot be started.
        return true;
    }

    /** "泉州" matches "泉州市"; no city matches every place. */
    private static boolean inCity(PlaceTable.Place place, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        String c = city.trim();
        return place.city.startsWith(c) || c.startsWith(place.city);
    }

    /** Results not yet delivered are dropped. */
    public void destroy() {
        listener = null;
    }
}
