/*
 * Declares the server endpoints as a Retrofit interface that ApiHelper turns into a callable
 * object bound to its shared OkHttp client. Every method POSTs its request object as a
 * Gson-serialized JSON body and returns a cold RxJava 3 Single, so nothing is sent until
 * subscription and each subscription sends the request again. Paths without a leading slash
 * resolve under the base URL's path, while slash-prefixed paths resolve from the host root: with a
 * base path of /api/, sp/customer/login becomes /api/sp/customer/login but /sp/transfer/transfer
 * stays /sp/transfer/transfer. The base URLs in ServerAddress have no path, so both forms agree
 * unless the dev override adds one.
 */
package com.melveto.android.api;

import com.melveto.android.api.request.ActivityCommissionOrderRequest;
import com.melveto.android.api.request.AdvertInfoRequest;
import com.melveto.android.api.request.BindCustomerRequest;
import com.melveto.android.api.request.BindPhoneRequest;
import com.melveto.android.api.request.BindThirdPartRequest;
import com.melveto.android.api.request.CancelOrderRequest;
import com.melveto.android.api.request.CommissionOrderRequest;
import com.melveto.android.api.request.CommonTrackingRequest;
import com.melveto.android.api.request.CustomerInfoRequest;
import com.melveto.android.api.request.FlashSalePrivilegeRequest;
import com.melveto.android.api.request.LoginRequest;
import com.melveto.android.api.request.MarketingBlockRequest;
import com.melveto.android.api.request.MaterialDetailRequest;
import com.melveto.android.api.request.MaterialListRequest;
import com.melveto.android.api.request.MaterialSearchRequest;
import com.melveto.android.api.request.NewestAppVersionRequest;
import com.melveto.android.api.request.OperateTrackingRequest;
import com.melveto.android.api.request.OrderDetailRequest;
import com.melveto.android.api.request.OrderListRequest;
import com.melveto.android.api.request.PageInfoListRequest;
import com.melveto.android.api.request.PrivilegeListRequest;
import com.melveto.android.api.request.PrivilegePurchaseRequest;
import com.melveto.android.api.request.PrivilegeSpecificationListRequest;
import com.melveto.android.api.request.PurchaseFlashSaleRequest;
import com.melveto.android.api.request.QueryOrderListRequest;
import com.melveto.android.api.request.ReceiveOrderRequest;
import com.melveto.android.api.request.RecommendProductRequest;
import com.melveto.android.api.request.RefreshTokenRequest;
import com.melveto.android.api.request.SearchHotWordRequest;
import com.melveto.android.api.request.SeckillGoodsRequest;
import com.melveto.android.api.request.SeckillNodeRequest;
import com.melveto.android.api.request.SendCodeRequest;
import com.melveto.android.api.request.StationListRequest;
import com.melveto.android.api.request.SubmitFlashSaleOrderRequest;
import com.melveto.android.api.request.SubmitPrivilegeOrderRequest;
import com.melveto.android.api.request.ThirdPartLoginRequest;
import com.melveto.android.api.request.TransferBindRequest;
import com.melveto.android.api.request.TransferByTicketRequest;
import com.melveto.android.api.request.TransferDetailRequest;
import com.melveto.android.api.request.TransferHistoryRequest;
import com.melveto.android.api.request.TransferOrderRequest;
import com.melveto.android.api.request.TransferTicketRequest;
import com.melveto.android.api.response.ActivityCommissionOrderResponse;
import com.melveto.android.api.response.AdvertInfoResponse;
import com.melveto.android.api.response.BindCustomerResponse;
import com.melveto.android.api.response.BindPhoneResponse;
import com.melveto.android.api.response.BindThirdPartResponse;
import com.melveto.android.api.response.CancelOrderResponse;
import com.melveto.android.api.response.CommissionOrderResponse;
import com.melveto.android.api.response.CommonTrackingResponse;
import com.melveto.android.api.response.CustomerInfoResponse;
import com.melveto.android.api.response.FlashSalePrivilegeResponse;
import com.melveto.android.api.response.LoginResponse;
import com.melveto.android.api.response.MarketingBlockResponse;
import com.melveto.android.api.response.MaterialDetailResponse;
import com.melveto.android.api.response.MaterialListResponse;
import com.melveto.android.api.response.MaterialSearchResponse;
import com.melveto.android.api.response.NewestAppVersionResponse;
import com.melveto.android.api.response.OperateTrackingResponse;
import com.melveto.android.api.response.OrderDetailResponse;
import com.melveto.android.api.response.OrderListResponse;
import com.melveto.android.api.response.PageInfoListResponse;
import com.melveto.android.api.response.PrivilegeListResponse;
import com.melveto.android.api.response.PrivilegePurchaseResponse;
import com.melveto.android.api.response.PrivilegeSpecificationListResponse;
import com.melveto.android.api.response.PurchaseFlashSaleResponse;
import com.melveto.android.api.response.QueryOrderListResponse;
import com.melveto.android.api.response.ReceiveOrderResponse;
import com.melveto.android.api.response.RecommendProductResponse;
import com.melveto.android.api.response.RefreshTokenResponse;
import com.melveto.android.api.response.SearchHotWordResponse;
import com.melveto.android.api.response.SeckillGoodsResponse;
import com.melveto.android.api.response.SeckillNodeResponse;
import com.melveto.android.api.response.SendCodeResponse;
import com.melveto.android.api.response.StationListResponse;
import com.melveto.android.api.response.SubmitFlashSaleOrderResponse;
import com.melveto.android.api.response.SubmitPrivilegeOrderResponse;
import com.melveto.android.api.response.ThirdPartLoginResponse;
import com.melveto.android.api.response.TransferBindResponse;
import com.melveto.android.api.response.TransferByTicketResponse;
import com.melveto.android.api.response.TransferDetailResponse;
import com.melveto.android.api.response.TransferHistoryResponse;
import com.melveto.android.api.response.TransferOrderResponse;
import com.melveto.android.api.response.TransferTicketResponse;

