/*
 * Looks up the dialog's title, cancel and sure views by id, stores them in the dialog's fields,
 * and makes cancel and sure call the dialog's single click handler. Construction needs a view tree
 * that contains all three ids. unbind undoes exactly what the constructor set: it nulls the three
 * fields and removes both listeners.
 */
package com.dalreno.huanmeng.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalreno.huanmeng.R;

/**
 * Binding for TipDialog. It fills its three TextViews and sends clicks on cancel and sure to
 * onViewClicked.
 */
public class TipDialog_ViewBinding<T extends TipDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View cancelTextViewClickView;

  private View sureTextViewClickView;

  public TipDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title gets no listener, so no click view is kept for it; findRequiredViewAsType finds
    // the view and checks its type in one call.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_TextView, "field 'titleTextView'", TextView.class);
    // A missing id throws at bind time, with a message naming the field and the handler.
    view = Utils.findRequiredView(source, R.id.cancel_TextView, "field 'cancelTextView' and method 'onViewClicked'");
    target.cancelTextView = Utils.castView(view, R.id.cancel_TextView, "field 'cancelTextView'", TextView.class);
    cancelTextViewClickView = view;
    // DebouncingOnClickListener drops a click that arrives before the posted reset runs, so a
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The handler receives the clicked view, so it tells cancel from sure by id.
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sure_TextView, "field 'sureTextView' and method 'onViewClicked'");
    target.sureTextView = Utils.castView(view, R.id.sure_TextView, "field 'sureTextView'", TextView.class);
    sureTextViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once. target is cleared at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the dialog from holding its views after unbinding.
    target.titleTextView = null;
    target.cancelTextView = null;
    target.sureTextView = null;

    // Removing the listeners drops the views' references to target.
    cancelTextViewClickView.setOnClickListener(null);
    cancelTextViewClickView = null;
    sureTextViewClickView.setOnClickListener(null);
    sureTextViewClickView = null;

    this.target = null;
  }
}
