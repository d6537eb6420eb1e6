/*
 * Binds the photo and delete image views of a SelectedPhotoAdapter row holder by id, and releases
 * them again in unbind.
 */
package com.jallarel.wangxin.adapter.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jallarel.wangxin.R;

public class SelectedPhotoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private SelectedPhotoAdapter.ItemViewHolder target;

  @UiThread
  public SelectedPhotoAdapter$ItemViewHolder_ViewBinding(SelectedPhotoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;
    // These are required lookups: the helper throws if the id is missing or the view is not an
    // ImageView, naming the field in its message.
    target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectedPhotoAdapter.ItemViewHolder target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.ivPhoto = null;
    target.ivDelete = null;
  }
}
