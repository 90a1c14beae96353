/*
 * Binds the ten views of the personal-info screen into the activity's fields and clears them on
 * unbind. Each lookup fails if its id is missing from the source view or the view has another
 * type, and the message names the field. unbind sets every bound field to null and then drops the
 * target, so a second call throws.
 */
package com.talnetor.education.sakura.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

public class PersonalInfoActivity_ViewBinding<T extends PersonalInfoActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // btn_01 to btn_04 are the four rows the activity switches on: head picture, nickname, logout
    // and background.
    target.btn01 = Utils.findRequiredViewAsType(source, R.id.btn_01, "field 'btn01'", LinearLayout.class);
    target.btn02 = Utils.findRequiredViewAsType(source, R.id.btn_02, "field 'btn02'", LinearLayout.class);
    target.btn03 = Utils.findRequiredViewAsType(source, R.id.btn_03, "field 'btn03'", LinearLayout.class);
    target.btn04 = Utils.findRequiredViewAsType(source, R.id.btn_04, "field 'btn04'", LinearLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", CircleImageView.class);
    target.headbg = Utils.findRequiredViewAsType(source, R.id.head_bg, "field 'headbg'", CircleImageView.class);
    target.nname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nname'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.detail_loading, "field 'loading'", RelativeLayoutNoTouch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.toolbarTitle = null;
    target.btn01 = null;
    target.btn02 = null;
    target.btn03 = null;
    target.btn04 = null;
    target.head = null;
    target.headbg = null;
    target.nname = null;
    target.loading = null;

    // Cleared after the fields, so the check above rejects any later call.
    this.target = null;
  }
}
