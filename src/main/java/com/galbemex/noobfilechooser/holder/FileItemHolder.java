/*
 * Binds one FileItem to a row and passes taps and long presses on the row, together with the item
 * last bound, to the listener the adapter set.
 */
package com.galbemex.noobfilechooser.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbemex.noobfilechooser.R;
import com.galbemex.noobfilechooser.listener.ItemSelectionListener;
import com.galbemex.noobfilechooser.model.FileItem;

/**
 * A row of the file list: icon and name, highlighted while selected.
 */
public class FileItemHolder extends RecyclerView.ViewHolder
    implements View.OnClickListener, View.OnLongClickListener {
  private final ImageView iconView;
  private final TextView nameView;
  /**
   * May be null; taps and long presses are then ignored.
   */
  private ItemSelectionListener<FileItem> listener;
  /**
   * Row views are reused, so a tap reports whatever item bind last stored here.
   */
  private FileItem item;

  public FileItemHolder(View itemView) {
    super(itemView);
    iconView = itemView.findViewById(R.id.noob_file_icon);
    nameView = itemView.findViewById(R.id.noob_file_name);
    itemView.setOnClickListener(this);
    itemView.setOnLongClickListener(this);
  }

  public void setListener(ItemSelectionListener<FileItem> listener) {
    this.listener = listener;
  }

  public void bind(FileItem item) {
    this.item = item;
    nameView.setText(item.getName());
    // The activated state carries the selection, so the row's look follows it on each rebind.
    itemView.setActivated(item.isSelected());
    if (item.isDirectory()) {
      // list() returns null for an unreadable folder, which gets the empty-folder icon, the same
      // as a folder with no entries.
      String[] children = item.getFile().list();
      iconView.setImageResource(children != null && children.length > 0
          ? R.drawable.icon_folder_full : R.drawable.icon_folder_empty);
    } else if (item.isImage()) {
      iconView.setImageResource(R.drawable.icon_file_image);
    } else if (item.isAudio()) {
      iconView.setImageResource(R.drawable.icon_file_audio);
    } else {
      // Anything that is not a folder, an image or an audio file gets the archive icon.
      iconView.setImageResource(R.drawable.icon_file_archive);
    }
  }

  @Override
  public void onClick(View v) {
    if (listener != null) {
      listener.onItemSelected(item);
    }
  }

  @Override
  public boolean onLongClick(View v) {
    if (listener != null) {
      listener.onItemLongPressed(item);
    }
    // Returning true consumes the long press, so no click follows it.
    return true;
  }
}
