// Stand-in for the vendor UI widget library: the list adapter of its choice dialogs, plain rows or rows with check boxes.
package com.coui.appcompat.dialog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

public class ChoiceListAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutResId;
    private final CharSequence[] items;
    private final CharSequence[] summaries;
    private final int[] itemTextAppearances;
    private final boolean[] checkedStates;
    private final boolean[] disabledStates;
    private final boolean multiChoice;
    private OnItemCheckedListener onItemCheckedListener;

    /** Plain rows, each item's text in the text appearance given for it (0: default). */
    public ChoiceListAdapter(Context context, CharSequence[] items, int[] itemTextAppearances) {
        this(context, android.R.layout.simple_list_item_1, items, null, null, null, false, itemTextAppearances);
    }

    /**
     * Rows from layoutResId (text1, text2 and a check box); in multiChoice mode a tap toggles the
     * row's state and tells the listener.
     */
    public ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
            boolean[] checkedStates, boolean[] disabledStates, boolean multiChoice) {
        this(context, layoutResId, items, summaries, checkedStates, disabledStates, multiChoice, null);
    }

    private ChoiceListAdapter(Context context, int layoutResId, CharSequence[] items, CharSequence[] summaries,
            boolean[] checkedStates, boolean[] disabledStates, boolean multiChoice, int[] itemTextAppearances) {
        this.context = context;
        this.layoutResId = layoutResId;
        this.items = items == null ? new CharSequence[0] : items;
        this.summaries = summaries;
        this.checkedStates = checkedStates == null ? new boolean[this.items.length] : checkedStates;
        this.disabledStates = disabledStates;
        this.multiChoice = multiChoice;
        this.itemTextAppearances = itemTextAppearances;
    }

    /** Told which row was toggled and its new state. */
    public interface OnItemCheckedListener {
        void onItemChecked(int which, boolean isChecked);
    }

    public void setOnItemCheckedListener(OnItemCheckedListener listener) {
        onItemCheckedListener = listener;
    }

    public boolean[] getCheckedStates() {
        return checkedStates;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public CharSequence getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return disabledStates == null || position >= disabledStates.length || !disabledStates[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        TextView text = view.findViewById(android.R.id.text1);
        if (text != null) {
            text.setText(items[position]);
            if (itemTextAppearances != null && position < itemTextAppearances.length && itemTextAppearances[position] != 0) {
                TextViewCompat.setTextAppearance(text, itemTextAppearances[position]);
            }
        }
        TextView summary = view.findViewById(android.R.id.text2);
        if (summary != null) {
            CharSequence s = summaries != null && position < summaries.length ? summaries[position] : null;
            summary.setText(s);
            summary.setVisibility(s == null || s.length() == 0 ? View.GONE : View.VISIBLE);
        }
        View box = view.findViewById(android.R.id.checkbox);
        if (box instanceof CheckBox) {
            box.setVisibility(multiChoice ? View.VISIBLE : View.GONE);
            ((CheckBox) box).setChecked(checkedStates[position]);
        }
        view.setEnabled(isEnabled(position));
        if (multiChoice) {
            view.setOnClickListener(v -> {
                if (!isEnabled(position)) {
                    return;
                }
                checkedStates[position] = !checkedStates[position];
                if (box instanceof CheckBox) {
                    ((CheckBox) box).setChecked(checkedStates[position]);
                }
                if (onItemCheckedListener != null) {
                    onItemCheckedListener.onItemChecked(position, checkedStates[position]);
                }
            });
        }
        return view;
    }
}
