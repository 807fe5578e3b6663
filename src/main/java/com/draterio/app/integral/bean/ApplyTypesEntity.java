/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.draterio.app.integral.bean;

public class ApplyTypesEntity {
}
