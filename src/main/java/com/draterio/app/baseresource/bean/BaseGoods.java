/*
 * Declares no fields or methods; only the type itself is available to other code.
 */
package com.draterio.app.baseresource.bean;

public class BaseGoods {

}
