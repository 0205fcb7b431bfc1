/*
 * Holds a walking route-plan result and turns it into route points, totals and per-route details.
 * getRouteLatLngs and getRoutes first pass the inherited status check plus the info check, then
 * read Detail's route list. Each Route builds its point list from its coordinate string through
 * calcCoord on first use and keeps it, and the outer object keeps the list of those lists. Route,
 * Segment and WalkTips expose counts, text and start/count ranges, and their getters turn missing
 * or empty data into null or 0, usually with a log line.
 */
package com.tencent.lbssearch.roadplan.object;

import android.util.Log;

import com.tencent.lbssearch.roadplan.SimpleLatLng;

import java.util.ArrayList;
import java.util.List;

public class WalkPlanObject extends RoadPlanObject {

    /**
     * Stays null until getRouteLatLngs succeeds once; after that every call returns this same
     * list, even if detail later changes.
     */
    private List<List<SimpleLatLng>> mListArr;
    private WalkInfo info;
    private Detail detail;
    /**
     * Type codes matched by WalkTips.getType; any other char maps to the unknown label.
     */
    private static final char CORSS_WALK = 'c';
    private static final char OVER_PASS = 'o';
    private static final char UNDER_PASS = 'u';

    @Override
    public Boolean checkStatus() {
        // The info check runs only after the inherited check passes; either one failing gives
        // false.
        if (super.checkStatus()) {
            return checkInfoStatus(info);
        }
        return false;
    }

    public Boolean isTooLong() {
        // A missing info counts as too long, so callers stop instead of reading routes.
        if (info == null) {
            Log.e("road plan", "The info is null.");
            return true;
        }
        // Any nonzero flag value means the points are too far apart.
        if (info.toolong != 0) {
            Log.e("road plan", "The points you select are too far away from each other.");
            return true;
        }
        return false;
    }

    public List<List<SimpleLatLng>> getRouteLatLngs() {
        if (mListArr != null) {
            return mListArr;
        }
        // isTooLong is reached only when checkStatus is true. A null return here is not cached, so
        // a later call runs the checks again.
        if (!checkStatus() || isTooLong()) {
            return null;
        }
        if (detail == null || detail.route == null || detail.route.size() == 0) {
            Log.e("road plan", "Coordinates list is null");
            return null;
        }
        int lineNum = detail.route.size();
        mListArr = new ArrayList<List<SimpleLatLng>>();
        // One entry per route, in route order; each entry is whatever that Route's getRouteLatLngs
        // returns, so an entry can itself be null.
        for (int i = 0; i < lineNum; i++) {
            mListArr.add(detail.route.get(i).getRouteLatLngs());
        }
        return mListArr;
    }

    public int getSumDistance() {
        // -1 marks a missing detail, distinct from a real total of 0; getSumTime uses the same
        // rule.
        return detail == null ? -1 : detail.distance;
    }

    public int getSumTime() {
        return detail == null ? -1 : detail.time;
    }

    public List<Route> getRoutes() {
        if (!checkStatus()) {
            return null;
        }
        if (detail == null) {
            Log.e("road plan", "Detail is null!");
            return null;
        }
        // An empty list is reported as null like a missing one, so callers need only a null check;
        // a non-empty list is the held list itself, not a copy.
        if (detail.route == null || detail.route.size() == 0) {
            Log.e("road plan", "route size is zero!");
            return null;
        } else {
            return detail.route;
        }
    }

    private class WalkInfo extends Info {
        /**
         * Read by isTooLong; zero means the distance is acceptable.
         */
        byte toolong;
    }

    public class Detail {
        private int distance;
        private int time;
        private List<Route> route;
    }

    public class Route {
        private int time;
        private int distance;
        private String coors;
        private Summary summary;
        private List<Segment> segmentList;
        private SeInfo startInfo;
        private SeInfo endInfo;
        private List<SimpleLatLng> routeLatLngs;

        private class Summary {
            int crosswalk_num;
            int light_num;
            int overpass_num;
            int underpass_num;
        }

        public int getDistance() {
            return distance;
        }

        public int getTime() {
            return time;
        }

        public int getCrossWalkNum() {
            // A missing summary reads as 0, the same as a route with no crosswalks; the light,
            // overpass and underpass getters follow the same rule.
            if (summary == null) {
                Log.e("road plan", "Summary is null!");
                return 0;
            } else {
                return summary.crosswalk_num;
            }
        }

        public int getLightNum() {
            if (summary == null) {
                Log.e("road plan", "Summary is null!");
                return 0;
            } else {
                return summary.light_num;
            }
        }

        public int getOverPassNum() {
            if (summary == null) {
                Log.e("road plan", "Summary is null!");
                return 0;
            } else {
                return summary.overpass_num;
            }
        }

        public int getUnderPassNum() {
            if (summary == null) {
                Log.e("road plan", "Summary is null!");
                return 0;
            } else {
                return summary.underpass_num;
            }

        }

        public List<SimpleLatLng> getRouteLatLngs() {
            // Built once from coors; if calcCoord returns null, nothing is kept and the next call
            // decodes again.
            if (routeLatLngs != null) {
                return routeLatLngs;
            }
            routeLatLngs = calcCoord(coors);
            return routeLatLngs;
        }

        public SeInfo getStartInfo() {
            return startInfo;
        }

        public SeInfo getEndInfo() {
            return endInfo;
        }

        public List<Segment> getSegments() {
            // Both null and empty lists come back as null, but only the empty case logs.
            if (segmentList != null && segmentList.size() == 0) {
                Log.e("road plan", "segemntList's size is zero!");
                return null;
            }
            return segmentList;
        }

    }

    public class Segment {
        private int coorStart;
        private int coorNum;
        private String textInfo;
        private Xpinfo xpinfo;
        private List<WalkTips> walk_tips;

        public String getTextInfo() {
            return textInfo;
        }

        public List<WalkTips> getWalkTips() {
            // An empty tip list is returned as null, so callers never see a zero-size list.
            return walk_tips == null || walk_tips.size() == 0 ? null : walk_tips;
        }

        public String getSvid() {
            // An empty svid is treated the same as a missing one.
            if (xpinfo == null || xpinfo.svid == null || xpinfo.svid.length() == 0) {
                return null;
            } else {
                return xpinfo.svid;
            }
        }

        public int[] getCoors() {
            // Inclusive first and last index: coorStart 10, coorNum 5 gives {10, 14}; coorNum 0
            // gives an end one below the start.
            return new int[]{coorStart, coorStart + coorNum - 1};
        }

    }

    public class WalkTips {
        private char type;
        private short coor_start;
        private short coor_num;

        public int[] getCoors() {
            // The short fields widen to int before the sum, so 32767 + 2 - 1 gives 32768 rather
            // than wrapping.
            return new int[]{coor_start, coor_start + coor_num - 1};
        }

        public String getType() {
            // Maps the one-char code to a Chinese label for crosswalk, overpass or underpass, and
            // any other code to the label for unknown.
            switch (type) {
                case CORSS_WALK:
                    return "人行横道";
                case OVER_PASS:
                    return "过街天桥";
                case UNDER_PASS:
                    return "地下通道";
                default:
                    return "未知";
            }

        }
    }

}
