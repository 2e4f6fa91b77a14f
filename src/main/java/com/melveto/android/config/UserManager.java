/*
 * Singleton that keeps the signed-in user's profile and tokens and wraps the account API calls.
 * The current LoginResponse lives in mLoginData; plain getters read it and return fixed defaults
 * when it is null, while the LiveData variants map it so observers update whenever it changes.
 * Each network method subscribes at once and reports Loading, Success or Error through a new
 * LiveData it returns. Successful login, bind and profile calls replace the stored response and
 * both tokens. The access token lives only in memory, the refresh token is persisted in MMKV, and
 * logout clears both along with the response.
 */
package com.melveto.android.config;

import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.melveto.android.App;
import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiResult;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiErrorDispatcher;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.IntegralDto;
import com.melveto.android.api.model.MaterialsAuth;
import com.melveto.android.api.model.Ticket;
import com.melveto.android.api.request.BindCustomerRequest;
import com.melveto.android.api.request.BindPhoneRequest;
import com.melveto.android.api.request.BindThirdPartRequest;
import com.melveto.android.api.request.CustomerInfoRequest;
import com.melveto.android.api.request.LoginRequest;
import com.melveto.android.api.request.RefreshTokenRequest;
import com.melveto.android.api.request.SendCodeRequest;
import com.melveto.android.api.request.ThirdPartLoginRequest;
import com.melveto.android.api.response.BindCustomerResponse;
import com.melveto.android.api.response.BindPhoneResponse;
import com.melveto.android.api.response.BindThirdPartResponse;
import com.melveto.android.api.response.CustomerInfoResponse;
import com.melveto.android.api.response.LoginResponse;
import com.melveto.android.api.response.RefreshTokenResponse;
import com.melveto.android.api.response.SendCodeResponse;
import com.melveto.android.api.response.ThirdPartLoginResponse;
import com.melveto.android.thirdpart.ThirdPart;
import com.melveto.android.thirdpart.login.ThirdPartLoginType;
import com.melveto.android.ui.widget.ToastCompat;
import com.melveto.android.utils.RxUtils;
import com.melveto.android.utils.StringUtils;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.List;
import java.util.UUID;

/**
 * 和用户信息相关的管理类
 */
public class UserManager {

    // 强制授权
    public static final int FORCE_AUTH = 1;
    // 未授权
    public static final int AUTH_STATUS_UNAUTHORIZED = 0;
    // 已授权
    public static final int AUTH_STATUS_AUTHORIZED = 1;

    /**
     * Returned by getCardNum when no response is stored or its card number is empty.
     */
    public static final String DEFAULT_CARD_NUMBER = "88888888";

    public static final int CODE_TYPE_BIND = 1;
    public static final int CODE_TYPE_LOGIN = 2;
    public static final int CODE_TYPE_BIND_PHONE = 3;

    /**
     * getUserStatus and getUserStatusLiveData fall back to STATUS_UNPAID when no response is
     * stored.
     */
    public static final int STATUS_PAID_UNACTIVATED = 601;
    public static final int STATUS_UNPAID = 602;
    public static final int STATUS_PAID_ACTIVATED = 603;

    /**
     * getCardType falls back to CARD_TYPE_NORMAL when no response is stored.
     */
    public static final int CARD_TYPE_ELECTRONIC = 1;
    public static final int CARD_TYPE_PHYSICAL = 2;
    public static final int CARD_TYPE_NORMAL = 3;

    /**
     * getLevelType and its LiveData variant fall back to LEVEL_TYPE_NORMAL when no response is
     * stored.
     */
    public static final int LEVEL_TYPE_CEO = 1;
    public static final int LEVEL_TYPE_NORMAL = 2;

    private UserManager() {

    }

    /**
     * Created lazily on the first getInstance call; JVM class initialization makes this
     * thread-safe.
     */
    private static class SingletonHolder {
        private static final UserManager INSTANCE = new UserManager();
    }

