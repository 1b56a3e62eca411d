/*
 * Shows a list of Contact rows and gives each row a delete button. getView inflates a new row or
 * reuses a recycled one, caching its child views in a ViewHolder stored as the row's tag. It then
 * sets edge padding on the first and last rows and binds the contact's text. The delete button
 * forwards clicks to whatever listener setContactDeleteListener last stored. The list passed to
 * the constructor is also kept in items, and replaceItems refills that list in place before
 * notifying the adapter.
 */
package com.coloros.sharescreen.connecting.initiator.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.sharescreen.history.Contact;

import java.util.List;

import com.coloros.sharescreen.R;

/**
 * Adapter listing contacts, each row with a delete button.
 *
 */
public class ContactListAdapter extends ArrayAdapter<Contact> {
  private LayoutInflater inflater;
  private int itemLayout;
  public List<Contact> items;
  private int itemPadding;

  private OnContactDeleteListener deleteListener;

  /**
   * Called when the delete button of a row is clicked
   */
  public interface OnContactDeleteListener {
    void onDelete(View v, int position, long id);
  }

  /**
   * objects is handed both to ArrayAdapter and to initialize, so items and the adapter's backing
   * list start as the same reference.
   */
  public ContactListAdapter(@NonNull Context context, int resource, @NonNull List<Contact> objects) {
    super(context, resource, objects);
    initialize(context, resource, objects);
  }

  private void initialize(Context context, int resource, @NonNull List<Contact> objects) {
    inflater = LayoutInflater.from(context);
    itemLayout = resource;
    items = objects;
    // Read once as whole pixels, so later changes to the dimension resource need a new adapter.
    itemPadding = context.getResources().getDimensionPixelSize(R.dimen.contact_list_edge_padding);
  }

  /**
   * Update data list
   *
   * @param contactList the contacts to show
   */
  public void replaceItems(List<Contact> contactList) {
    // clear runs before addAll, so passing items itself as contactList leaves the list empty.
    items.clear();
    items.addAll(contactList);
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
    ViewHolder holder;

    // A null convertView means there is no row to reuse. The new row is inflated without attaching
    // it, because the list view adds it itself. Its holder goes into the tag so that later binds
    // skip findViewById.
    if (convertView == null) {
      convertView = inflater.inflate(itemLayout, parent, false);
      holder = new ViewHolder();
      holder.nameView = convertView.findViewById(R.id.contact_item_title);
      holder.numberView = convertView.findViewById(R.id.contact_item_subtitle);
      holder.deleteView = convertView.findViewById(R.id.contact_item_delete);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    // Only the first and last rows get the outer padding
    if (items.size() == 1 && position == 0) {
      convertView.setPadding(0, itemPadding, 0, itemPadding);
    } else {
      if (position == 0) {
        convertView.setPadding(0, itemPadding, 0, 0);
      }
      if (position == items.size() - 1) {
        convertView.setPadding(0, 0, 0, itemPadding);
      }
    }

    // The title view receives the phone number. The subtitle view receives the contact name, or
    // contact_name_empty when TextUtils.isEmpty reports a null or empty name.
    holder.nameView.setText(items.get(position).getPhoneNumber());

    TextView physicalNumberView = holder.numberView;
    if (TextUtils.isEmpty(items.get(position).getContactName())) {
      physicalNumberView.setText(R.string.contact_name_empty);
    } else {
      physicalNumberView.setText(items.get(position).getContactName());
    }

    // A new listener is attached on every bind and replaces the one left by the view's previous
    // row, so the captured position matches the row now shown. deleteListener is read at click
    // time, so a listener set after binding still receives clicks.
    holder.deleteView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (deleteListener != null) {
          deleteListener.onDelete(v, position, getItemId(position));
        }
      }
    });

    return convertView;
  }

  public void setContactDeleteListener(OnContactDeleteListener listener) {
    deleteListener = listener;
  }

  static class ViewHolder {
    TextView nameView;
    TextView numberView;
    ImageView deleteView;
  }
}
