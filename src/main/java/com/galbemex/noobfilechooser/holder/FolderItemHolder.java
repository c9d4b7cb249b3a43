/*
 * Binds a storage root's name to a drawer row and reports a tap, with the root last bound, to the
 * listener.
 */
package com.galbemex.noobfilechooser.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galbemex.noobfilechooser.R;
import com.galbemex.noobfilechooser.listener.ItemSelectionListener;
import com.galbemex.noobfilechooser.model.FolderItem;

/**
 * A row of the drawer's list of storage roots.
 */
public class FolderItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
  private final TextView nameView;
  private ItemSelectionListener<FolderItem> listener;
  /**
   * Replaced by each bind because rows are reused; a tap reports this item.
   */
  private FolderItem item;

  public FolderItemHolder(View itemView) {
    super(itemView);
    nameView = itemView.findViewById(R.id.noob_folder_name);
    itemView.setOnClickListener(this);
  }

  public void setListener(ItemSelectionListener<FolderItem> listener) {
    this.listener = listener;
  }

  public void bind(FolderItem item) {
    this.item = item;
    nameView.setText(item.getName());
  }

  @Override
  public void onClick(View v) {
    // Without a listener a tap does nothing.
    if (listener != null) {
      listener.onItemSelected(item);
    }
  }
}
