/*
 * Returns a TypedArray for an array resource id from the context's resources; callers should
 * recycle it after use.
 */
package com.velnotec.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourcesUtils {
    // 获取资源里面的数组
    public static TypedArray getResourcesArray(Context context, int id) {
        Resources res = context.getResources();
        return res.obtainTypedArray(id);
    }
}
