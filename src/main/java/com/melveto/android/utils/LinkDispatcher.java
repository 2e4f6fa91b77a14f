/*
 * Turns a link record from an ad, marketing block, material, push bundle, flash-sale item or
 * privilege entry into a screen launch or an interactive-ad game launch, and returns whether
 * anything was started. dispatchPrivilege always requires login and a paid status. Ads, blocks and
 * pushes go through the gate overload of dispatch, which checks login and status only when their
 * needLogin flag is set. Materials and flash-sale items skip the gate. Every path that passes ends
 * in the plain overload of dispatch, which switches on linkType to one start helper. Each check
 * reads the UserManager singleton, so results depend on the user's login and status at call time.
 */
package com.melveto.android.utils;

import android.content.Context;
import android.os.Bundle;

import com.joyreach.iadsdk.JrIadSdk;
import com.joyreach.iadsdk.listener.JrGameListener;
import com.melveto.android.api.model.AdvertDetailDto;
import com.melveto.android.api.model.AdvertDto;
import com.melveto.android.api.model.BlockDetailDto;
import com.melveto.android.api.model.MarketingBlockDto;
import com.melveto.android.api.model.MaterialDto;
import com.melveto.android.api.model.SeckillGoods;
import com.melveto.android.config.UserManager;
import com.melveto.android.constants.SourcePosition;
import com.melveto.android.log.Logger;
import com.melveto.android.ui.free.FreePurchaseActivity;
import com.melveto.android.ui.login.LoginActivity;
import com.melveto.android.ui.material.MaterialDetailActivity;
import com.melveto.android.ui.privilege.PrivilegeDetailActivity;
import com.melveto.android.ui.refuel.RefuelActivity;
import com.melveto.android.ui.sale.FlashSaleActivity;
import com.melveto.android.ui.web.WebActivity;
import com.melveto.android.ui.widget.PrivilegeDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 链接跳转统一处理类。
 */
public class LinkDispatcher {
    private static final String TAG = "LinkDispatcher";

    /**
     * Bundle keys read by dispatchPush: needLogin as an int, whiteList as a pipe-separated string
     * of status codes, linkType as an int and linkContent as a string.
     */
    public static final String NEED_LOGIN = "needLogin";
    public static final String WHITE_LIST = "whiteList";
    public static final String LINK_TYPE = "linkType";
    public static final String LINK_CONTENT = "linkContent";

    //统一权益跳转
    public static boolean dispatchPrivilege(Context context, SourcePosition position,
                                            int bizType, int contentId, int bizId,
                                            int linkType, String linkContent) {
        // Login and a paid status are required here regardless of any white list; returning true
        // after opening the login screen tells the caller the tap was handled even though the link
        // itself was not opened.
        if (!UserManager.getInstance().isLoggedIn()) {
            LoginActivity.start(context);
            return true;
        }

        // Only the two paid statuses pass; any other status gets the PrivilegeDialog built from
        // the source position, current status and phone-binding state.
        if (UserManager.getInstance().getUserStatus() != UserManager.STATUS_PAID_UNACTIVATED
                && UserManager.getInstance().getUserStatus() != UserManager.STATUS_PAID_ACTIVATED) {
            new PrivilegeDialog.Builder(context)
                    .setSourcePosition(position)
                    .setUserStatus(UserManager.getInstance().getUserStatus())
                    .setBindPhone(UserManager.getInstance().isBindPhone())
                    .build()
                    .show();
            return true;
        }

        return dispatch(context, position, bizType, contentId, bizId, linkType,
                linkContent);
    }

    //跳转广告
    public static boolean dispatchAd(Context context, SourcePosition position,
                                     int bizType, int contentId, int bizId,
                                     AdvertDto advert, AdvertDetailDto detail) {
        // The login flag and white list come from the advert and the link from its detail, so both
        // objects must be non-null.
        return dispatch(context, position, bizType, contentId, bizId,
                advert.isNeedLogin(), advert.getWhiteList(),
                detail.getLinkType(), detail.getLinkContent());
    }

