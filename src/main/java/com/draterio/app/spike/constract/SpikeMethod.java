package com.draterio.app.spike.constract;

///
//Description：常用的 接口方法
//
public interface SpikeMethod {

    //秒杀列表数据
    String KEY_SPIKE_LIST_METHOD = "xdl.app.goods.style.seckills";

    //当前网络请求 购物车数量
    public static final String KEY_GOODS_CAR_METHOD = "gb.mall.cart.item.qty.get";

    //加入购物车接口
    public static final String KEY_GOODS_ADD_CART_METHOD= "xdl.app.cart.add";
}
