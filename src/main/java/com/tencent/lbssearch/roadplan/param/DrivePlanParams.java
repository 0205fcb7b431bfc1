/*
 * Builds the query parameters for a driving route request from a city, two endpoints and a route
 * condition. resolveParams writes them into a RequestParams, rejects a condition outside 0 to 3 by
 * throwing, always sends a source value of 0, and adds the pass key only when a pass string is
 * held.
 */
package com.tencent.lbssearch.roadplan.param;

import com.loopj.android.http.RequestParams;

public class DrivePlanParams extends RoadPlanParam {
    public static final int COND_SPEED = 0;
    public static final int COND_NO_HIGHWAY = 1;
    public static final int COND_DISTANCE = 2;
    public static final int COND_REAL_ROAD_CONDITION = 3;

    private String mCity;
    private StartOrDest mStart;
    private StartOrDest mDestination;
    private int mCondition;
    private String mPass;

    public DrivePlanParams(String city, StartOrDest start, StartOrDest destination, int condition) {

        mCity = city;
        mStart = start;
        mDestination = destination;
        // Stored unchecked; an invalid value only fails later, when resolveParams runs.
        mCondition = condition;
    }

    @Override
    public RequestParams resolveParams() throws IllegalArgumentException {
        RequestParams params = new RequestParams();
        params.add(QT, String.valueOf(QT_CARNAV));
        params.add(CITY, String.valueOf(mCity));
        params.add(START, String.valueOf(mStart.getString()));
        params.add(DEST, String.valueOf(mDestination.getString()));
        // Both bounds are inclusive, so 0 and 3 pass and 4 throws.
        if (mCondition < COND_SPEED || mCondition > COND_REAL_ROAD_CONDITION) {
            throw new IllegalArgumentException(
                    "Condition is one of COND_SPEED、COND_COST、COND_DISTANCE、COND_REAL_ROAD_CONDITION"
            );
        }
        params.add(CONDITION, String.valueOf(mCondition));
        // Always sent as 0 under the S key.
        params.add(SOURCE, String.valueOf(0));
        // The pass key is omitted entirely rather than sent empty.
        if (mPass != null) {
            params.add(PASS, String.valueOf(mPass));
        }
        return params;
    }


}
