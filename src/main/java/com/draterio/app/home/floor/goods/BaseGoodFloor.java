/*
 * Declares an empty public class with no state or behavior.
 */
package com.draterio.app.home.floor.goods;

public class BaseGoodFloor {
}