    public static UserManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Single source of the user profile; null means nobody is logged in, and every mapped LiveData
     * below re-emits when this is set.
     */
    private final MutableLiveData<LoginResponse> mLoginData = new MutableLiveData<>();

    /**
     * Kept separate from mLoginData, so logout does not clear the selected ticket.
     */
    private final MutableLiveData<Ticket> mSelectedTicket = new MutableLiveData<>();

    /**
     * COMMON store shared with AppConfig, which also keeps the OAID there; the keys used here are
     * REFRESH_TOKEN and UUID.
     */
    private final MMKVHelper.MMKVProvider mMMKV = MMKVHelper.getInstance().getMMKV(MMKVType.COMMON);

    // 不保存到本地
    private String mAccessToken = "";
    /**
     * Loaded from MMKV by the initializer block below. That block depends on mMMKV already being
     * assigned, which holds because field initializers and instance blocks run in textual order.
     */
    private String mRefreshToken;

    {
        // refresh token 保存到本地
        mRefreshToken = mMMKV.get("REFRESH_TOKEN", "");
    }

    public LiveData<ApiResult<LoginResponse>> login(String phone, String code) {
        // Loading is posted from onSubscribe with postValue, which works on any thread. Success
        // and Error use setValue, which LiveData allows only on the main thread, so those
        // callbacks rely on the composed transformers delivering there.
        MutableLiveData<ApiResult<LoginResponse>> apiResult = new MutableLiveData<>();
        ApiHelper.getInstance().getSuperCardApi()
                .login(new LoginRequest(phone, code))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<LoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        apiResult.postValue(new ApiResult.Loading<>());
                    }

