/*
 * Member type as a name and id pair; toString prints the id first for logging.
 */
package com.draterio.app.integral.bean;

public class IgMemberType {


    /**
     * name : string
     * id : string
     */

    public String name;
    public String id;

    @Override
    public String toString() {
        return "IgMemberType{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                '}';
    }
}