import io.reactivex.rxjava3.core.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 以下是所有的API的方法
 */
public interface SuperCardApi {


    /**
     * The relative path follows any path in the base URL, unlike the slash-prefixed
     * submitPrivilegeOrder and getMarketingBlock endpoints below. A non-2xx reply makes the Single
     * fail with HttpException, which ApiSubscriber maps through ApiErrorDispatcher using the
     * status code.
     */
    @POST("sp/pageInfo/list")
    Single<PageInfoListResponse> getPageInfoList(@Body PageInfoListRequest request);

    /**
     * 获取所有的广告
     */
    @POST("sp/advert/getAllAdvertInfo")
    Single<AdvertInfoResponse> getAllAdvertInfo(@Body AdvertInfoRequest request);


    /**
     * 提交特权商品订单
     */
    @POST("/sp/privilege/submitPrivilegeOrder")
    Single<SubmitPrivilegeOrderResponse> submitPrivilegeOrder(@Body SubmitPrivilegeOrderRequest request);

    /**
     * 取消订单
     */
    @POST("sp/order/privilege/cancelOrder")
    Single<CancelOrderResponse> cancelOrder(@Body CancelOrderRequest request);

    /**
     * 商品分类下獲取商品清單
     */
    @POST("sp/privilege/v2/getPrivilegeListByPageId")
    Single<PrivilegeListResponse> getPrivilegeListByPageId(@Body PrivilegeListRequest request);

    /**
     * 商品參數詳情接口 即優惠券列表
     */
    @POST("/sp/privilege/getPrivilegeByListId")
    Single<PrivilegeSpecificationListResponse> getPrivilegeSpecificationListByListId( @Body PrivilegeSpecificationListRequest request);

    /**
     * 購買優惠券
     */
    @POST("sp/privilege/privilegePurchase")
    Single<PrivilegePurchaseResponse> attemptPurchase(@Body PrivilegePurchaseRequest request);

    /**
     * 獲取搜索中的热词
     */
    @POST("sp/materials/getSearchHotWord")
    Single<SearchHotWordResponse> getHotSearchList(@Body SearchHotWordRequest request);

    /**
     * 素材館搜索
     */
    @POST("sp/materials/v2/materialSearch")
    Single<MaterialSearchResponse> getMaterialSearchResult(@Body MaterialSearchRequest materialSearchRequest);

