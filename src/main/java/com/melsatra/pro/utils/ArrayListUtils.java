package com.melsatra.pro.utils;

import android.graphics.PointF;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ArrayListUtils {
    public static CopyOnWriteArrayList<PointF> sort(CopyOnWriteArrayList<PointF> copyOnWriteArrayList) {
        Object[] arrayOfCollect = copyOnWriteArrayList.toArray();
        List<Object> list = Arrays.asList(arrayOfCollect);
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((PointF) o1).x - ((PointF) o2).x > 0 ? 1 : -1;
            }
        });

        copyOnWriteArrayList.clear();
        copyOnWriteArrayList.addAll((Collection) list);
        return copyOnWriteArrayList;
    }
}
