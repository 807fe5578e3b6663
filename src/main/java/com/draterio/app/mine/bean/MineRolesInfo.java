/*
 * One page of character roles, with page size and page number as ints.
 */
package com.draterio.app.mine.bean;

import com.draterio.app.baseresource.bean.BrCharacterRoles;

import java.util.List;

public class MineRolesInfo {
    public List<BrCharacterRoles> list;
    public int page_size;
    public int page_num;
}
