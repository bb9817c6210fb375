/*
 * Lets the passenger pick the start or end of a trip and returns it to the caller as an
 * AddressInfo. The screen shows the cached home and company addresses, and a list that follows the
 * keyword box. Each edit queries Baidu's suggestion search in the current city and replaces the
 * list with the places that have a position. Tapping home, company or a list row ends the screen
 * with RESULT_OK and the place under "PARAMS". The search object is made in onCreate and destroyed
 * in onDestroy.
 */
package com.elsara.taxicommon.module.addr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.cynemex.base.BaseAty;
import com.cynemex.base.FindView;
import com.cynemex.base.utils.GeoCodeUtils;
import com.cynemex.base.widget.Recycler.RecyclerAdapter;
import com.cynemex.base.widget.Recycler.RecyclerHolder;
import com.elsara.passenger.R;
import com.elsara.passenger.utils.TextSpanUtils;
import com.elsara.taxicommon.data.entity.AddressInfo;
import com.elsara.taxicommon.data.entity.AddressType;
import com.elsara.taxicommon.utils.AddressCache;
import com.elsara.taxicommon.utils.AddressTypeUtils;
import com.elsara.taxicommon.view.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the start (request 107) or the end (108) of a trip: the passenger's home or company, or a
 * place found by keyword in the current city. The pick comes back as "PARAMS".
 */
public class AddressAty extends BaseAty implements OnGetSuggestionResultListener, View.OnClickListener {

    /**
     * Created in onCreate and released in onDestroy; its answers arrive in onGetSuggestionResult.
     */
    private SuggestionSearch search;
    private AddressAdapter adapter;
    /**
     * Read once in onCreate; null when no address is saved.
     */
    private AddressInfo home;
    private AddressInfo company;

    /**
     * context must be an Activity, since it is cast to call startActivityForResult. The request
     * code comes from AddressTypeUtils for the given type, so the caller can tell a start pick
     * from an end pick when the result comes back.
     */
    public static void start(Context context, AddressType type) {
        Intent intent = new Intent(context, AddressAty.class);
        intent.putExtra("PARAMS", type);
        ((Activity) context).startActivityForResult(intent, AddressTypeUtils.getRequestCode(type));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_address);
        AddressType type = (AddressType) getIntent().getSerializableExtra("PARAMS");
        HeaderView header = (HeaderView) findViewById(R.id.headerView);
        // Any type other than StartAddr, null included, gets the end title.
        header.setTitle(type == AddressType.StartAddr ? R.string.qx_hint_start : R.string.qx_hint_end);

        home = AddressCache.getHomeAddress();
        company = AddressCache.getCompanyAddress();
        showCommon((TextView) findViewById(R.id.tvHome), "家", home);
        showCommon((TextView) findViewById(R.id.tvCompany), "公司", company);

        adapter = new AddressAdapter(this);
        RecyclerView list = (RecyclerView) findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        search = SuggestionSearch.newInstance();
        search.setOnGetSuggestionResultListener(this);
        ((TextView) findViewById(R.id.edKeyword)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String keyword = s.toString().trim();
                // An empty or all-space keyword clears the list instead of searching.
                if (keyword.length() == 0) {
                    adapter.setData(null);
                } else {
                    // Each edit starts a new request in the city GeoCodeUtils reports; every
                    // answer replaces the whole list.
                    search.requestSuggestion(new SuggestionSearchOption()
                            .city(GeoCodeUtils.getInstance().getCityName()).keyword(keyword));
                }
            }
        });
    }

    /**
     * The click listener is set only when an address exists, so a missing home or company can
     * never reach select.
     */
    private void showCommon(TextView view, String label, AddressInfo address) {
        if (address == null) {
            view.setText(R.string.str_common_addr_notset);
        } else {
            TextSpanUtils.setAddrAppend(view, label, address.getAddress());
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Any id other than tvHome is taken as company, because only these two views register this
        // listener.
        select(view.getId() == R.id.tvHome ? home : company);
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        List<AddressInfo> places = new ArrayList<>();
        // A null result or any error yields an empty list, which still replaces the previous
        // results.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
                // Suggestions without a point are skipped, so every row has a position.
                if (info.pt == null) {
                    continue;
                }
                AddressInfo place = new AddressInfo();
                place.setAddress(info.key);
                place.setDetail(info.address);
                place.setCity(info.city);
                place.setLat(info.pt.latitude);
                place.setLng(info.pt.longitude);
                places.add(place);
            }
        }
        adapter.setData(places);
    }

    /**
     * Ends the screen with the place under "PARAMS", the same key that carried the type in.
     */
    private void select(AddressInfo address) {
        Intent data = new Intent();
        data.putExtra("PARAMS", address);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the suggestion search made in onCreate.
        search.destroy();
        super.onDestroy();
    }

    /**
     * Each row shows a place's name and detail; tapping a row returns that place.
     */
    class AddressAdapter extends RecyclerAdapter<AddressInfo, AddressHolder> {

        AddressAdapter(Context context) {
            super(context);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.item_address;
        }

        @Override
        protected AddressHolder createHolder(View view, boolean isItem) {
            return new AddressHolder(view, isItem);
        }

        @Override
        protected void bindHolder(int position, AddressInfo data, AddressHolder holder) {
            holder.nameText.setText(data.getAddress());
            holder.detailText.setText(data.getDetail());
        }

        @Override
        public void onItemClick(int position, AddressInfo data, AddressHolder holder, View view) {
            select(data);
        }
    }

    static class AddressHolder extends RecyclerHolder {
        @FindView(id = R.id.tvName)
        TextView nameText;
        @FindView(id = R.id.tvDetail)
        TextView detailText;

        AddressHolder(View itemView, boolean isItem) {
            super(itemView, isItem);
        }
    }
}
