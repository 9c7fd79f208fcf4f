package com.zennotec.zennotec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zennotec.zennotec.R;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Binding for R.layout.activity_post_share_your_thought. Each field holds one view of that layout
 * and is set once, in the constructor.
 */
public abstract class ActivityPostShareYourThoughtBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final Spinner categorySpinner;

  @NonNull
  public final HtmlTextView descText;

  @NonNull
  public final EditText heading;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout submit;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarHeading;

  @NonNull
  public final EditText userName;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The generated subclass
   * passes 0.
   */
  protected ActivityPostShareYourThoughtBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, Spinner categorySpinner, HtmlTextView descText,
      EditText heading, RecyclerView recyclerView, RelativeLayout submit, Toolbar toolbar,
      TextView toolbarHeading, EditText userName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.categorySpinner = categorySpinner;
    this.descText = descText;
    this.heading = heading;
    this.recyclerView = recyclerView;
    this.submit = submit;
    this.toolbar = toolbar;
    this.toolbarHeading = toolbarHeading;
    this.userName = userName;
  }

  /**
   * Follows LayoutInflater rules: root supplies the parent for the layout params, and attachToRoot
   * decides whether the view is added to it.
   */
  @NonNull
  public static ActivityPostShareYourThoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Android recommends
   * passing `DataBindingUtil.getDefaultComponent()`.This is used by the Data Binding Library to bind
   * Views with Binding Adapters.
   *
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityPostShareYourThoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPostShareYourThoughtBinding>inflateInternal(inflater, R.layout.activity_post_share_your_thought, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the layout's root params are not resolved
   * against any container.
   */
  @NonNull
  public static ActivityPostShareYourThoughtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Android recommends
   * passing `DataBindingUtil.getDefaultComponent()`.This is used by the Data Binding Library to bind
   * Views with Binding Adapters.
   *
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityPostShareYourThoughtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityPostShareYourThoughtBinding>inflateInternal(inflater, R.layout.activity_post_share_your_thought, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated. The view must come from
   * activity_post_share_your_thought, because the lookup uses that layout id.
   */
  public static ActivityPostShareYourThoughtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Android recommends
   * passing `DataBindingUtil.getDefaultComponent()`.This is used by the Data Binding Library to bind
   * Views with Binding Adapters.
   *
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityPostShareYourThoughtBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the layout id resolving to this binding class. A view from another
    // layout gives another type or none.
    return (ActivityPostShareYourThoughtBinding)bind(component, view, R.layout.activity_post_share_your_thought);
  }
}