    //跳转运营区块
    public static boolean dispatchMarketingBlock(Context context, SourcePosition position,
                                                 int bizType, MarketingBlockDto block,
                                                 BlockDetailDto detail) {
        // The caller's content id is not taken here: contentId is fixed to 1 and bizId is the
        // block's own id.
        return dispatch(context, position, bizType, 1, block.getMarketingBlockId(),
                block.isNeedLogin(), block.getWhiteList(), detail.getLinkType(),
                detail.getLinkContent());
    }

    //跳转素材
    public static boolean dispatchMaterial(Context context, SourcePosition position,
                                           int bizType, int contentId, int bizId,
                                           MaterialDto material) {
        // Type 1 opens the material by its own id without parsing linkContent; every other type
        // goes to the plain dispatch with no login gate.
        if (material.getLinkType() == 1) {
            MaterialDetailActivity.start(context, bizType, contentId, bizId,
                    material.getMaterialsId());
            return true;
        }
        return dispatch(context, position, bizType, contentId, bizId, material.getLinkType(),
                material.getLinkContent());
    }

    //推送跳转，needLogin、whiteList、linkType和linkContent从bundle中读取
    public static boolean dispatchPush(Context context, SourcePosition position,
                                       int bizType, int contentId, int bizId,
                                       Bundle bundle) {
        // A push without this key defaults to 1 and is gated; only an explicit value other than 1
        // skips the login check.
        int needLogin = bundle.getInt(NEED_LOGIN, 1);

        List<Integer> whiteList = new ArrayList<>();
        // The separator is escaped because split takes a regex. For example "2|5|x" gives [2, 5],
        // and "x" is logged and dropped. A missing key leaves the list empty, so only the paid
        // statuses pass the gate.
        String wl = bundle.getString(WHITE_LIST);
        if(wl != null) {
            String[] items = wl.split("\\|");
            for (String item : items) {
                try {
                    whiteList.add(Integer.parseInt(item));
                }catch (NumberFormatException e){
                    Logger.e(TAG, e);
                }
            }
        }

        // A missing linkType becomes -1, which falls to the default branch and returns false.
        return dispatch(context, position, bizType, contentId, bizId,
                needLogin == 1, whiteList, bundle.getInt(LINK_TYPE, -1),
                bundle.getString(LINK_CONTENT));
    }

    //今日必抢
    public static boolean dispatchFlashSale(Context context, SourcePosition position,
                                            int bizType, int contentId, int bizId,
                                            SeckillGoods goods) {
        // Flash-sale items are never gated on login here.
        return dispatch(context, position, bizType, contentId, bizId,
                goods.getLinkType(), goods.getLinkContent());
    }

    /**
     * Gate overload: returns true whenever it redirects to login or shows the privilege dialog,
     * and otherwise returns the plain dispatch result; with needLogin false it forwards at once.
     */
    private static boolean dispatch(Context context, SourcePosition position,
                                    int bizType, int contentId, int bizId,
                                    boolean needLogin, List<Integer> whiteList,
                                    int linkType, String linkContent) {
        if (needLogin) {
            if (!UserManager.getInstance().isLoggedIn()) {
                LoginActivity.start(context);
                return true;
            }

            // The white list holds user status codes compared against getUserStatus; with a list
            // of [3], a user in status 3 passes even though unpaid, while a null or empty list
            // admits only the two paid statuses.
            if (UserManager.getInstance().getUserStatus() == UserManager.STATUS_PAID_UNACTIVATED
                    || UserManager.getInstance().getUserStatus() == UserManager.STATUS_PAID_ACTIVATED
                    || (whiteList != null &&
                    whiteList.contains(UserManager.getInstance().getUserStatus()))) {
                return dispatch(context, position, bizType, contentId, bizId, linkType,
                        linkContent);
            } else {
                new PrivilegeDialog.Builder(context)
                        .setSourcePosition(position)
                        .setUserStatus(UserManager.getInstance().getUserStatus())
                        .setBindPhone(UserManager.getInstance().isBindPhone())
                        .build()
                        .show();
                return true;
            }
        } else {
            return dispatch(context, position, bizType, contentId, bizId,
                    linkType, linkContent);
        }
    }

