/*
 * A titled group whose tags are MaterialTagItemEntity entries, each of which holds only a title.
 */
package com.draterio.app.koc.koc.entity;

import java.util.List;

public class MaterialListEntity {
    public List<MaterialTagItemEntity> tags;
    public String title;
}
