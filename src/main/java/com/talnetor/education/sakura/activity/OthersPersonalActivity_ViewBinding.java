/*
 * Binds the views of the other-user profile screen into fields of its activity and clears them
 * again. The constructor looks up fourteen views in the given source view by resource id and casts
 * each one to its field's type. unbind nulls the same fields and then drops the target, so each
 * binding can be unbound once. Construction is marked for the UI thread and has to follow
 * inflation of a layout holding all these ids.
 */
package com.talnetor.education.sakura.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talnetor.education.sakura.R;
import com.talnetor.education.sakura.widget.CircleImageView;
import com.talnetor.education.sakura.widget.RelativeLayoutNoTouch;

public class OthersPersonalActivity_ViewBinding<T extends OthersPersonalActivity> implements Unbinder {
  /**
   * Activity being bound. It is kept so unbind can reach its fields, and it is null once unbind
   * has run.
   */
  protected T target;

  @UiThread
  public OthersPersonalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view is not of the given
    // class; the quoted field name goes into that message. Ids and field names differ here:
    // guanzhuBtn is btn_guanzhu and guanzhuTxt is attention.
    target.guanzhuBtn = Utils.findRequiredViewAsType(source, R.id.btn_guanzhu, "field 'guanzhuBtn'", RelativeLayout.class);
    target.guanzhuBg = Utils.findRequiredViewAsType(source, R.id.guanzhu_bg, "field 'guanzhuBg'", TextView.class);
    target.guanzhuTxt = Utils.findRequiredViewAsType(source, R.id.attention, "field 'guanzhuTxt'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'name'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'icon'", CircleImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The generic ids btn_1, btn_2 and btn_3 fill the articles, fans and follows layout fields, in
    // that order.
    target.articlesLayout = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'articlesLayout'", LinearLayout.class);
    target.aCount = Utils.findRequiredViewAsType(source, R.id.article_count, "field 'aCount'", TextView.class);
    target.fansLayout = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'fansLayout'", LinearLayout.class);
    target.fCount = Utils.findRequiredViewAsType(source, R.id.fans_count, "field 'fCount'", TextView.class);
    target.followsLayout = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'followsLayout'", LinearLayout.class);
    target.attentionCount = Utils.findRequiredViewAsType(source, R.id.attention_count, "field 'attentionCount'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.detail_loading, "field 'loading'", RelativeLayoutNoTouch.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call, or a call after the target was cleared, fails here instead of writing to an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guanzhuBtn = null;
    target.guanzhuBg = null;
    target.guanzhuTxt = null;
    target.name = null;
    target.icon = null;
    target.toolbar = null;
    target.articlesLayout = null;
    target.aCount = null;
    target.fansLayout = null;
    target.fCount = null;
    target.followsLayout = null;
    target.attentionCount = null;
    target.loading = null;
    target.recyclerView = null;

    // Dropped last so the check above catches any later unbind.
    this.target = null;
  }
}
