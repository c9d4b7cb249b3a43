package com.galbemex.noobfilechooser.listener;

/**
 * Told when a row of one of the chooser's lists is tapped or long pressed.
 */
public interface ItemSelectionListener<T> {
  void onItemSelected(T item);

  /**
   * Only file rows call this; the drawer's rows never do.
   */
  void onItemLongPressed(T item);
}
