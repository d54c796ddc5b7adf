/*
 * Filters a list with a caller-supplied predicate, returning a new list of the matching elements
 * in their original order; the input is not changed.
 */
package com.fenvetor.atiyehsch.util;

import java.util.ArrayList;

public class SystemUtility {
    public interface IPredicate<T> {
        boolean apply(T type);
    }

    public static <T> ArrayList<T> filter(ArrayList<T> col, IPredicate<T> predicate) {
        ArrayList<T> result = new ArrayList<T>();

        for (T element : col) {
            if (predicate.apply(element)) {
                result.add(element);
            }
        }

        return result;
    }
}
