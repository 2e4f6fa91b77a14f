/*
 * Backs the main screen with persisted one-time flags, a capped search history, an in-memory
 * dialog-showing flag, and LiveData wrappers around the version check and the APK download. The
 * flags and the history live in the COMMON MMKV store, so they survive restarts; the dialog flag
 * lasts only as long as the view model. Network and download callbacks become LiveData values that
 * the activity observes.
 */
package com.melveto.android.ui.main;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiResult;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.download.DownloadHelper;
import com.melveto.android.api.download.DownloadResult;
import com.melveto.android.api.download.OnDownloadListener;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.request.NewestAppVersionRequest;
import com.melveto.android.api.response.NewestAppVersionResponse;
import com.melveto.android.utils.RxUtils;
import com.melveto.android.utils.mmkv.MMKVHelper;
import com.melveto.android.utils.mmkv.MMKVType;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MainViewModel extends ViewModel {
    /**
     * Held in memory only; each newly created view model starts with false.
     */
    private boolean mIsDialogShowing = false;
    private MMKVHelper.MMKVProvider mMMKV;

    /**
     * One LiveData shared by every download call, so later calls return the same object and a new
     * observer first receives its latest state.
     */
    private MutableLiveData<DownloadResult> mDownloadResult = new MutableLiveData<>();

    public MainViewModel() {
        mMMKV = MMKVHelper.getInstance().getMMKV(MMKVType.COMMON);
    }

    /**
     * Both persisted flags read as false until they are first written.
     */
    boolean isWithdrawalGuideShowed() {
        return mMMKV.get("MAIN_WITHDRAWAL_GUIDE_SHOWED", false);
    }

    boolean isNotificationShowed() {
        return mMMKV.get("NOTIFICATION_SHOWED", false);
    }

    void setWithdrawalGuideShowed(boolean isShowed) {
        mMMKV.put("MAIN_WITHDRAWAL_GUIDE_SHOWED", isShowed);
    }

    void setNotificationShowed(boolean isShowed) {
        mMMKV.put("NOTIFICATION_SHOWED", isShowed);
    }

    private static final int MAX_SEARCH_HISTORY_SIZE = 10;

    void addSearchHistory(String keyword){
        // When nothing is stored yet, the history starts as an empty list.
        List<String> searchHistoryList = mMMKV.get("SEARCH_HISTORY", new ArrayList<>());
        // Any existing copy of the keyword is removed so it is not duplicated; the break right
        // after the single removal ends the loop before the changed list is iterated again.
        for (String item : searchHistoryList) {
            if (item.equals(keyword)) {
                searchHistoryList.remove(item);
                break;
            }
        }
        // The newest entry goes first, and the list is capped at 10. For example, [a, b, c] with b
        // gives [b, a, c], and an 11th entry drops the oldest item at the end.
        searchHistoryList.add(0, keyword);
        while (searchHistoryList.size() > MAX_SEARCH_HISTORY_SIZE) {
            searchHistoryList.remove(searchHistoryList.size() - 1);
        }
        mMMKV.put("SEARCH_HISTORY", searchHistoryList);
    }

    LiveData<ApiResult<NewestAppVersionResponse>> getNewestAppVersion() {
        // A new LiveData on each call; its first value is Loading, set in onSubscribe, followed by
        // one Success or one Error.
        MutableLiveData<ApiResult<NewestAppVersionResponse>> result = new MutableLiveData<>();
        ApiHelper.getInstance().getSuperCardApi()
                .getNewestAppVersion(new NewestAppVersionRequest())
                .compose(RxUtils.singleIOToMain())
                .compose(RxUtils.handleApiResult())
                .subscribe(new ApiSubscriber<NewestAppVersionResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // postValue works from any thread, whereas the setValue calls in the other
                        // callbacks must run on the main thread.
                        result.postValue(new ApiResult.Loading<>());
                    }

                    @Override
                    public void onSuccess(NewestAppVersionResponse data) {
                        super.onSuccess(data);
                        result.setValue(new ApiResult.Success<>(data));
                    }

                    @Override
                    protected void onError(ApiException e) {
                        result.setValue(new ApiResult.Error<>(e));
                    }
                });
        return result;
    }

    public void setDialogShowing(boolean showing) {
        mIsDialogShowing = showing;
    }

    public boolean isDialogShowing() {
        return mIsDialogShowing;
    }

    /**
     * Progress, success and failure each replace the previous state; because setValue is used, the
     * listener must be called on the main thread.
     */
    LiveData<DownloadResult> download(String downloadUrl, String filePath) {
        DownloadHelper.getInstance().download(downloadUrl, filePath, new OnDownloadListener() {
            @Override
            public void onProcessing(int progress) {
                mDownloadResult.setValue(new DownloadResult.Processing(progress));
            }

            @Override
            public void onSuccess(String filePath) {
                mDownloadResult.setValue(new DownloadResult.Success(filePath));
            }

            @Override
            public void onFailure() {
                mDownloadResult.setValue(new DownloadResult.Failure());
            }
        });
        return mDownloadResult;
    }
}