    //按linkType分发跳转
    private static boolean dispatch(Context context, SourcePosition position,
                                    int bizType, int contentId, int bizId,
                                    int linkType, String linkContent) {
        // Returns false for types 3, unknown types or missing linkContent, and true once a screen
        // is started; types 4 and 7 ignore linkContent.
        switch (linkType) {
            case 1:
                //跳转文章或素材内容
                if (StringUtils.isNullOrEmpty(linkContent)) {
                    Logger.e(TAG, "linkContent is null or empty.");
                    return false;
                }

                // linkContent must be a decimal material id here, unlike dispatchMaterial which
                // uses the material object's id.
                return startMaterialDetail(context, bizType, contentId, bizId, linkContent);

            case 2:
                //跳转H5页面
                if (StringUtils.isNullOrEmpty(linkContent)) {
                    Logger.e(TAG, "linkContent is null or empty.");
                    return false;
                }

                return startWeb(context, position, linkContent);

            case 3:
                //已废弃
                Logger.e(TAG, "link type 3 is no longer supported.");
                // Type 3 always fails, whatever the content.
                return false;

            case 4:
                //跳转秒杀列表，linkContent无意义

                return startFlashSale(context, position);

            case 5:
                //跳转免费领取
                if (StringUtils.isNullOrEmpty(linkContent)) {
                    Logger.e(TAG, "linkContent is null or empty.");
                    return false;
                }

                return startFreePurchase(context, linkContent);

            case 6:
                //新权益详情页面
                if (StringUtils.isNullOrEmpty(linkContent)) {
                    Logger.e(TAG, "linkContent is null or empty.");
                    return false;
                }

                return startPrivilegeDetail(context, position, bizType, contentId, bizId, linkContent);

            case 7:
                //自助加油

                return startRefuel(context, position);

            case 8:
                //互动广告卡片
                if (StringUtils.isNullOrEmpty(linkContent)) {
                    Logger.e(TAG, "linkContent is null or empty.");
                    return false;
                }

                return startInteractiveAd(context, linkContent);

            default:
                Logger.e(TAG, "unknown linkType: " + linkType);
                return false;
        }
    }

    //跳转文章或素材内容
    private static boolean startMaterialDetail(Context context, int bizType,
                                               int contentId, int bizId,
                                               String linkContent) {
        // "12" opens material 12; "12a" or an out-of-int-range value is logged and returns false.
        int materialsId;
        try {
            materialsId = Integer.parseInt(linkContent);
        } catch (NumberFormatException e) {
            Logger.e(TAG, e);
            return false;
        }

        MaterialDetailActivity.start(context, bizType, contentId, bizId, materialsId);
        return true;
    }

    //跳转H5页面
    private static boolean startWeb(Context context, SourcePosition position,
                                    String linkContent) {
        //跳转H5页面
        WebActivity.start(context, position, linkContent);
        return true;
    }

    //跳转秒杀列表，linkContent无意义
    private static boolean startFlashSale(Context context, SourcePosition position) {
        //跳转秒杀列表，linkContent无意义
        FlashSaleActivity.start(context, position);
        return true;
    }

