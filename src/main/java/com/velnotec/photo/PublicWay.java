/*
 * Holds app-wide static state: a count starting at 4 and a shared list of Activity objects.
 */
package com.velnotec.photo;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class PublicWay {

    /**
     * 个数
     */
    public static int num = 4;
    /**
     * Activity容器，管理Activity
     */
    public static List<Activity> activityList = new ArrayList<>();
}
