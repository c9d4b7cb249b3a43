/*
 * Binds the views of a NoobFileActivity layout to the activity's fields and routes the done and
 * cancel buttons' clicks to its handler methods. The constructor looks up each view by id in
 * source, casts it to the field's type and keeps the two clickable views. unbind later clears the
 * fields and detaches the listeners. unbind works once per binding, and a second call throws.
 */
package com.galbemex.noobfilechooser;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NoobFileActivity_ViewBinding<T extends NoobFileActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener the constructor sets on this view.
   */
  private View viewSelectionDone;

  private View viewSelectionCancel;

  public NoobFileActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_noob_activity, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mToolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitleTextView'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.my_toolbar, "field 'mToolbar'", Toolbar.class);
    // One lookup serves both the field and the click handler, so the description names both for
    // the library's error message.
    view = Utils.findRequiredView(source, R.id.button_selection_done, "field 'mSelectionDoneButton' and method 'onSelectionDoneClick'");
    target.mSelectionDoneButton = Utils.castView(view, R.id.button_selection_done, "field 'mSelectionDoneButton'", ImageButton.class);
    viewSelectionDone = view;
    // Clicks go to onSelectionDoneClick through the library's debouncing listener, which drops
    // rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectionDoneClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.button_selection_cancel, "field 'mSelectionCancelButton' and method 'onSelectionCancelClick'");
    target.mSelectionCancelButton = Utils.castView(view, R.id.button_selection_cancel, "field 'mSelectionCancelButton'", ImageButton.class);
    viewSelectionCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectionCancelClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of unbind, so any second call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDrawerLayout = null;
    target.mToolbarTitleTextView = null;
    target.mToolbar = null;
    target.mSelectionDoneButton = null;
    target.mSelectionCancelButton = null;

    // Removing the listener also drops the anonymous listener's reference to target.
    viewSelectionDone.setOnClickListener(null);
    viewSelectionDone = null;
    viewSelectionCancel.setOnClickListener(null);
    viewSelectionCancel = null;

    this.target = null;
  }
}
