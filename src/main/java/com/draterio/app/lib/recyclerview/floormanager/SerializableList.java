/*
 * An ArrayList stored as a count then each element, read back in the same shape. readExternal
 * appends, so it expects an empty list.
 */
package com.draterio.app.lib.recyclerview.floormanager;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * 可序列化集合
 */

public class SerializableList<E> extends ArrayList<E> implements Externalizable {

    /**
     * Externalizable needs a public no-arg constructor to rebuild the object on read.
     */
    public SerializableList() {

    }

    public SerializableList(Collection<? extends E> c) {
        super(c);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        int size = in.readInt();
        ensureCapacity(size);
        for (int i = 0; i < size; ++i) {
            add((E)in.readObject());
        }
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        out.writeInt(size());
        for (int i = 0; i < size(); ++i) {
            // 不可序列化的元素以null写出
            if (get(i) instanceof Serializable) {
                out.writeObject(get(i));
            } else {
                // Writing null keeps the count right: three items with one non-serializable read
                // back as three, with null there.
                out.writeObject(null);
            }
        }
    }
}
