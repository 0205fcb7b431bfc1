/*
 * Builds the query parameters for a walking route request: only the walk qt value, the city and
 * the two endpoint strings, with no condition or other options.
 */
package com.tencent.lbssearch.roadplan.param;

import com.loopj.android.http.RequestParams;

public class WalkPlanParams extends RoadPlanParam {

    private String mCity;
    private StartOrDest mStart;
    private StartOrDest mDestination;

    public WalkPlanParams(String city, StartOrDest start, StartOrDest destination) {
        mCity = city;
        mStart = start;
        mDestination = destination;
    }

    @Override
    public RequestParams resolveParams() {
        RequestParams params = new RequestParams();
        // Unlike the bus and drive builders there is no range check, so this never throws an
        // IllegalArgumentException; a null endpoint still fails in getString.
        params.add(QT, String.valueOf(QT_WALK));
        params.add(CITY, String.valueOf(mCity));
        params.add(START, String.valueOf(mStart.getString()));
        params.add(DEST, String.valueOf(mDestination.getString()));
        return params;
    }


}
