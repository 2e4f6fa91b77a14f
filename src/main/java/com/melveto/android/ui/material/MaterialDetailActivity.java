/*
 * Shows one product looked up by its materialsId. onCreate reads the id from the intent and
 * requests the detail off the main thread. The result arrives back on the main thread, where
 * showMaterial fills the views and wires the buy button. The buy button logs a tracking event and
 * opens the product URL through the helper that matches the product's source. On failure the views
 * stay empty.
 */
package com.melveto.android.ui.material;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melveto.android.App;
import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.MaterialDto;
import com.melveto.android.api.request.MaterialDetailRequest;
import com.melveto.android.api.response.MaterialDetailResponse;
import com.melveto.android.thirdpart.utils.baichuan.AliBaiChuanTrade;
import com.melveto.android.thirdpart.utils.kepler.JDKepler;
import com.melveto.android.thirdpart.utils.pingduoduo.PingDuoDuoUtils;
import com.melveto.android.track.Tracker;
import com.melveto.android.ui.base.BaseActivity;
import com.melveto.android.ui.widget.SpToolbar;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.RxUtils;
import com.melveto.android.utils.glide.GlideApp;

/**
 * 商品详情，购买按钮在商品来源的平台打开商品
 */
public class MaterialDetailActivity extends BaseActivity {
    /**
     * Intent key that start writes and onCreate reads back.
     */
    private static final String EXTRA_MATERIALS_ID = "materialsId";

    public static void start(Context context, int bizType, int contentId, int bizId, int materialsId) {
        context.startActivity(new Intent(context, MaterialDetailActivity.class).putExtra(EXTRA_MATERIALS_ID, materialsId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material_detail);
        this.<SpToolbar>findViewById(R.id.sp_toolbar_material).setOnToolbarBackClickListener(this::finish);
        ApiHelper.getInstance().getSuperCardApi()
                .getMaterialDetail(new MaterialDetailRequest(getIntent().getIntExtra(EXTRA_MATERIALS_ID, 0)))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<MaterialDetailResponse>() {
                    @Override
                    public void onSuccess(MaterialDetailResponse response) {
                        showMaterial(response.getMaterial());
                    }

                    @Override
                    protected void onError(ApiException e) {
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                    }
                });
    }

    private void showMaterial(MaterialDto material) {
        // This call and the one in the buy handler differ only in which of the first four
        // arguments is 1: the second here, the third on a buy tap.
        Tracker.getInstance().logMaterial(0, 1, 0, 0, material.getMaterialsId());
        this.<TextView>findViewById(R.id.tv_material_title).setText(material.getTitle());
        // The material_price resource gets price, coupon and sales in that order, so its
        // placeholders must keep the same order.
        this.<TextView>findViewById(R.id.tv_material_price).setText(getString(R.string.material_price,
                material.getPrice(), material.getCoupon(), material.getSales()));
        this.<TextView>findViewById(R.id.tv_material_description).setText(material.getDescription());
        // getImage() must not be null here; the square placeholder stays until Glide finishes
        // loading.
        GlideApp.with(this).load(material.getImage().getUrl()).placeholder(R.drawable.img_placeholder_square)
                .into(this.<ImageView>findViewById(R.id.iv_material_image));
        findViewById(R.id.btn_material_buy).setOnClickListener(v -> {
            Tracker.getInstance().logMaterial(0, 0, 1, 0, material.getMaterialsId());
            // Any source value other than the two checked constants, including an unknown one,
            // goes to the third helper.
            if (material.getSource() == MaterialDto.SOURCE_TAOBAO) {
                AliBaiChuanTrade.jumpToTaobao(this, material.getUrl());
            } else if (material.getSource() == MaterialDto.SOURCE_JD) {
                JDKepler.jumpToJD(this, material.getUrl());
            } else {
                PingDuoDuoUtils.jumpToPingDuoDuo(this, material.getUrl());
            }
        });
    }
}
