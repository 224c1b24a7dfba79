package com.melvebex.chengyu.jielong.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UtilNumber {

    /** The 25 questions of a wrong-character round: distinct random indices below n. */
    public static List<Integer> getRandomQiangDaTiMu(int n) {
        return getRandomIndices(n, 25);
    }

    /** The 15 questions of a pinyin round: distinct random indices below n. */
    public static List<Integer> getRandomYiDuCuoQiangDaTiMu(int n) {
        return getRandomIndices(n, 15);
    }

    private static List<Integer> getRandomIndices(int n, int count) {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            indices.add(i);
        }
        Collections.shuffle(indices);
        // When n is below count, all n indices come back shuffled: with n 17 and count 25, that is
        // 17 questions.
        return indices.subList(0, Math.min(count, n));
    }
}
