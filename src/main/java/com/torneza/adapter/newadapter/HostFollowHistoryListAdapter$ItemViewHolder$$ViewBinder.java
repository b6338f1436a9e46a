/*
 * Attaches the eight views of one follow-history row to an ItemViewHolder and detaches them again.
 * bind looks up each id in source with findRequiredView, which throws if the id is absent and uses
 * the quoted field text in its message. It then casts each view to the field's declared type.
 * unbind nulls the same eight fields.
 */
package com.torneza.adapter.newadapter;

import android.view.View;

import butterknife.ButterKnife;

import com.torneza.bo.R;

public class HostFollowHistoryListAdapter$ItemViewHolder$$ViewBinder<T extends HostFollowHistoryListAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_date, "field 'dateTv'");
    target.dateTv = finder.castView(view, R.id.tv_date, "field 'dateTv'");
    view = finder.findRequiredView(source, R.id.tv_relation, "field 'relationTv'");
    target.relationTv = finder.castView(view, R.id.tv_relation, "field 'relationTv'");
    view = finder.findRequiredView(source, R.id.tv_tag, "field 'tagTv'");
    target.tagTv = finder.castView(view, R.id.tv_tag, "field 'tagTv'");
    view = finder.findRequiredView(source, R.id.tv_remark, "field 'remarkTv'");
    target.remarkTv = finder.castView(view, R.id.tv_remark, "field 'remarkTv'");
    view = finder.findRequiredView(source, R.id.ll_voice, "field 'voiceLl'");
    target.voiceLl = finder.castView(view, R.id.ll_voice, "field 'voiceLl'");
    // The id iv_function fills voiceIv, and the next lookup fills voicePb from pb_loading, so
    // these names follow the fields rather than the ids.
    view = finder.findRequiredView(source, R.id.iv_function, "field 'voiceIv'");
    target.voiceIv = finder.castView(view, R.id.iv_function, "field 'voiceIv'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'voicePb'");
    target.voicePb = finder.castView(view, R.id.pb_loading, "field 'voicePb'");
    view = finder.findRequiredView(source, R.id.tv_duration, "field 'durationTv'");
    target.durationTv = finder.castView(view, R.id.tv_duration, "field 'durationTv'");
  }

  /**
   * Clears every field that bind set, so the holder no longer holds the row's views.
   */
  @Override
  public void unbind(T target) {
    target.dateTv = null;
    target.relationTv = null;
    target.tagTv = null;
    target.remarkTv = null;
    target.voiceLl = null;
    target.voiceIv = null;
    target.voicePb = null;
    target.durationTv = null;
  }
}
