/*
 * Shows a list of selectable tags, drawing checked ones with a green stroke and green text and the
 * rest in gray. Items arrive through updateItems or updateSingleItem. Tapping a row hands its
 * SimpleItemBean to the Callback given to setCallback. The adapter never changes isChecked itself,
 * so a selection changes on screen only after new or replaced items are passed back in.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.bean.SimpleItemBean;
import com.torneza.bo.R;

import java.util.List;

public class RemarkTagAdapter extends RecyclerView.Adapter<RemarkTagAdapter.ViewHolder> {

    private Context context;
    private List<SimpleItemBean> items;

    private static final int grayStroke = R.drawable.background_gray_stroke;
    private static final int greenStroke = R.drawable.background_green_stroke;
    private int grayColor;
    private int greenColor;


    public RemarkTagAdapter(Context context) {
        this.context = context;
        // Colors are resolved once here, so each bind only applies the stored values.
        grayColor = context.getResources().getColor(R.color.dark_gray);
        greenColor = context.getResources().getColor(R.color.dark_green);
    }

    private Callback callback;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.i_remark_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final SimpleItemBean simpleItemBean = items.get(position);
        // Both branches set the background and the text color, because a recycled holder would
        // otherwise keep the previous row's style.
        if (simpleItemBean.isChecked()) {
            holder.itemView.setBackgroundResource(greenStroke);
            holder.tagTv.setTextColor(greenColor);
        } else {
            holder.itemView.setBackgroundResource(grayStroke);
            holder.tagTv.setTextColor(grayColor);
        }
        holder.tagTv.setText(simpleItemBean.getString());
        // Each bind replaces the listener with one that captures this position's bean. Taps do
        // nothing while no callback is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTagSelected(simpleItemBean);
                }
            }
        });
    }

    public void updateItems(List<SimpleItemBean> simpleItemBeans) {
        this.items = simpleItemBeans;
        notifyDataSetChanged();
    }

    /**
     * Replaces one entry in place and redraws only that row. location must be a valid index into a
     * list already given to updateItems, and that list must support set.
     */
    public void updateSingleItem(int location,SimpleItemBean simpleItemBean){
        items.set(location,simpleItemBean);
        notifyItemChanged(location);
    }

    @Override
    public int getItemCount() {
        // Before updateItems is called the list is null, so no rows are shown.
        return items != null ? items.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        @Bind(R.id.remark_tag_item_tv)
        protected TextView tagTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onTagSelected(SimpleItemBean simpleItemBean);
    }
}
