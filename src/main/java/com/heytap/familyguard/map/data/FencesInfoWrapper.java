/*
 * Holds the FenceInfoBean entries that Gson maps from the JSON key "fenceList"; toString logs only
 * the list size.
 */
package com.heytap.familyguard.map.data;

import com.google.gson.annotations.SerializedName;
import com.heytap.familyguard.map.network.FenceInfoBean;

import java.util.ArrayList;

public final class FencesInfoWrapper {

    @Override
    public String toString() {
        return "FencesInfoWrapper: {" +
                "mList=" + getListSize() +
                '}';
    }

    /**
     * Returns -1 when the list is null, so a missing list can be told apart from an empty one (0).
     */
    public int getListSize() {
        return mList != null ? mList.size() : -1;
    }

    @SerializedName("fenceList")
    private ArrayList<FenceInfoBean> mList;

    protected FencesInfoWrapper() {
    }

    public ArrayList<FenceInfoBean> getList() {
        return mList;
    }

    public void setList(ArrayList<FenceInfoBean> list) {
        this.mList = list;
    }
}
