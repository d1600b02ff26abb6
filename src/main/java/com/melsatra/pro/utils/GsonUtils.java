package com.melsatra.pro.utils;

import android.graphics.PointF;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

public class GsonUtils {
    public static CopyOnWriteArrayList<PointF> string2ControlPoints(String controlPoints) {
        Gson gson = new Gson();

        Type typePointFCopyOnWriteArrayList = new TypeToken<CopyOnWriteArrayList<PointF>>() {
        }.getType();
        CopyOnWriteArrayList<PointF> arrayList = gson.fromJson(controlPoints, typePointFCopyOnWriteArrayList);
        for (int i = 0; i < arrayList.size(); i++) {
            Log.d("TAG", i + ":" + arrayList.get(i).x + "," + arrayList.get(i).y);
        }
        return arrayList;
    }

    public static String controlPoints2String(CopyOnWriteArrayList<PointF> controlPoints) {
        Gson gson = new Gson();
        String str = gson.toJson(controlPoints);
        Log.d("TAG", "saved json is " + str);
        return str;
    }

    public static Stack<CopyOnWriteArrayList<PointF>> string2UndoHistory(String undoHistory) {
        Gson gson = new Gson();
        Type typePointFsUndoHistory = new TypeToken<Stack<CopyOnWriteArrayList<PointF>>>() {
        }.getType();
        Stack<CopyOnWriteArrayList<PointF>> undoHistoryTmp = gson.fromJson(undoHistory, typePointFsUndoHistory);
        return undoHistoryTmp;
    }

    public static String undoHistory2String(Stack<CopyOnWriteArrayList<PointF>> undoHistory) {
        Gson gson = new Gson();
        String str = gson.toJson(undoHistory);
        return str;
    }
}
