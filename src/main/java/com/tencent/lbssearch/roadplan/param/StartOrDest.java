/*
 * Encodes one route endpoint as the single dollar-separated string that the param builders send as
 * start or dest. A non-null position makes it a coordinate endpoint of type 1; otherwise the type
 * stays 0. Uid, poi types, city and the two numeric fields keep their defaults, so they are
 * written as empty strings or 0.
 */
package com.tencent.lbssearch.roadplan.param;

import com.tencent.lbssearch.roadplan.SimpleLatLng;

public class StartOrDest {
    /**
     * The only type value set in this class; any other instance keeps type 0.
     */
    private static final int PLAN_TYPE_LATLNG = 1;

    private int mType;
    private SimpleLatLng mLatLng;
    private String mWord;
    private String mUid = "";
    private String mPoitypes = "";
    private String mCity = "";
    private int mBl = 0;
    private int mNj = 0;

    public StartOrDest(SimpleLatLng latLng) {
        // A null position leaves type 0 and mWord null, so getString takes the second branch and
        // writes the text null in the word field.
        if (latLng != null) {
            mType = PLAN_TYPE_LATLNG;
            mLatLng = latLng;
            mWord = "";
        }
    }

    // Fields are joined with "$$"; the coordinate field stays empty unless a position is set.
    protected String getString() {
        String result;
        if (mType == PLAN_TYPE_LATLNG) {
            // Longitude comes before latitude. With default fields and a position at longitude A
            // and latitude B the result is 1$$$$A,B$$$$$$$$0$$0.
            result = new StringBuilder()
                    .append(mType)
                    .append("$$")
                    .append(mUid)
                    .append("$$")
                    .append(mLatLng.getLongitude())
                    .append(",")
                    .append(mLatLng.getLatitude())
                    .append("$$")
                    .append(mWord)
                    .append("$$")
                    .append(mPoitypes)
                    .append("$$")
                    .append(mCity)
                    .append("$$")
                    .append(mBl)
                    .append("$$")
                    .append(mNj)
                    .toString();
        } else {
            // The four dollar signs keep an empty coordinate field, so every later field sits at
            // the same position as in the coordinate form.
            result = new StringBuilder()
                    .append(mType)
                    .append("$$")
                    .append(mUid)
                    .append("$$$$")
                    .append(mWord)
                    .append("$$")
                    .append(mPoitypes)
                    .append("$$")
                    .append(mCity)
                    .append("$$")
                    .append(mBl)
                    .append("$$")
                    .append(mNj)
                    .toString();
        }
        return result;
    }
}
