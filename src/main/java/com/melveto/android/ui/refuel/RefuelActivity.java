/*
 * Shows one list of stations. onCreate sets up the toolbar and a local adapter, then requests the
 * station list once. The response fills the adapter on the main thread. There is no paging or
 * refresh, and a failed request leaves the list empty.
 */
package com.melveto.android.ui.refuel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melveto.android.App;
import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.request.StationListRequest;
import com.melveto.android.api.response.StationListResponse;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.SimpleRowAdapter;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.RxUtils;

/**
 * 自助加油：加油站列表
 */
public class RefuelActivity extends BaseActivity {

    public static void start(Context context, SourcePosition position) {
        // Only the position goes into the intent, because the station request takes no arguments.
        context.startActivity(new Intent(context, RefuelActivity.class).putExtra("position", position));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        SpToolbar toolbar = findViewById(R.id.sp_toolbar_list);
        toolbar.setTitle(getString(R.string.refuel_title));
        toolbar.setOnToolbarBackClickListener(this::finish);
        // A local is enough because only the success callback, which captures it, ever updates it.
        // Rows show name and address, with no image and no click handler.
        SimpleRowAdapter<StationListResponse.Station> adapter = new SimpleRowAdapter<>((holder, station) ->
                holder.show(station.getName(), station.getAddress(), null), null);
        RecyclerView stations = findViewById(R.id.rv_list);
        stations.setLayoutManager(new LinearLayoutManager(this));
        stations.setAdapter(adapter);
        ApiHelper.getInstance().getSuperCardApi()
                .getStationList(new StationListRequest())
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<StationListResponse>() {
                    @Override
                    public void onSuccess(StationListResponse response) {
                        // setItems replaces any earlier rows rather than appending to them.
                        adapter.setItems(response.getStationList());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }
}
