/*
 * Builds the query parameters for a bus route request. City and both endpoints are fixed at
 * construction; condition and subway preference default to 0 and are set through chainable
 * setters. resolveParams writes everything into a RequestParams and checks the two options against
 * their constant ranges.
 */
package com.tencent.lbssearch.roadplan.param;

import com.loopj.android.http.RequestParams;

public class BusPlanParams extends RoadPlanParam {
    /**
     * Condition values 0 to 3, sent under the cond key.
     */
    public static final byte COND_SPEED = 0;
    public static final byte COND_LESS_TRANSFER = 1;
    public static final byte COND_LESS_WALK = 2;
    public static final byte COND_RECOMMEND = 3;
    /**
     * Subway preference values 0 to 2, sent under the nosub key.
     */
    public static final byte SUB_EABLE = 0;
    public static final byte SUB_DISABLE = 1;
    public static final byte SUB_PREFERRED = 2;

    private String mCity;
    private StartOrDest mStart;
    private StartOrDest mDestination;
    private byte mCondition = 0;
    private byte mSub = 0;

    public BusPlanParams(String city, StartOrDest start, StartOrDest destination) {
        mCity = city;
        mStart = start;
        mDestination = destination;
    }

    public BusPlanParams setCondition(int cond) {
        // The int is narrowed to a byte before resolveParams checks the range, so the check sees
        // the narrowed value; setSubway does the same.
        mCondition = (byte) cond;
        return this;
    }

    public BusPlanParams setSubway(int sub) {
        mSub = (byte) sub;
        return this;
    }

    @Override
    public RequestParams resolveParams() {
        RequestParams params = new RequestParams();
        params.add(QT, String.valueOf(QT_BUS));
        // A null city is written as the text null, since String.valueOf of a null object gives
        // that; a null endpoint throws a NullPointerException here.
        params.add(CITY, String.valueOf(mCity));
        params.add(START, String.valueOf(mStart.getString()));
        params.add(DEST, String.valueOf(mDestination.getString()));
        // Checked after the endpoints are added, so an out-of-range value throws and the partly
        // filled params are discarded.
        if (mCondition < COND_SPEED || mCondition > COND_RECOMMEND) {
            throw new IllegalArgumentException(
                    "Condition is one of COND_SPEED、COND_LESS_TRANSFER、COND_LESS_WALK、COND_RECOMMEND");
        }
        params.add(CONDITION, String.valueOf(mCondition));
        if (mSub < SUB_EABLE || mSub > SUB_PREFERRED) {
            throw new IllegalArgumentException("Condition is one of SUB_EABLE、SUB_DISABLE、SUB_PREFERRED");
        }
        params.add(SUB, String.valueOf(mSub));
        return params;
    }

}
