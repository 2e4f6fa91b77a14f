/*
 * Screen for claiming an item for free. It reuses the material detail layout and relabels the
 * title and the buy button. It fetches the item's details by the goods id from the starting intent
 * and fills in the title, description and image. Tapping the button creates an activity commission
 * order for the goods id and activity id. On success it shows the new order id and disables the
 * button. Both requests run on an IO thread, pass through RxUtils.handleApiResult, and deliver
 * their results on the main thread.
 */
package com.melveto.android.ui.free;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melveto.android.App;
import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.MaterialDto;
import com.melveto.android.api.request.ActivityCommissionOrderRequest;
import com.melveto.android.api.request.MaterialDetailRequest;
import com.melveto.android.api.response.ActivityCommissionOrderResponse;
import com.melveto.android.api.response.MaterialDetailResponse;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.RxUtils;
import com.melveto.android.utils.glide.GlideApp;

/**
 * 免费领取：显示活动商品，领取时创建活动订单
 */
public class FreePurchaseActivity extends BaseActivity {
    private static final String EXTRA_GOODS_ID = "goodsId";
    private static final String EXTRA_ACTIVITY_ID = "activityId";

    /**
     * Starts the screen with the goods and activity ids as intent extras; a missing extra is later
     * read as 0.
     */
    public static void start(Context context, int bizType, int contentId, int bizId, int goodsId, long activityId) {
        context.startActivity(new Intent(context, FreePurchaseActivity.class)
                .putExtra(EXTRA_GOODS_ID, goodsId)
                .putExtra(EXTRA_ACTIVITY_ID, activityId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail);
        SpToolbar toolbar = findViewById(R.id.sp_toolbar_material);
        toolbar.setTitle(getString(R.string.free_purchase_title));
        toolbar.setOnToolbarBackClickListener(this::finish);
        // Read once and captured by the click listener, so the detail request and the claim use
        // the same id; it is 0 when the extra is absent.
        int goodsId = getIntent().getIntExtra(EXTRA_GOODS_ID, 0);
        Button claim = findViewById(R.id.btn_material_buy);
        claim.setText(R.string.free_purchase_claim);
        // The activity id is read from the intent at click time, with 0 as the default.
        claim.setOnClickListener(v -> claim(goodsId, getIntent().getLongExtra(EXTRA_ACTIVITY_ID, 0)));
        ApiHelper.getInstance().getSuperCardApi()
                .getMaterialDetail(new MaterialDetailRequest(goodsId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<MaterialDetailResponse>() {
                    @Override
                    public void onSuccess(MaterialDetailResponse response) {
                        // Each field is dereferenced directly, so the response must carry a
                        // material with an image.
                        MaterialDto goods = response.getMaterial();
                        FreePurchaseActivity.this.<TextView>findViewById(R.id.tv_material_title).setText(goods.getTitle());
                        FreePurchaseActivity.this.<TextView>findViewById(R.id.tv_material_description).setText(goods.getDescription());
                        // Glide shows the square placeholder until the image arrives and ties the
                        // load to this activity.
                        GlideApp.with(FreePurchaseActivity.this).load(goods.getImage().getUrl())
                                .placeholder(R.drawable.img_placeholder_square)
                                .into(FreePurchaseActivity.this.<ImageView>findViewById(R.id.iv_material_image));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void claim(int goodsId, long activityId) {
        ApiHelper.getInstance().getSuperCardApi()
                .createActivityCommissionOrder(new ActivityCommissionOrderRequest(goodsId, activityId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<ActivityCommissionOrderResponse>() {
                    @Override
                    public void onSuccess(ActivityCommissionOrderResponse response) {
                        // The order id fills the format argument of the success string.
                        showShortToast(getString(R.string.free_purchase_success, response.getOrderId()));
                        // After a successful order the button stays disabled for the life of this
                        // screen, so no second order can be sent from it.
                        findViewById(R.id.btn_material_buy).setEnabled(false);
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // On failure the button stays enabled so the user can retry.
                        showShortToast(e.getMessage());
                    }
                });
    }
}
