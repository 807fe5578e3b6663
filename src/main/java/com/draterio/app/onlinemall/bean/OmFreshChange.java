/*
 * Declares an empty class with no fields or methods.
 */
package com.draterio.app.onlinemall.bean;

public class OmFreshChange {
}
