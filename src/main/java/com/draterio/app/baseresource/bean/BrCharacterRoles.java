/*
 * One role record: a numeric id, role code and name, and a user code.
 */
package com.draterio.app.baseresource.bean;

public class BrCharacterRoles {

    public int id;
    public String role_code;
    public String role_name;
    public String user_code;

}
