/*
 * Gives a RecyclerView one row per FileItem, inflating each row from the layout id given at
 * construction and binding the item at that row's position. The listener reaches a holder only
 * when the holder is created, so setListener should come before rows are inflated. Holders created
 * earlier keep the old listener. setItems replaces the contents and redraws every row.
 */
package com.galbemex.noobfilechooser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbemex.noobfilechooser.holder.FileItemHolder;
import com.galbemex.noobfilechooser.listener.ItemSelectionListener;
import com.galbemex.noobfilechooser.model.FileItem;

import java.util.List;

/**
 * A RecyclerViewAdapter for FileItems
 *
 */
public class FileItemAdapter extends RecyclerView.Adapter {
  private List<FileItem> items;
  private int layoutId;
  private ItemSelectionListener<FileItem> listener;

  public FileItemAdapter(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public int getItemCount() {
    // Before the first setItems call, the list shows zero rows instead of failing.
    return items == null ? 0 : items.size();
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }

  @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // The cast holds because inflateHolder is the only source of holders here.
    bindHolder((FileItemHolder) holder, position);
  }

  public void setListener(ItemSelectionListener<FileItem> listener) {
    this.listener = listener;
  }

  public void bindHolder(FileItemHolder holder, int position) {
    holder.bind(items.get(position));
  }

  public void setItems(List<FileItem> items) {
    // The first call keeps the caller's list object itself. Later calls clear and refill that same
    // object.
    if (this.items == null) {
      this.items = items;
    } else {
      this.items.clear();
      this.items.addAll(items);
    }

    notifyDataSetChanged();
  }

  public FileItemHolder inflateHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView attaches the row itself, while parent still
    // supplies the layout params.
    View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    FileItemHolder holder = new FileItemHolder(v);
    holder.setListener(listener);
    return holder;
  }
}
