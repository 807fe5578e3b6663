/*
 * Class with no fields or methods, so its instances carry only their type.
 */
package com.draterio.app.address.floor;

public class UpdateActivityLocationEvents {
}
