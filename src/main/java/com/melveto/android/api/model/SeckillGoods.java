package com.melveto.android.api.model;

/**
 * 秒杀商品，一种秒杀价的特权
 */
public class SeckillGoods extends PrivilegeDto {
}
