/*
 * Two-way mapping between three Priority constants and the ints 0, 1 and 2. The static block fills
 * valueByPriority first, then derives priorityByValue from it, so the two maps always hold the
 * same pairs.
 */
package app.priority;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Iterator;

import app.format.TextHelpers;
import v7.Priority;

public abstract class PriorityMapping {

    public static final SparseArray priorityByValue;

    public static final HashMap valueByPriority;

    static {
        valueByPriority = new HashMap();
        valueByPriority.put(Priority.DEFAULT, Integer.valueOf(0));
        valueByPriority.put(Priority.VERY_LOW, Integer.valueOf(1));
        valueByPriority.put(Priority.HIGHEST, Integer.valueOf(2));
        priorityByValue = new SparseArray();
        // HashMap iteration order is unspecified, but SparseArray.append still places keys
        // arriving out of order correctly.
        for (Iterator iterator = valueByPriority.keySet().iterator(); iterator.hasNext();) {
            Priority priority = (Priority)iterator.next();
            priorityByValue.append(((Integer)valueByPriority.get(priority)).intValue(), priority);
        }

    }

    /**
     * Example: VERY_LOW gives 1. A Priority missing from the map, or null, finds no entry and
     * throws IllegalStateException.
     */
    public static int toValue(Priority priority) {
        Integer value = (Integer)valueByPriority.get(priority);
        if (value == null)
            throw new IllegalStateException((new StringBuilder("PriorityMapping is missing known Priority value ")).append(priority).toString());
        else
            return value.intValue();
    }

    /**
     * Example: 2 gives HIGHEST. Any int outside 0 to 2, for example 5, throws
     * IllegalArgumentException.
     */
    public static Priority toPriority(int i) {
        Priority priority = (Priority)priorityByValue.get(i);
        if (priority == null)
            throw new IllegalArgumentException(TextHelpers.concatStringAndInt("Unknown Priority for value ", i));
        else
            return priority;
    }
}