    //跳转免费领取
    private static boolean startFreePurchase(Context context, String linkContent) {
        try {
            // Expected format is goodsId,activityId[,bizType,contentId,bizId], for example
            // "101,2002,3,4,5". With two, three or four fields the mismatch is logged, the biz
            // values stay 0 and the screen still opens. Fewer than two fields or a non-numeric one
            // throws into the catch and returns false. These biz values come from linkContent, not
            // from dispatch's caller.
            String[] params = linkContent.split(",");
            int goodsId = Integer.parseInt(params[0]);
            long activityId = Long.parseLong(params[1]);

            int bizType = 0;
            int contentId = 0;
            int bizId = 0;

            if (params.length == 5) {
                bizType = Integer.parseInt(params[2]);
                contentId = Integer.parseInt(params[3]);
                bizId = Integer.parseInt(params[4]);
            } else {
                Logger.e(TAG, "start free purchase params not match.");
            }

            FreePurchaseActivity.start(context, bizType, contentId, bizId, goodsId, activityId);
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;
    }

    /**
     * Target shape for the JSON in a type 6 linkContent; it is filled only by JsonUtils.fromJson
     * in startPrivilegeDetail.
     */
    private static class NewPrivilegeParams {
        /**
         * 权益ID列表
         */
        private List<Integer> privilegeListId;

        /**
         * 秒杀集合ID
         */
        private List<Integer> flashSaleId;
    }

    //跳转新权益卡详情页
    private static boolean startPrivilegeDetail(Context context, SourcePosition position,
                                                int bizType, int contentId, int bizId,
                                                String linkContent) {
        NewPrivilegeParams params = null;
        try {
            params = JsonUtils.fromJson(linkContent, NewPrivilegeParams.class);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        // Launches when at least one list has an entry. A result with an empty privilegeListId but
        // one flashSaleId still opens the page. A parse failure, or both lists null or empty,
        // returns false.
        if (params != null && ((params.privilegeListId != null && !params.privilegeListId.isEmpty())
                || (params.flashSaleId != null && !params.flashSaleId.isEmpty()))) {
            //当权益列表和秒杀商品都为空时认为错误
            PrivilegeDetailActivity.start(context, position, bizType, contentId, bizId,
                    params.privilegeListId, params.flashSaleId);
            return true;
        }

        return false;
    }

    //跳转互动广告
    public static boolean startInteractiveAd(Context context, String linkContent) {
        // Public so a caller can start an interactive ad directly; dispatch also uses it for type
        // 8. The content must contain a comma, and only the text before the first comma is passed
        // to launchGame, along with the customer id, avatar, nickname and phone from UserManager.
        // "abc" with no comma returns false.
        if (!StringUtils.isNullOrEmpty(linkContent) &&
                linkContent.contains(",")) {
            String userId = linkContent.split(",")[0];
            try {
                JrIadSdk.getInstance().launchGame(context, userId, String.valueOf(UserManager.getInstance()
                                .getCustomerId()),
                        UserManager.getInstance().getAvatar(),
                        UserManager.getInstance().getNickname(),
                        UserManager.getInstance().getPhone(),
                        new JrGameListener() {
                            @Override
                            public void onLaunchSuccess() {
                                Logger.d(TAG, "LaunchSuccess");
                            }

                            @Override
                            public void onLaunchFail(int code) {
                                // Success and failure arrive later through this listener and
                                // cannot change the value already returned; the failure log
                                // includes the code and the whole linkContent.
                                Logger.e(TAG, "LaunchFail  Code:" + code + "  Content:" + linkContent);
                            }

                            @Override
                            public void onShowRewardVideo(String placeId, String message) {

                            }

                            @Override
                            public void onRewardVideoReward(String placeId, String message) {

                            }

                            @Override
                            public void onRewardVideoClicked(String placeId, String message) {

                            }

                            @Override
                            public void onRewardVideoClosed(String placeId, String message) {

                            }

                            @Override
                            public void onGameExit() {

                            }


                        });
                // True means launchGame returned without throwing, not that the game started.
                return true;
            } catch (Exception e) {
                Logger.e(TAG, "StartInteractiveAd  " + e.getMessage());
            }

        }

        return false;
    }

    //自助加油
    private static boolean startRefuel(Context context, SourcePosition position) {
        // linkContent is not used for type 7; the refuel screen gets only the source position.
        RefuelActivity.start(context, position);
        return true;
    }
}
