/*
 * Lists privileges from two optional id lists in the intent. onCreate calls loadPrivileges with
 * the first list. When that request finishes, whether it succeeds or fails, loadPrivileges(null)
 * moves on to loadFlashSalePrivileges with the second list. Both results are appended to the same
 * adapter, and the second request starts only after the first ends, so items from the first list
 * always come before flash-sale items. A null or empty list is skipped.
 */
package com.melveto.android.ui.privilege;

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
import com.melveto.android.api.model.PrivilegeDto;
import com.melveto.android.api.request.FlashSalePrivilegeRequest;
import com.melveto.android.api.request.PrivilegeSpecificationListRequest;
import com.melveto.android.api.response.FlashSalePrivilegeResponse;
import com.melveto.android.api.response.PrivilegeSpecificationListResponse;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.SimpleRowAdapter;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.RxUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 新权益详情：权益列表的权益和秒杀集合的权益
 */
public class PrivilegeDetailActivity extends BaseActivity {
    /**
     * Each key holds an ArrayList of Integer or is absent.
     */
    private static final String EXTRA_PRIVILEGE_LIST_ID = "privilegeListId";
    private static final String EXTRA_FLASH_SALE_ID = "flashSaleId";

    /**
     * A field, so both request callbacks append to the same adapter. Rows show title, description
     * and image URL, so getImage() must not be null. The null second argument means rows get no
     * click handler.
     */
    private final SimpleRowAdapter<PrivilegeDto> mAdapter = new SimpleRowAdapter<>((holder, privilege) ->
            holder.show(privilege.getTitle(), privilege.getDescription(), privilege.getImage().getUrl()), null);

    /**
     * The lists are copied because putIntegerArrayListExtra takes only an ArrayList; a null list
     * stays null, so the loaders treat it as absent.
     */
    public static void start(Context context, SourcePosition position, int bizType, int contentId, int bizId, List<Integer> privilegeListId, List<Integer> flashSaleId) {
        context.startActivity(new Intent(context, PrivilegeDetailActivity.class)
                .putExtra("position", position)
                .putIntegerArrayListExtra(EXTRA_PRIVILEGE_LIST_ID, privilegeListId == null ? null : new ArrayList<>(privilegeListId))
                .putIntegerArrayListExtra(EXTRA_FLASH_SALE_ID, flashSaleId == null ? null : new ArrayList<>(flashSaleId)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        SpToolbar toolbar = findViewById(R.id.sp_toolbar_list);
        toolbar.setTitle(getString(R.string.privilege_detail_title));
        toolbar.setOnToolbarBackClickListener(this::finish);
        RecyclerView privileges = findViewById(R.id.rv_list);
        privileges.setLayoutManager(new LinearLayoutManager(this));
        privileges.setAdapter(mAdapter);
        // Only the first list is read here; the flash-sale list is read from the same intent
        // later, inside loadPrivileges.
        loadPrivileges(getIntent().getIntegerArrayListExtra(EXTRA_PRIVILEGE_LIST_ID));
    }

    /**
     * 先显示权益列表的权益，再显示秒杀集合的权益
     */
    private void loadPrivileges(List<Integer> privilegeListId) {
        // Example: with privilege ids [3, 5] and flash ids [9], the first call requests [3, 5].
        // Its callback calls loadPrivileges(null), which lands here and requests [9]. With no
        // privilege ids, the flash-sale request starts at once.
        if (privilegeListId == null || privilegeListId.isEmpty()) {
            loadFlashSalePrivileges(getIntent().getIntegerArrayListExtra(EXTRA_FLASH_SALE_ID));
            return;
        }
        ApiHelper.getInstance().getSuperCardApi()
                .getPrivilegeSpecificationListByListId(new PrivilegeSpecificationListRequest(privilegeListId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<PrivilegeSpecificationListResponse>() {
                    @Override
                    public void onSuccess(PrivilegeSpecificationListResponse response) {
                        mAdapter.addItems(response.getPrivilegeList());
                        // Passing null reuses the empty branch above to chain on to the flash-sale
                        // request.
                        loadPrivileges(null);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                        // A failed first request still continues the chain, so the flash-sale
                        // items can still appear.
                        loadPrivileges(null);
                    }
                });
    }

    private void loadFlashSalePrivileges(List<Integer> flashSaleId) {
        // Nothing more to load; the list keeps what the first request added.
        if (flashSaleId == null || flashSaleId.isEmpty()) {
            return;
        }
        ApiHelper.getInstance().getSuperCardApi()
                .getFlashSalePrivilege(new FlashSalePrivilegeRequest(flashSaleId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<FlashSalePrivilegeResponse>() {
                    @Override
                    public void onSuccess(FlashSalePrivilegeResponse response) {
                        // Appends, so items from the first list stay above these.
                        mAdapter.addItems(response.getPrivilegeList());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }
}