                    @Override
                    public void onSuccess(LoginResponse response) {
                        super.onSuccess(response);
                        // The response is stored before the tokens and before Success is set, so
                        // an observer reacting to Success already sees the new profile and tokens.
                        setResponse(response);
                        setToken(response.getAccessToken(), response.getRefreshToken());
                        apiResult.setValue(new ApiResult.Success<>(response));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        apiResult.setValue(new ApiResult.Error<>(e));
                    }
                });
        return apiResult;
    }

    /**
     * Same flow as login, keyed by the third-party type id and openId; the ThirdPartLoginResponse
     * is stored as the current LoginResponse.
     */
    public LiveData<ApiResult<ThirdPartLoginResponse>> thirdPartLogin(ThirdPartLoginType type, String openId) {
        MutableLiveData<ApiResult<ThirdPartLoginResponse>> apiResult = new MutableLiveData<>();
        ApiHelper.getInstance().getSuperCardApi()
                .thirdPartLogin(new ThirdPartLoginRequest(type.getId(), openId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<ThirdPartLoginResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        apiResult.postValue(new ApiResult.Loading<>());
                    }

                    @Override
                    public void onSuccess(ThirdPartLoginResponse response) {
                        super.onSuccess(response);
                        setResponse(response);
                        setToken(response.getAccessToken(), response.getRefreshToken());
                        apiResult.setValue(new ApiResult.Success<>(response));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        apiResult.setValue(new ApiResult.Error<>(e));
                    }
                });
        return apiResult;
    }

    public LiveData<ApiResult<SendCodeResponse>> requestCode(int requestType, String phone) {

        // Only reports the result; unlike login, the stored profile and tokens are not changed.
        MutableLiveData<ApiResult<SendCodeResponse>> apiResult = new MutableLiveData<>();

        ApiHelper.getInstance().getSuperCardApi()
                .requestCode(new SendCodeRequest(requestType, phone))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<SendCodeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        apiResult.postValue(new ApiResult.Loading<>());
                    }

                    @Override
                    public void onSuccess(SendCodeResponse response) {
                        super.onSuccess(response);
                        apiResult.setValue(new ApiResult.Success<>(response));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        apiResult.setValue(new ApiResult.Error<>(e));
                    }
                });

        return apiResult;
    }

    public LiveData<ApiResult<BindCustomerResponse>> bindCustomer(String name, String idCard, String phone, String code) {

        // Like requestCode, the result is only reported; the stored profile is left unchanged, so
        // getters keep returning the previous values until another call stores a response.
        MutableLiveData<ApiResult<BindCustomerResponse>> apiResult = new MutableLiveData<>();

        ApiHelper.getInstance().getSuperCardApi()
                .bindCustomer(new BindCustomerRequest(name, idCard, phone, code))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<BindCustomerResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        apiResult.postValue(new ApiResult.Loading<>());
                    }

                    @Override
                    public void onSuccess(BindCustomerResponse response) {
                        super.onSuccess(response);
                        apiResult.setValue(new ApiResult.Success<>(response));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        apiResult.setValue(new ApiResult.Error<>(e));
                    }
                });
        return apiResult;
    }

    /**
     * Sends whatever access token is held now, which is empty until a login or refresh in this
     * process; on success the BindPhoneResponse replaces the stored profile and both tokens.
     */
    public LiveData<ApiResult<LoginResponse>> bindPhone(String phone, String code) {
        MutableLiveData<ApiResult<LoginResponse>> apiResult = new MutableLiveData<>();
        ApiHelper.getInstance().getSuperCardApi()
                .bindPhone(new BindPhoneRequest(mAccessToken, phone, code))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<BindPhoneResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        apiResult.postValue(new ApiResult.Loading<>());
                    }

                    @Override
                    public void onSuccess(BindPhoneResponse response) {
                        super.onSuccess(response);
                        setResponse(response);
                        setToken(response.getAccessToken(), response.getRefreshToken());
                        apiResult.setValue(new ApiResult.Success<>(response));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        apiResult.setValue(new ApiResult.Error<>(e));
                    }
                });
        return apiResult;
    }

    /**
     * Same as bindPhone but for a third-party account; the returned response also replaces the
     * stored profile and tokens.
     */
    public LiveData<ApiResult<LoginResponse>> bindThirdPart(ThirdPartLoginType type, String openId) {
        MutableLiveData<ApiResult<LoginResponse>> apiResult = new MutableLiveData<>();
        ApiHelper.getInstance().getSuperCardApi()
                .bindThirdPart(new BindThirdPartRequest(mAccessToken, type.getId(), openId))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<BindThirdPartResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        apiResult.postValue(new ApiResult.Loading<>());
                    }

                    @Override
                    public void onSuccess(BindThirdPartResponse response) {
                        super.onSuccess(response);
                        setResponse(response);
                        setToken(response.getAccessToken(), response.getRefreshToken());
                        apiResult.setValue(new ApiResult.Success<>(response));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        apiResult.setValue(new ApiResult.Error<>(e));
                    }
                });
        return apiResult;
    }

    /**
     * Without an access token no request is made: an ApiException built from code 104 goes to
     * apiSubscriber, or to ToastCompat if none is given. Otherwise the fetched profile and tokens
     * are stored before apiSubscriber hears of them; on failure the message goes to ToastCompat
     * and the error is also forwarded.
     */
    public void getUserInfo(ApiSubscriber<LoginResponse> apiSubscriber) {
        if (!StringUtils.isNullOrEmpty(mAccessToken)) {
            ApiHelper.getInstance().getSuperCardApi()
                    .getUserInfo(new CustomerInfoRequest(mAccessToken))
                    .compose(RxUtils.singleIOToMain())
                    .compose(RxUtils.handleApiResult())
                    .subscribe(new ApiSubscriber<CustomerInfoResponse>() {
                        @Override
                        public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                            super.onSubscribe(d);
                            if (apiSubscriber != null) {
                                apiSubscriber.onSubscribe(d);
                            }
                        }

                        @Override
                        public void onSuccess(CustomerInfoResponse response) {
                            super.onSuccess(response);
                            setResponse(response);
                            setToken(response.getAccessToken(), response.getRefreshToken());
                            if (apiSubscriber != null) {
                                apiSubscriber.onSuccess(response);
                            }
                        }

                        @Override
                        protected void onError(ApiException e) {
                            ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                            if (apiSubscriber != null) {
                                apiSubscriber.onError(e);
                            }
                        }
                    });
        } else {
            ApiException apiException = ApiErrorDispatcher.dispatchError(104, null);
            if (apiSubscriber != null) {
                apiSubscriber.onError(apiException);
            } else {
                ToastCompat.makeText(App.getInstance(), apiException.getMessage(), Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Trades the stored refresh token for new tokens and then runs runnable; apiSubscriber is only
     * told of errors, never of success, and the stored profile is not touched.
     */
    public void refreshToken(Runnable runnable, ApiSubscriber<LoginResponse> apiSubscriber) {
        ApiHelper.getInstance().getSuperCardApi()
                .refreshToken(new RefreshTokenRequest(mRefreshToken))
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<RefreshTokenResponse>() {
                    @Override
                    public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onSuccess(RefreshTokenResponse response) {
                        super.onSuccess(response);
                        setToken(response.getAccessToken(), response.getRefreshToken());
                        if (runnable != null) {
                            // runnable runs only after the new tokens are stored, so code it runs
                            // sees the refreshed access token.
                            runnable.run();
                        }
                    }

                    @Override
                    protected void onError(ApiException e) {
                        // Code 105 clears the session through logout before the error reaches
                        // ToastCompat and apiSubscriber.
                        if (e.getCode() == 105) {
                            // 需要重新登录
                            logout();
                        }
                        ToastCompat.makeText(App.getInstance(), e.getMessage(), Toast.LENGTH_SHORT);
                        if (apiSubscriber != null) {
                            apiSubscriber.onError(e);
                        }
                    }
                });
    }

    /**
     * Returns the stored object itself, or null when logged out; mutating it does not notify
     * observers until setValue is called again, as setMaterialsAuth does.
     */
    public LoginResponse getResponse() {
        return mLoginData.getValue();
    }

    private void setResponse(LoginResponse data) {
        mLoginData.setValue(data);
    }

    /**
     * A null or empty refresh token removes the persisted key instead of storing it, and sync is
     * called after either branch; the access token is never written to MMKV.
     */
    public void setToken(String accessToken, String refreshToken) {
        this.mAccessToken = accessToken;
        this.mRefreshToken = refreshToken;
        if (StringUtils.isNullOrEmpty(this.mRefreshToken)) {
            mMMKV.remove("REFRESH_TOKEN");
        } else {
            mMMKV.put("REFRESH_TOKEN", mRefreshToken);
        }
        mMMKV.sync();
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    /**
     * Stricter than isLoggedIn: besides a non-null response, it needs both tokens in that response
     * to be non-empty.
     */
    public LiveData<Boolean> loginStatus() {
        return Transformations.map(mLoginData, input -> input != null
                && !StringUtils.isNullOrEmpty(input.getAccessToken())
                && !StringUtils.isNullOrEmpty(input.getRefreshToken()));
    }

    /**
     * True whenever any response is stored, whatever its tokens contain.
     */
    public boolean isLoggedIn() {
        return getResponse() != null;
    }

    /**
     * 0 when no response is stored; AppConfig.getTerminalInfo copies this value into TerminalInfo.
     */
    public long getCustomerId() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? 0 : response.getCustomerId();
    }

    public int getCardType() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? CARD_TYPE_NORMAL : response.getCardType();
    }

    public String getCardNum() {
        LoginResponse response = mLoginData.getValue();
        return response == null || StringUtils.isNullOrEmpty(response.getCardNum()) ? DEFAULT_CARD_NUMBER : response.getCardNum();
    }

    public String getNickname() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? "" : response.getNickname();
    }

    public String getAvatar() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? "" : response.getAvatar();
    }

    public int getUserStatus() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? STATUS_UNPAID : response.getUserStatus();
    }

    /**
     * Transformations.map only computes while the returned LiveData has an active observer.
     */
    public LiveData<Integer> getUserStatusLiveData() {
        return Transformations.map(mLoginData, input -> (input == null ? STATUS_UNPAID : input.getUserStatus()));
    }

    public String getPhone() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? "" : response.getPhone();
    }

    public LiveData<String> getPhoneLiveData() {
        return Transformations.map(mLoginData, input -> (input == null ? "" : input.getPhone()));
    }

    /**
     * isBindWX and the isBind LiveData variants treat a missing response as not bound.
     */
    public boolean isBindWX() {
        LoginResponse response = mLoginData.getValue();
        return response != null && response.isBindWechat();
    }

    public LiveData<Boolean> isBindWXLiveData() {
        return Transformations.map(mLoginData, input -> (input != null && input.isBindWechat()));
    }

    public LiveData<Boolean> isBindTaobaoLiveData() {
        return Transformations.map(mLoginData, input -> (input != null && input.isBindTaoBao()));
    }

    public boolean isBindPhone() {
        LoginResponse response = mLoginData.getValue();
        return response != null && response.isBindPhone();
    }

    public LiveData<Boolean> isBindPhoneLiveData() {
        return Transformations.map(mLoginData, input -> (input != null && input.isBindPhone()));
    }

    public int getCoin() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? 0 : response.getCoinNum();
    }

    public int getLevelType() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? LEVEL_TYPE_NORMAL : response.getLevelType();
    }

    public LiveData<Integer> getLevelTypeLiveData() {
        return Transformations.map(mLoginData, input -> (input == null ? LEVEL_TYPE_NORMAL : input.getLevelType()));
    }

    public IntegralDto getIntegral() {
        LoginResponse response = mLoginData.getValue();
        return response == null ? null : response.getIntegral();
    }

    /**
     * Returns the first entry whose source matches, or null when there is no response, no list or
     * no match.
     */
    public MaterialsAuth getMaterialsAuth(int materialsSource) {
        LoginResponse response = mLoginData.getValue();
        if (response == null || response.getMaterialsAuthList() == null) {
            return null;
        }

        for (MaterialsAuth materialsAuth : response.getMaterialsAuthList()) {
            if (materialsAuth.getMaterialsSource() == materialsSource) {
                return materialsAuth;
            }
        }
        return null;
    }

    /**
     * Mutates the stored response in place and sets the same object again so observers and mapped
     * LiveData re-run. Nothing happens when no response is stored. Because it uses setValue, it
     * must run on the main thread.
     */
    public void setMaterialsAuth(List<MaterialsAuth> authList) {
        LoginResponse response = mLoginData.getValue();
        if (response == null) {
            return;
        }
        response.setMaterialsAuthList(authList);
        mLoginData.setValue(response);
    }

    public LiveData<List<Ticket>> getTicketLiveData() {
        // Emits null when no response is stored; otherwise it emits whatever getTicketList
        // returns.
        return Transformations.map(mLoginData, input -> (input == null ? null : input.getTicketList()));
    }

    public LiveData<Ticket> getSelectedTicketLiveData() {
        return mSelectedTicket;
    }

    /**
     * Uses setValue, so it must be called on the main thread; the value stays until replaced, even
     * across logout.
     */
    public void setSelectedTicketLiveDataValue(Ticket ticket) {
        mSelectedTicket.setValue(ticket);
    }

    //获取UUID，首次调用时生成并保存到本地
    public String getUUID() {
        if (!mMMKV.containsKey("UUID")) {
            // UUID.randomUUID gives a random version-4 UUID.
            String uuid = UUID.randomUUID().toString();
            mMMKV.put("UUID", uuid);
        }
        return mMMKV.get("UUID", "");
    }

    /**
     * Clearing the response makes loginStatus emit false and getters return their defaults.
     * setToken(null, null) also removes the persisted refresh token, and third-party sessions are
     * logged out last. It uses setValue, so call it on the main thread.
     */
    public void logout() {
        setResponse(null);
        setToken(null, null);
        ThirdPart.getInstance().logout();
    }
}
