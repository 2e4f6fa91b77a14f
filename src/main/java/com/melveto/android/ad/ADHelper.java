/*
 * Holds one advert per position from a single server load and shows it as an image dialog on
 * demand. init replaces the whole map on success and leaves it unchanged on error. show takes the
 * advert out of the map, so each loaded advert is shown at most once until init runs again, and it
 * reports back through the activity's ADListener methods. destroy closes the last dialog that show
 * opened.
 */
package com.melveto.android.ad;

import android.app.Activity;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDialog;

import com.melveto.android.R;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.AdvertDetailDto;
import com.melveto.android.api.model.AdvertDto;
import com.melveto.android.api.request.AdvertInfoRequest;
import com.melveto.android.api.response.AdvertInfoResponse;
import com.melveto.android.log.Logger;
import com.melveto.android.utils.RxUtils;
import com.melveto.android.utils.glide.GlideApp;

import java.util.HashMap;
import java.util.Map;

/**
 * 广告：按广告位保存所有广告，每个广告位的广告只显示一次
 */
public class ADHelper {
    private static final String TAG = "ADHelper";

    private final Map<Integer, AdvertDto> mAdverts = new HashMap<>();
    private AppCompatDialog mDialog;

    private ADHelper() {
    }

    private static class SingletonHolder {
        private static final ADHelper INSTANCE = new ADHelper();
    }

    public static ADHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void init() {
        ApiHelper.getInstance().getSuperCardApi()
                .getAllAdvertInfo(new AdvertInfoRequest())
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<AdvertInfoResponse>() {
                    @Override
                    public void onSuccess(AdvertInfoResponse response) {
                        mAdverts.clear();
                        for (AdvertDto advert : response.getAdvertList()) {
                            // Adverts sharing a position overwrite each other; the last one in the
                            // list is kept.
                            mAdverts.put(advert.getPosition(), advert);
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        Logger.e(TAG, e.getMessage());
                    }
                });
    }

    /**
     * 显示该广告位的广告，没有广告时返回false
     */
    public <T extends Activity & ADListener> boolean show(T activity, int position) {
        // Removing rather than reading consumes the advert even when it has no details to show.
        AdvertDto advert = mAdverts.remove(position);
        if (advert == null || advert.getAdvertDetailList() == null || advert.getAdvertDetailList().isEmpty()) {
            return false;
        }
        // Only the first detail is shown; a click passes this detail and its advert to onClick.
        AdvertDetailDto detail = advert.getAdvertDetailList().get(0);
        ImageView imageView = new ImageView(activity);
        imageView.setAdjustViewBounds(true);
        GlideApp.with(imageView).load(detail.getImage().getUrl())
                .placeholder(R.drawable.img_placeholder_square).into(imageView);
        // Kept in a field so destroy can dismiss it; a later show replaces the reference.
        mDialog = new AppCompatDialog(activity, R.style.DialogTheme);
        mDialog.setContentView(imageView);
        mDialog.setOnShowListener(d -> activity.onShow());
        mDialog.setOnDismissListener(d -> activity.onDismiss());
        imageView.setOnClickListener(v -> {
            // The dialog closes before the activity handles the click.
            mDialog.dismiss();
            activity.onClick(advert, detail);
        });
        mDialog.show();
        return true;
    }

    public void destroy() {
        // With no dialog open, this only clears the field.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
    }
}
