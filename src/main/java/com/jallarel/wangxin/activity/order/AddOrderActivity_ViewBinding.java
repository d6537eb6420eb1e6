/*
 * Holds the ButterKnife binder for AddOrderActivity. The constructor looks up each of the sixteen
 * view fields by id in the given root view and assigns them to the activity. unbind releases them
 * again and can run only once per binder.
 */
package com.jallarel.wangxin.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class AddOrderActivity_ViewBinding implements Unbinder {
  private AddOrderActivity target;

  @UiThread
  public AddOrderActivity_ViewBinding(AddOrderActivity target, View source) {
    // The target is kept so that unbind can later clear the same fields it filled here.
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the layout or the view is of another type;
    // the quoted field name is used in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.flToolbar = Utils.findRequiredViewAsType(source, R.id.fl_toolbar, "field 'flToolbar'", FrameLayout.class);
    target.scanIv = Utils.findRequiredViewAsType(source, R.id.scan_iv, "field 'scanIv'", ImageView.class);
    target.gifIv = Utils.findRequiredViewAsType(source, R.id.gif_iv, "field 'gifIv'", ImageView.class);
    target.topRl = Utils.findRequiredViewAsType(source, R.id.top_rl, "field 'topRl'", RelativeLayout.class);
    target.desTv = Utils.findRequiredViewAsType(source, R.id.des_tv, "field 'desTv'", TextView.class);
    target.realNameEt = Utils.findRequiredViewAsType(source, R.id.real_name_et, "field 'realNameEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneEt'", EditText.class);
    target.idCardEt = Utils.findRequiredViewAsType(source, R.id.id_card_et, "field 'idCardEt'", EditText.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
    target.tagsContainerLl = Utils.findRequiredViewAsType(source, R.id.tags_container_ll, "field 'tagsContainerLl'", LinearLayout.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sureBtn'", Button.class);
    target.userAgreementTv = Utils.findRequiredViewAsType(source, R.id.user_agreement_tv, "field 'userAgreementTv'", TextView.class);
    target.sampleTv = Utils.findRequiredViewAsType(source, R.id.sample_tv, "field 'sampleTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddOrderActivity target = this.target;
    // A second unbind call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder's reference is cleared before the fields, so the binder no longer points at the
    // activity.
    this.target = null;

    // Nulling each field drops the activity's references to its views; any use of them after
    // unbind would find null.
    target.ivBack = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.flToolbar = null;
    target.scanIv = null;
    target.gifIv = null;
    target.topRl = null;
    target.desTv = null;
    target.realNameEt = null;
    target.phoneEt = null;
    target.idCardEt = null;
    target.checkBox = null;
    target.tagsContainerLl = null;
    target.sureBtn = null;
    target.userAgreementTv = null;
    target.sampleTv = null;
  }
}
