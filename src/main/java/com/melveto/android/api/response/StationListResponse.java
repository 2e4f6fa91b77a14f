/*
 * Response listing stations as name and address string pairs, held in the nested Station type,
 * which offers getters only.
 */
package com.melveto.android.api.response;

import java.util.List;

/**
 * 获取中石化商品al门店列表
 */
public class StationListResponse extends BaseResponse {
    private List<Station> stationList;

    public List<Station> getStationList() {
        return stationList;
    }

    /**
     * 加油站
     */
    public static class Station {
        private String name;
        private String address;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }
    }
}
