/*
 * Keeps a bounded first-in-first-out collection in which, once the limit is reached, each new
 * element evicts the oldest. Iteration, size and removal are all passed straight to an inner
 * ArrayDeque.
 */
package com.selvador.locationservices.generics;

import java.util.AbstractCollection;
import java.util.ArrayDeque;
import java.util.Iterator;

public class SizeLimitedArrayDeque<T> extends AbstractCollection<T> {
    private final int sizeLimit;
    private ArrayDeque<T> arrayDeque;

    public SizeLimitedArrayDeque(int capacity) {
        this.sizeLimit = capacity;
        this.arrayDeque = new ArrayDeque<>(this.sizeLimit);
    }

    public Iterator<T> iterator() {
        return arrayDeque.iterator();
    }

    public int size() {
        return arrayDeque.size();
    }

    public boolean add(T value) {
        // At the limit the head is dropped before appending, so size never exceeds the limit; e.g.
        // limit 3 holding a, b, c, then add d, leaves b, c, d.
        if (arrayDeque.size() == this.sizeLimit)
            removeFirst();

        return arrayDeque.add(value);
    }

    public T removeFirst() {
        return arrayDeque.removeFirst();
    }

    public boolean remove(Object o) {
        return arrayDeque.remove(o);
    }
}
