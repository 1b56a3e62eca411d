/*
 * Shows a flat list of CountryHeader entries in a RecyclerView, where each entry is either a
 * section header or a country row depending on its isHeader flag. getItemViewType reads that flag,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills the text using two
 * display flags fixed at construction. Tapping a country row puts its language value at the front
 * of a favourites list kept as JSON in shared preferences, then hands the entry to the callback.
 * The caller's list is held by reference, and getCountryList returns that same list.
 */
package com.platform.usercenter.country.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.COUIRecyclerView;
import androidx.recyclerview.widget.RecyclerView;

import com.platform.usercenter.country.api.CallBack;
import com.platform.usercenter.country.bean.Country;
import com.platform.usercenter.country.bean.CountryHeader;
import com.platform.usercenter.country.bean.FavorCountry;
import com.platform.usercenter.countrycode.R;
import com.platform.usercenter.tools.json.JsonUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.List;

public class PinnedRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "Select Country:PinnedRecycleViewAdapter";
    /**
     * Shared-preference key whose value is the JSON form of the FavorCountry list that saveFavor
     * reads, updates and writes back.
     */
    private final static String KEY_FAVOR_SELECT_COUNTRY = "key_favor_select_country_callingcode";

    /**
     * View type for header entries; every other entry reports type 0, so onCreateViewHolder
     * inflates a country row for any type other than 1.
     */
    public static final int ISHEADER = 1;
    private List<CountryHeader> mCountryList;
    private boolean mIsExp;
    /**
     * Takes priority over mIsExp in onBindViewHolder: when true, rows show only the name and hide
     * the prefix column, whatever mIsExp says.
     */
    private boolean mIsOnlyShowAreaName;
    private Context context;
    private CallBack<Country> callBack;
    private boolean isHasText;

    public PinnedRecycleViewAdapter(boolean isExp, boolean isOnlyShowAreaName, List<CountryHeader> countryList, Context mContext,
                                    boolean mIsHasText, CallBack<Country> callBack) {
        // The adapter keeps the caller's list rather than a copy, so edits made through
        // getCountryList change what is shown after the next notify call.
        mCountryList = countryList;
        mIsExp = isExp;
        mIsOnlyShowAreaName = isOnlyShowAreaName;
        context = mContext;
        isHasText = mIsHasText;
        this.callBack = callBack;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder mHolder;
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        if (viewType == ISHEADER) {
            View pinnedView = layoutInflater.inflate(R.layout.item_pinned_header, parent, false);
            mHolder = new HeaderViewHolder(pinnedView);
        } else {
            View section = layoutInflater.inflate(R.layout.item_select_country_code, parent, false);
            mHolder = new MyCountryViewHolder(section);
        }
        return mHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyCountryViewHolder) {
            // Display modes by priority: area name only wins first; otherwise mIsExp puts
            // mobilePrefix in the main text and hides the code column; otherwise both name and
            // prefix show. For example, both flags true shows the name with no prefix.
            if (mIsOnlyShowAreaName) {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.GONE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).name);
            } else if (mIsExp) {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.GONE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).mobilePrefix);
            } else {
                ((MyCountryViewHolder) holder).codeText.setVisibility(View.VISIBLE);
                ((MyCountryViewHolder) holder).countryText.setText(mCountryList.get(position).name);
            }
            ((MyCountryViewHolder) holder).codeText.setText(mCountryList.get(position).mobilePrefix);
            // Each bind replaces the row's listener. The favourite is saved on a worker thread, so
            // the callback runs without waiting for the preference write.
            holder.itemView.setOnClickListener(v -> {
                UCLogUtil.i(TAG, "Item Click");
                // The list element type is CountryHeader, which is assignable to Country here, so
                // header and country entries share the country fields.
                Country country = mCountryList.get(position);
                saveFavor(context, country.language);
                callBack.callback(mCountryList.get(position));
            });
        }
        if (holder instanceof HeaderViewHolder) {
            TextView textView = ((HeaderViewHolder) holder).textView;
            textView.setText(mCountryList.get(position).header);
            // Every header gets a top margin of 16 except the first, which gets 12. The value goes
            // through DisplayUtil.dp2px before it is applied.
            int topMargin = 16;
            if (position == 0) {
                topMargin = 12;
            }
            // The cast assumes the header TextView sits in a RelativeLayout. The params are set
            // back so that the view lays out again with the new margin.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) textView.getLayoutParams();
            lp.topMargin = DisplayUtil.dp2px(textView.getContext(), topMargin);
            textView.setLayoutParams(lp);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so getItemViewType and onBindViewHolder are never called
        // against it.
        return mCountryList == null ? 0 : mCountryList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mCountryList.get(position).isHeader ? ISHEADER : 0;
    }

    public List<CountryHeader> getCountryList() {
        return mCountryList;
    }

    /**
     * Country row holder; its divider is drawn and runs from the start of the country text to the
     * end of the prefix text.
     */
    private static class MyCountryViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {

        public TextView countryText;
        public TextView codeText;

        public MyCountryViewHolder(@NonNull View itemView) {
            super(itemView);
            countryText = itemView.findViewById(R.id.country);
            codeText = itemView.findViewById(R.id.mobile_prefix);
        }

        @Override
        public boolean drawDivider() {
            return true;
        }

        @Override
        public View getDividerStartAlignView() {
            return countryText;
        }

        @Override
        public View getDividerEndAlignView() {
            return codeText;
        }
    }

    /**
     * Header holder; it turns off the divider so none is drawn under a section title.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder implements COUIRecyclerView.ICOUIDividerDecorationInterface {
        public TextView textView;

        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.pinned_header);
        }

        @Override
        public boolean drawDivider() {
            return false;
        }
    }

    /**
     * Read-modify-write of the favourites JSON on the work executor. The stored string is decoded,
     * or a new FavorCountry is used when it is empty. The index is moved to the front with
     * add2First, and the result is written back with apply, which does not block for disk.
     */
    private void saveFavor(Context context, String index) {
        BackgroundExecutor.getWorkExecutor().execute(new Runnable() {
            @Override
            public void run() {
                String favorcountries = SPreferenceCommonHelper.getString(context, KEY_FAVOR_SELECT_COUNTRY);
                FavorCountry favorCountry = new FavorCountry();
                if (!"".equals(favorcountries)) {
                    favorCountry = JsonUtil.stringToClass(favorcountries, FavorCountry.class);
                }
                favorCountry.add2First(index);
                SPreferenceCommonHelper.getSharedPreference(context).edit().putString(
                        KEY_FAVOR_SELECT_COUNTRY,
                        JsonUtil.toJson(favorCountry)).apply();
                UCLogUtil.i(TAG, "Favor Country has been saved");
            }
        });
    }
}