    /**
     * 快速充值商品推荐
     */
    @POST("/sp/marketingBlock/getMarketingBlockByPageId")
    Single<MarketingBlockResponse> getMarketingBlock(@Body MarketingBlockRequest request);

    /**
     * 根據商品編號 查詢商品內容(包括兌換說明、使用場景、溫馨提示等)
     */
    @POST("sp/materials/v2/getMaterialById")
    Single<MaterialDetailResponse> getMaterialDetail(@Body MaterialDetailRequest request);

    /**
     * 订单管理列表
     */
    @POST("sp/order/privilege/orderList")
    Single<QueryOrderListResponse> queryOrderList(@Body QueryOrderListRequest request);

    /**
     * 订单详情
     */
    @POST("sp/order/privilege/orderDetail")
    Single<OrderDetailResponse> queryOrderDetail(@Body OrderDetailRequest request);

    /**
     * 通用接口：列表数据获取方法
     */
    @POST("/sp/materials/getMaterialListByListId")
    Single<MaterialListResponse> getMaterialListByListId(@Body MaterialListRequest request);


    /**
     * 转增:用户创建转增订单接口
     */
    @POST("/sp/transfer/transfer")
    Single<TransferOrderResponse> transfer(@Body TransferOrderRequest request);

    /**
     * 转增:查询转增详情接口
     */
    @POST("/sp/transfer/getTransferDetail")
    Single<TransferDetailResponse> getTransferDetail(@Body TransferDetailRequest request);

    /**
     * 转增:获取转增纪录接口
     */
    @POST("/sp/transfer/getTransferHistory")
    Single<TransferHistoryResponse> getTransferHistory(@Body TransferHistoryRequest request);

    /**
     * 转增:获取转增凭证接口
     */
    @POST("/sp/transfer/getTransferTicket")
    Single<TransferTicketResponse> getTransferTicket(@Body TransferTicketRequest request);

    /**
     * 转增:从转增凭证转增到自己账户
     */
    @POST("/sp/transfer/transferByTicket")
    Single<TransferByTicketResponse> transferByTicket(@Body TransferByTicketRequest request);

    /**
     * 转增:把转增订单与特定用户进行绑定
     */
    @POST("/sp/transfer/transferBind")
    Single<TransferBindResponse> transferBind(@Body TransferBindRequest request);

    /**
     * 获取商品秒杀批次接口
     */
    @POST("sp/seckill/node/list")
    Single<SeckillNodeResponse> getSeckillNodeList(@Body SeckillNodeRequest request);

    /**
     * 获取商品秒杀产品列表和库存接口
     */
    @POST("sp/seckill/goods/list")
    Single<SeckillGoodsResponse> getSeckillGoodsList(@Body SeckillGoodsRequest request);

    /**
     * 获取中石化商品al门店列表
     */
    @POST("sp/oil/getStationList")
    Single<StationListResponse> getStationList(@Body StationListRequest request);


    /**
     * XX 立即购买接口
     */
    @POST("/sp/order/materials/createCommissionOrder")
    Single<CommissionOrderResponse> createCommissionOrder(@Body CommissionOrderRequest request);


    /**
     * XX-活动素材订单创建订单接口
     */
    @POST("/sp/order/materials/createActivityCommissionOrder")
    Single<ActivityCommissionOrderResponse> createActivityCommissionOrder(@Body ActivityCommissionOrderRequest request);

    /**
     * 京东特权店商品推荐接口
     */
    @POST("/sp/product/recommendProduct")
    Single<RecommendProductResponse> recommendProduct(@Body RecommendProductRequest request);
    /**
     * XX-素材桉订单领取订单接口
     */
    @POST("/sp/order/materials/receiveOrder")
    Single<ReceiveOrderResponse> receiveOrder(@Body ReceiveOrderRequest request);
    /**
     * XX-获取订单列表
     */
    @POST("/sp/order/materials/getOrderList")
    Single<OrderListResponse> getOrderList(@Body OrderListRequest request);


    /**
     * 秒杀专区活动商品判断接口
     * */

