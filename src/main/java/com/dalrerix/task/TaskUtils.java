/*
 * Returns a random int in [min, max) by truncating a scaled float, and returns min when min equals
 * max.
 */
package com.dalrerix.task;

import java.util.Random;

public class TaskUtils {
    public static int getRandomForIntegerBounded(int min, int max) {
        return min + (int) (new Random().nextFloat() * (max - min));
    }

}
