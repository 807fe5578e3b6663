/*
 * Single-field holder for a tag title, used in the MaterialListEntity.tags list.
 */
package com.draterio.app.koc.koc.entity;

public class MaterialTagItemEntity {
    public String title;
}
