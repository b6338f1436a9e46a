package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.bean.entity.KeyValueEntity;
import com.torneza.bo.R;

import java.util.List;

/**
 * 朝向选项：每项显示 value，选中为绿色描边和文字，未选中为灰色；点击通过 Callback 回调，
 * 选中状态由调用方改好后用 updateSingleItem 刷新
 */
public class OrientationAdapter extends RecyclerView.Adapter<OrientationAdapter.ViewHolder> {

    private Context context;
    private List<KeyValueEntity> items;
    private Callback callback;

    private int grayColor;
    private int greenColor;

    public OrientationAdapter(Context context) {
        this.context = context;
        grayColor = context.getResources().getColor(R.color.dark_gray);
        greenColor = context.getResources().getColor(R.color.dark_green);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.i_remark_tag_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final KeyValueEntity item = items.get(position);
        if (item.isChecked()) {
            holder.itemView.setBackgroundResource(R.drawable.background_green_stroke);
            holder.tagTv.setTextColor(greenColor);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.background_gray_stroke);
            holder.tagTv.setTextColor(grayColor);
        }
        holder.tagTv.setText(item.getValue());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onItemClick(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void updateItems(List<KeyValueEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void updateSingleItem(int location, KeyValueEntity item) {
        items.set(location, item);
        notifyItemChanged(location);
    }

    public void setOnItemClickCallback(Callback callback) {
        this.callback = callback;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        protected TextView tagTv;

        public ViewHolder(View itemView) {
            super(itemView);
            tagTv = (TextView) itemView.findViewById(R.id.remark_tag_item_tv);
        }
    }

    public interface Callback {
        void onItemClick(KeyValueEntity item);
    }
}
