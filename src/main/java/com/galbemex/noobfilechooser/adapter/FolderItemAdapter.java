/*
 * Gives a RecyclerView one row per FolderItem. Rows come from the layout id given at construction,
 * and each one is bound to the item at its position. Each holder gets the current listener when it
 * is created. A later setListener call does not reach rows that already exist. setItems swaps in
 * new contents and triggers a full refresh.
 */
package com.galbemex.noobfilechooser.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbemex.noobfilechooser.holder.FolderItemHolder;
import com.galbemex.noobfilechooser.listener.ItemSelectionListener;
import com.galbemex.noobfilechooser.model.FolderItem;

import java.util.List;

/**
 * A RecyclerViewAdapter for FolderItems
 *
 */
public class FolderItemAdapter extends RecyclerView.Adapter {
  private List<FolderItem> items;
  private int layoutId;
  private ItemSelectionListener<FolderItem> listener;

  public FolderItemAdapter(int layoutId) {
    this.layoutId = layoutId;
  }

  @Override
  public int getItemCount() {
    // A null list, before any setItems call, counts as zero rows.
    return items == null ? 0 : items.size();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return inflateHolder(parent, viewType);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // Safe cast because every holder comes from inflateHolder, which builds FolderItemHolder.
    bindHolder((FolderItemHolder) holder, position);
  }

  public void setListener(ItemSelectionListener<FolderItem> listener) {
    this.listener = listener;
  }

  public void bindHolder(FolderItemHolder holder, int position) {
    holder.bind(items.get(position));
  }

  public void setItems(List<FolderItem> items) {
    // The first list passed in is stored directly. Each later call empties it and copies the new
    // items into it.
    if (this.items == null) {
      this.items = items;
    } else {
      this.items.clear();
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }

  public FolderItemHolder inflateHolder(ViewGroup parent, int viewType) {
    // The row is not attached here. RecyclerView adds it later, and parent only provides layout
    // params.
    View v = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    FolderItemHolder holder = new FolderItemHolder(v);
    holder.setListener(listener);
    return holder;
  }
}
