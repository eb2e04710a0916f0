/*
 * Keeps at most capacity elements in insertion order, dropping the oldest from the head whenever a
 * push would go over that limit.
 */
package com.tencent.turingfd.sdk.report;

import java.util.LinkedList;

public class BoundedQueue<E> {

    public int capacity;

    public LinkedList<E> items;

    public BoundedQueue(int capacity) {
        this.items = new LinkedList<E>();
        this.capacity = capacity;
    }

    public void push(E element) {
        if (items.size() >= capacity) {
            items.poll();
        }
        items.offer(element);
    }

}
