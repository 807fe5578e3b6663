/*
 * Pairs a role name string with an int roleRes value, both set in the constructor.
 */
package com.draterio.app.recommend.entity;

public class UserRoleType {

    public String roleName;
    public int roleRes;

    public UserRoleType(String roleName, int roleRes) {
        this.roleName = roleName;
        this.roleRes = roleRes;
    }
}
