/*
 * Base for the request-parameter builders: it holds the query keys and the qt values the
 * subclasses write, and declares resolveParams, which each subclass implements, widened to public,
 * to build a RequestParams.
 */
package com.tencent.lbssearch.roadplan.param;

import com.loopj.android.http.RequestParams;

public abstract class RoadPlanParam {
    protected static final String START = "start";
    protected static final String DEST = "dest";
    protected static final String CONDITION = "cond";
    protected static final String TIME = "time";
    protected static final String QT_BUS = "bus";
    protected static final String QT_CARNAV = "carnav";
    protected static final String QT_WALK = "walk";
    /**
     * Selects the plan type; paired with one of the three QT values.
     */
    protected static final String QT = "qt";
    protected static final String CITY = "c";
    protected static final String PASS = "pass";
    protected static final String SOURCE = "S";
    /**
     * Carries the subway preference that BusPlanParams sends.
     */
    protected static final String SUB = "nosub";

    protected abstract RequestParams resolveParams();
}
