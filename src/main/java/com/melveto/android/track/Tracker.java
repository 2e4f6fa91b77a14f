/*
 * Collects marketing-block, material, privilege and common statistics through TraceRecord, and a
 * singleton timer uploads them every 30 seconds. On each tick the first three kinds are
 * snapshotted and records with equal keys are merged. Each merged record is wrapped as a
 * StatisticsCount of type 1, 2 or 3, holding JSON and the server time, and all of them go out in
 * one operateTracking request; common records go out in a separate commonTracking request. Buffers
 * are trimmed by snapshot size only after the matching request succeeds, so records from a failed
 * upload are left in the buffer. destroy stops the timer and the upload chains held in the
 * composite.
 */
package com.melveto.android.track;

import com.melveto.android.api.ApiHelper;
import com.melveto.android.api.ApiSubscriber;
import com.melveto.android.api.exception.ApiException;
import com.melveto.android.api.model.StatisticsCount;
import com.melveto.android.api.request.CommonTrackingRequest;
import com.melveto.android.api.request.OperateTrackingRequest;
import com.melveto.android.api.response.CommonTrackingResponse;
import com.melveto.android.api.response.OperateTrackingResponse;
import com.melveto.android.log.Logger;
import com.melveto.android.track.model.CommonStatistic;
import com.melveto.android.track.model.MarketingBlockStatistic;
import com.melveto.android.track.model.MaterialStatistic;
import com.melveto.android.track.model.PrivilegeStatistic;
import com.melveto.android.track.utils.TraceUtils;
import com.melveto.android.utils.JsonUtils;
import com.melveto.android.utils.ServerTimer;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Tracker {

    private final static String TAG = "Tracker";

    /**
     * Used for both the first delay and the period, so the first upload comes 30 seconds after the
     * instance is created, then every 30 seconds.
     */
    private final static int DATA_UPLOAD_INTERVAL_SECONDS = 30;

    /**
     * Holds the interval subscription and, on each tick, the two outer upload chains. The inner
     * API subscriptions made with ApiSubscriber are not added, so disposing this does not cancel a
     * request already in flight.
     */
    private CompositeDisposable mDisposable;

    private Tracker() {
        // Observable.interval emits on RxJava's computation scheduler by default, so
        // uploadStatistics runs there. The timer starts the first time getInstance is called.
        mDisposable = new CompositeDisposable(Observable.interval(DATA_UPLOAD_INTERVAL_SECONDS, DATA_UPLOAD_INTERVAL_SECONDS, TimeUnit.SECONDS)
                .subscribe(aLong -> uploadStatistics()));
    }

    /**
     * The holder class is initialized only on first access, and JVM class initialization makes
     * that single construction thread-safe.
     */
    public static Tracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * This and the other log methods only forward to TraceRecord; nothing is sent until the next
     * timer tick.
     */
    public void logMarketingBlock(int uv, int pv, int click) {
        TraceRecord.logMarketingBlock(uv, pv, click);
    }

    public void logMaterial(int uv, int pv, int click, int view, long cover) {
        TraceRecord.logMaterial(uv, pv, click, view, cover);
    }

    public void logPrivilege(int uv, int pv, int click, int view, long cover) {
        TraceRecord.logPrivilege(uv, pv, click, view, cover);
    }

    public void logCommon(int event, int itemId) {
        TraceRecord.logCommon(event, itemId);
    }

    /**
     * Each tick runs two separate uploads. The three merged kinds go to operateTracking and common
     * events go to commonTracking. After its own request succeeds, each buffer drops the records
     * of its snapshot, keeping those logged meanwhile; on error nothing is cleared here.
     */
    private void uploadStatistics() {
        // An array is used so the zip lambda can write sizes that the later onSuccess reads, since
        // lambdas need effectively final locals. Only the counts are kept: if 5 material records
        // are snapshotted and 2 more are logged during the request, clearing by 5 leaves the 2 new
        // ones.
        int[] snapshotSizes = new int[3];
        // Each source Single emits its TraceRecord list when subscribed, and zip waits for all
        // three before merging.
        mDisposable.add(Single.<List<MarketingBlockStatistic>, List<MaterialStatistic>, List<PrivilegeStatistic>, List<StatisticsCount>>zip(
                single -> single.onSuccess(TraceRecord.getMarketingBlockStatisticList()),
                single -> single.onSuccess(TraceRecord.getMaterialStatisticList()),
                single -> single.onSuccess(TraceRecord.getPrivilegeStatisticList()),
                (marketingBlockStatistics, materials, privilegeStatistics) -> {
                    snapshotSizes[0] = marketingBlockStatistics.size();
                    snapshotSizes[1] = materials.size();
                    snapshotSizes[2] = privilegeStatistics.size();
                    // Order in the request is marketing blocks, then materials, then privileges,
                    // though order within each kind is not fixed.
                    List<StatisticsCount> result = new ArrayList<>(extractMarketingBlockStatistic(marketingBlockStatistics));
                    result.addAll(extractMaterialStatistic(materials));
                    result.addAll(extractPrivilegeStatistic(privilegeStatistics));
                    return result;
                }).subscribeOn(Schedulers.computation())
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<List<StatisticsCount>>() {
                    @Override
                    public void accept(List<StatisticsCount> list) throws Throwable {
                        // When all three snapshots are empty, no request is made and the sizes
                        // stay unused.
                        if (list.isEmpty()) {
                            Logger.d(TAG, "no trace record to upload, skip");
                            return;
                        }

                        // observeOn(io) means this request is built and subscribed on an io
                        // thread, not on the computation thread that merged the data.
                        ApiHelper.getInstance().getSuperCardApi()
                                .operateTracking(new OperateTrackingRequest(list))
                                .subscribe(new ApiSubscriber<OperateTrackingResponse>() {
                                    @Override
                                    public void onSuccess(OperateTrackingResponse operateTrackingResponse) {
                                        super.onSuccess(operateTrackingResponse);
                                        // Indexes match the order in which the sizes were
                                        // recorded: marketing block, material, privilege.
                                        TraceRecord.clearRecords(snapshotSizes[0], snapshotSizes[1], snapshotSizes[2]);
                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        Logger.e(TAG, e.getMessage());
                                    }
                                });
                    }
                }, throwable -> Logger.e(TAG, throwable)));

        // There is no subscribeOn here, so the snapshot and the commonTracking call start
        // synchronously on the interval thread. This chain has no error consumer.
        mDisposable.add(Single.<List<CommonStatistic>>create(emitter -> emitter.onSuccess(TraceRecord.getCommonStatisticsList()))
                .subscribe(new Consumer<List<CommonStatistic>>() {
                    @Override
                    public void accept(List<CommonStatistic> commonStatistics) throws Throwable {
                        if (commonStatistics.isEmpty()) {
                            Logger.d(TAG, "no common trace record to upload, skip");
                            return;
                        }

                        ApiHelper.getInstance().getSuperCardApi()
                                .commonTracking(new CommonTrackingRequest(commonStatistics))
                                .subscribe(new ApiSubscriber<CommonTrackingResponse>() {
                                    @Override
                                    public void onSuccess(CommonTrackingResponse commonTrackingResponse) {
                                        super.onSuccess(commonTrackingResponse);
                                        // Clears only as many common records as this snapshot
                                        // held, using the captured list's size.
                                        TraceRecord.clearCommonRecords(commonStatistics.size());
                                    }

                                    @Override
                                    protected void onError(ApiException e) {
                                        Logger.e(TAG, e.getMessage());
                                    }
                                });

                    }
                }));
    }

    /**
     * The first record seen for a key becomes the merged record and is changed in place. Its uv is
     * set to 1 only when TraceUtils marks the key; otherwise it keeps its own uv. Later records
     * with that key add only pv and click, and their uv is ignored. Example: pv 1/click 0 then pv
     * 1/click 1 for key A merge into pv 2, click 1.
     */
    private List<StatisticsCount> extractMarketingBlockStatistic(List<MarketingBlockStatistic> marketingBlockStatistics) {
        List<StatisticsCount> statisticsCountList = new ArrayList<>();
        HashMap<String, MarketingBlockStatistic> statisticMap = new HashMap<>();
        for (MarketingBlockStatistic marketingBlockStatistic : marketingBlockStatistics) {
            MarketingBlockStatistic mergedStatistic = statisticMap.get(marketingBlockStatistic.getKey());
            if (mergedStatistic == null) {
                if (TraceUtils.isMarketingBlockUv(marketingBlockStatistic.getKey())) {
                    marketingBlockStatistic.setUv(1);
                }
                statisticMap.put(marketingBlockStatistic.getKey(), marketingBlockStatistic);
            } else {
                mergedStatistic.setPv(mergedStatistic.getPv() + marketingBlockStatistic.getPv());
                mergedStatistic.setClick(mergedStatistic.getClick() + marketingBlockStatistic.getClick());
            }
        }

        // statistic type 1: marketing block
        for (MarketingBlockStatistic marketingBlockStatistic : statisticMap.values()) {
            // Output follows HashMap iteration order, which is not defined. Each entry takes the
            // server time at extraction, not at logging.
            statisticsCountList.add(new StatisticsCount(1, JsonUtils.toJson(marketingBlockStatistic), ServerTimer.getInstance().getServerTime()));
        }
        return statisticsCountList;
    }

    /**
     * Merges like the marketing-block method but also sums view. There is no setter call for
     * cover, so the merged record keeps the first record's cover.
     */
    private List<StatisticsCount> extractMaterialStatistic(List<MaterialStatistic> materialStatistics) {
        List<StatisticsCount> statisticsCountList = new ArrayList<>();
        HashMap<String, MaterialStatistic> statisticMap = new HashMap<>();
        for (MaterialStatistic materialStatistic : materialStatistics) {
            MaterialStatistic mergedStatistic = statisticMap.get(materialStatistic.getKey());
            if (mergedStatistic == null) {
                if (TraceUtils.isMaterialUv(materialStatistic.getKey())) {
                    materialStatistic.setUv(1);
                }
                statisticMap.put(materialStatistic.getKey(), materialStatistic);
            } else {
                mergedStatistic.setPv(mergedStatistic.getPv() + materialStatistic.getPv());
                mergedStatistic.setClick(mergedStatistic.getClick() + materialStatistic.getClick());
                mergedStatistic.setView(mergedStatistic.getView() + materialStatistic.getView());
            }
        }

        // statistic type 2: material
        for (MaterialStatistic materialStatistic : statisticMap.values()) {
            statisticsCountList.add(new StatisticsCount(2, JsonUtils.toJson(materialStatistic), ServerTimer.getInstance().getServerTime()));
        }
        return statisticsCountList;
    }

    /**
     * Same merge as materials: uv is set from TraceUtils on the first record, pv, click and view
     * are summed, and cover comes from the first record.
     */
    private List<StatisticsCount> extractPrivilegeStatistic(List<PrivilegeStatistic> privilegeStatistics) {
        List<StatisticsCount> statisticsCountList = new ArrayList<>();
        HashMap<String, PrivilegeStatistic> statisticMap = new HashMap<>();
        for (PrivilegeStatistic privilegeStatistic : privilegeStatistics) {
            PrivilegeStatistic mergedStatistic = statisticMap.get(privilegeStatistic.getKey());
            if (mergedStatistic == null) {
                if (TraceUtils.isPrivilegeUv(privilegeStatistic.getKey())) {
                    privilegeStatistic.setUv(1);
                }
                statisticMap.put(privilegeStatistic.getKey(), privilegeStatistic);
            } else {
                mergedStatistic.setPv(mergedStatistic.getPv() + privilegeStatistic.getPv());
                mergedStatistic.setClick(mergedStatistic.getClick() + privilegeStatistic.getClick());
                mergedStatistic.setView(mergedStatistic.getView() + privilegeStatistic.getView());
            }
        }

        // statistic type 3: privilege
        for (PrivilegeStatistic privilegeStatistic : statisticMap.values()) {
            statisticsCountList.add(new StatisticsCount(3, JsonUtils.toJson(privilegeStatistic), ServerTimer.getInstance().getServerTime()));
        }
        return statisticsCountList;
    }

    /**
     * The instance lives in a static holder and is never rebuilt, so after destroy no more uploads
     * happen. RxJava disposes anything added to an already-disposed composite right away.
     */
    public void destroy(){
        if(!mDisposable.isDisposed()){
            try {
                mDisposable.dispose();
            } catch (Exception e) {
                Logger.e(TAG,e);
            }
        }
    }

    private static class SingletonHolder {
        private static final Tracker INSTANCE = new Tracker();
    }
}
