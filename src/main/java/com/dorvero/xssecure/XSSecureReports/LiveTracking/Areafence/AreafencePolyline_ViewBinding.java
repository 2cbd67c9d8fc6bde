/*
 * Wires AreafencePolyline's views to its fields and click handling. The constructor looks up each
 * required view under a root, which is the window's decor view by default, and stores it on the
 * target. Clicks on clear, save, search and back all go to target.onClick. The binding keeps its
 * own references to those views so unbind can later remove the listeners and null the target's
 * fields.
 */
package com.dorvero.xssecure.XSSecureReports.LiveTracking.Areafence;

import MYView.TView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvero.xssecure.R;

public class AreafencePolyline_ViewBinding implements Unbinder {
  private AreafencePolyline target;

  private View clearViewBinding;

  private View areafenceSaveViewBinding;

  private View imagesearchViewBinding;

  private View backViewBinding;

  @UiThread
  public AreafencePolyline_ViewBinding(AreafencePolyline target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AreafencePolyline_ViewBinding(final AreafencePolyline target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.Ttitle, "field 'toolbarTitle'", TView.class);
    view = Utils.findRequiredView(source, R.id.clear, "field 'clear' and method 'onClick'");
    target.clear = Utils.castView(view, R.id.clear, "field 'clear'", TView.class);
    // The raw view is kept so unbind can still detach its listener after the target field has been
    // cleared.
    clearViewBinding = view;
    // The debouncing listener ignores rapid repeat clicks. Every bound view calls the same
    // target.onClick, which has to tell the views apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tv3heading = Utils.findRequiredViewAsType(source, R.id.tv3heading, "field 'tv3heading'", TView.class);
    view = Utils.findRequiredView(source, R.id.areafence_save, "field 'areafenceSave' and method 'onClick'");
    target.areafenceSave = Utils.castView(view, R.id.areafence_save, "field 'areafenceSave'", TView.class);
    areafenceSaveViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.imagesearch, "field 'imagesearch' and method 'onClick'");
    target.imagesearch = Utils.castView(view, R.id.imagesearch, "field 'imagesearch'", ImageView.class);
    imagesearchViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Back only needs a click listener, so no target field is set for it.
    view = Utils.findRequiredView(source, R.id.Tback, "method 'onClick'");
    backViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AreafencePolyline target = this.target;
    // Calling unbind a second time throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.clear = null;
    target.tv3heading = null;
    target.areafenceSave = null;
    target.imagesearch = null;

    // Removing the listeners drops the anonymous classes' hold on the target, so views that
    // outlive it do not keep it reachable.
    clearViewBinding.setOnClickListener(null);
    clearViewBinding = null;
    areafenceSaveViewBinding.setOnClickListener(null);
    areafenceSaveViewBinding = null;
    imagesearchViewBinding.setOnClickListener(null);
    imagesearchViewBinding = null;
    backViewBinding.setOnClickListener(null);
    backViewBinding = null;
  }
}
