package com.u8.sdk.platform;

import com.u8.sdk.ProductQueryResult;

import java.util.List;

/**
 * 产品查询回调接口
 */
public interface IU8ProductQueryListener {
    /**
     * 查询成功
     * @param list 返回产品信息
     */
    void onProductQuerySuccess(List<ProductQueryResult> list);

    /**
     * 查询失败
     * @param msg 返回信息
     */
    void onProductQueryFail(String msg);
}
