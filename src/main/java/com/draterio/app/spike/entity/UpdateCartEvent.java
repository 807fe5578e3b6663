/*
 * Holds a cart quantity as text, given to the constructor.
 */
package com.draterio.app.spike.entity;

/**
 * Description：加入购物车返回的数量
 */
public class UpdateCartEvent {
    //当前的 购物车数量
    public String number;
    public UpdateCartEvent(String number) {
        this.number = number;
    }
}