    @POST("/sp/privilege/getFlashSalePrivilege")
    Single<FlashSalePrivilegeResponse> getFlashSalePrivilege(@Body FlashSalePrivilegeRequest request);

    /**
     * 秒杀专区提交普通商品下单接口
     */
    @POST("/sp/privilege/flashSaleItem")
    Single<SubmitFlashSaleOrderResponse> submitFlashSaleOrder(@Body SubmitFlashSaleOrderRequest request);
    /**
     * 秒杀专区下单购买接口
     * */

    @POST("/sp/privilege/flashSalePurchase")
    Single<PurchaseFlashSaleResponse> purchaseFlashSale(@Body PurchaseFlashSaleRequest request);

    /**
     * 用户绑定接口
     */
    @POST("sp/customer/bindCustomer")
    Single<BindCustomerResponse> bindCustomer(@Body BindCustomerRequest request);

    /**
     * 用户登录接口
     */
    @POST("sp/customer/login")
    Single<LoginResponse> login(@Body LoginRequest request);

    /**
     * 发送验证码接口
     */
    @POST("sp/customer/sendCode")
    Single<SendCodeResponse> requestCode(@Body SendCodeRequest request);

    /**
     * When obtained from ApiHelper, this call runs through the same interceptor chain as every
     * other method, RefreshTokenInterceptor included, because all of them share one client. Its
     * body is a RefreshTokenRequest serialized by Gson.
     */
    @POST("sp/customer/refreshToken")
    Single<RefreshTokenResponse> refreshToken(@Body RefreshTokenRequest request);

    /**
     * The Java name says ThirdPart while the server path says thirdPartyLogin, so search by the
     * path string when matching server logs. Like every sp/customer/ endpoint here, it has no
     * leading slash, so a base path change moves all of them together.
     */
    @POST("sp/customer/thirdPartyLogin")
    Single<ThirdPartLoginResponse> thirdPartLogin(@Body ThirdPartLoginRequest request);

    /**
     * The result is a Single, so exactly one value or one error arrives. Subscribe with
     * ApiSubscriber, which is a SingleObserver, rather than FlowableApiSubscriber, which expects a
     * Flowable source.
     */
    @POST("sp/customer/bindThirdParty")
    Single<BindThirdPartResponse> bindThirdPart(@Body BindThirdPartRequest request);

    /**
     * Retrofit treats any 2xx reply as success, so a failure the server reports inside a 2xx body
     * arrives in onSuccess as a BindPhoneResponse, not in onError.
     */
    @POST("sp/customer/bindPhone")
    Single<BindPhoneResponse> bindPhone(@Body BindPhoneRequest request);

    /**
     * Named getUserInfo in Java but posted to sp/customer/getCustomerInfo, so the method name and
     * the server path have to be searched separately. A reply whose JSON does not fit
     * CustomerInfoResponse makes the Single fail with a Gson JsonParseException, which
     * ApiSubscriber reports as dispatchError(10001).
     */
    @POST("sp/customer/getCustomerInfo")
    Single<CustomerInfoResponse> getUserInfo(@Body CustomerInfoRequest request);

    /**
     * The two tracking calls use different path forms: this one has no leading slash and follows
     * the base path, while commonTracking below starts at the host root. With a base path of
     * /api/, they would land under different prefixes.
     */
    @POST("sp/statistics/operateTracking")
    Single<OperateTrackingResponse> operateTracking(@Body OperateTrackingRequest request);

    /**
     * Subscribing to the returned Single twice sends the tracking event twice. Nothing in this
     * interface retries a failed send; retryOnConnectionFailure in ApiHelper applies only to
     * OkHttp's own connection-level retries.
     */
    @POST("/sp/statistics/commonTracking")
    Single<CommonTrackingResponse> commonTracking(@Body CommonTrackingRequest request);

    /**
     * Sits under the sp/materials/ prefix rather than a customer or statistics one. Like every
     * request made through ApiHelper's client, it passes through VersionInterceptor and the other
     * interceptors, and the logging interceptor at BODY level writes its full request and response
     * bodies to Logger.
     */
    @POST("sp/materials/getNewestAppVersion")
    Single<NewestAppVersionResponse> getNewestAppVersion(@Body NewestAppVersionRequest request);
}
