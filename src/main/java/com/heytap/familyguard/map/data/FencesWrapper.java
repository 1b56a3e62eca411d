/*
 * Wraps FenceModifyOrInsertBean entries under the JSON key "fenceList" for Gson, and toString logs
 * only their count.
 */
package com.heytap.familyguard.map.data;

import com.google.gson.annotations.SerializedName;
import com.heytap.familyguard.map.network.FenceModifyOrInsertBean;

import java.util.ArrayList;

public class FencesWrapper {

    @Override
    public String toString() {
        return "FencesWrapper: {" +
                "mList=" + getListSize() +
                '}';
    }

    /**
     * -1 means the list was never set; 0 means it is set but empty.
     */
    public int getListSize() {
        return mList != null ? mList.size() : -1;
    }

    @SerializedName("fenceList")
    private ArrayList<FenceModifyOrInsertBean> mList;

    public ArrayList<FenceModifyOrInsertBean> getList() {
        return mList;
    }

    public void setList(ArrayList<FenceModifyOrInsertBean> list) {
        this.mList = list;
    }
}
