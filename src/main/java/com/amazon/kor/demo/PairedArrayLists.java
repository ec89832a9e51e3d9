package com.amazon.kor.demo;

import java.util.ArrayList;

/**
 * Two lists that go together by index: entry i of the first belongs with entry i of the second.
 */
public class PairedArrayLists<F, S> {
    private final ArrayList<F> first = new ArrayList<>();
    private final ArrayList<S> second = new ArrayList<>();

    public PairedArrayLists<F, S> add(F firstValue, S secondValue) {
        first.add(firstValue);
        second.add(secondValue);
        return this;
    }

    public ArrayList<F> getFirst() {
        return first;
    }

    public ArrayList<S> getSecond() {
        return second;
    }
}
