/*
 * Response listing seckill nodes, each an integer id with a title and a string status. A node's id
 * is the value SeckillGoodsRequest takes to fetch that node's goods.
 */
package com.melveto.android.api.response;

import java.util.List;

/**
 * 获取商品秒杀批次接口
 */
public class SeckillNodeResponse extends BaseResponse {
    private List<SeckillNode> nodeList;

    public List<SeckillNode> getNodeList() {
        return nodeList;
    }

    /**
     * 秒杀批次
     */
    public static class SeckillNode {
        private int nodeId;
        private String title;
        private String status;

        public int getNodeId() {
            return nodeId;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }
}
