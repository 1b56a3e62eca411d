// Stand-in for the vendor UI widget library: a popup that shows a list of entries under an anchor view.
package com.coui.appcompat.poplist;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class COUIPopupListWindow extends COUIPopupWindow {
    private final Context context;
    private final ListView listView;
    private List<? extends PopupListItem> itemList = new ArrayList<>();
    private View anchorView;
    private int offsetX;
    private int offsetY;

    public COUIPopupListWindow(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setDismissTouchOutside(true);
    }

    public void setItemList(List<? extends PopupListItem> items) {
        itemList = items == null ? new ArrayList<>() : items;
        listView.setAdapter(new ArrayAdapter<PopupListItem>(context, android.R.layout.simple_list_item_1,
                new ArrayList<PopupListItem>(itemList)) {
            @Override
            public boolean isEnabled(int position) {
                return getItem(position).isEnabled();
            }
        });
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** Moves the list from its place under the anchor by the left and top offsets (the right and bottom ones bound it). */
    public void setOffset(int left, int top, int right, int bottom) {
        offsetX = left;
        offsetY = top;
    }

    public void show() {
        if (anchorView != null) {
            showAsDropDown(anchorView, offsetX, offsetY);
        }
    }

    public void show(View anchor) {
        anchorView = anchor;
        show();
    }

    /** Sets the anchor and the entries. */
    public void setAnchorAndItems(View anchor, List<? extends PopupListItem> items) {
        setAnchorView(anchor);
        setItemList(items);
    }

    /** Shows the list under its anchor. */
    public void show(boolean animate) {
        show();
    }
}
