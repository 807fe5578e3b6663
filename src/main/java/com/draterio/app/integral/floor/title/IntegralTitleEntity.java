/*
 * Data for a title row: one text shown by IntegralTitleFloor.
 */
package com.draterio.app.integral.floor.title;

public class IntegralTitleEntity
{
    public String title;

    @Override
    public String toString() {
        return "IntegralTitleEntity{" +
                "title='" + title + '\'' +
                '}';
    }
}
