package com.aliyun.svideo.base.Entity;

/**
 * A user mentioned ("@name") in the description of a post: the user's code and the shown name.
 */
public class AtEditEntity {

    private final String id;
    private final String name;

    public AtEditEntity(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * The text the mention takes in the description.
     */
    public String getText() {
        return "@" + name + " ";
    }
}
