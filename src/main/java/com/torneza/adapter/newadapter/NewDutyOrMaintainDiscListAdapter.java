/*
 * Backs a ListView of communities, each row showing the trimmed community name and a count line.
 * The count line is built as a Spannable: two string resources surround the count, and only the
 * count is colored and resized. Rows are reused through an ItemHolder kept as the view's tag.
 */
package com.torneza.adapter.newadapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torneza.adapter.BaseListAdapter;
import com.torneza.bean.NewDutyOrMaintainDiscListBean;
import com.torneza.bo.R;
import com.torneza.util.Tools;
import com.torneza.util.UIUtils;

public class NewDutyOrMaintainDiscListAdapter extends BaseListAdapter<NewDutyOrMaintainDiscListBean> {

    public NewDutyOrMaintainDiscListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            // mInflater comes from BaseListAdapter. A new row builds its holder once, and reused
            // rows read it back from the tag.
            convertView = mInflater.inflate(R.layout.listitem_dutydisc, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        final NewDutyOrMaintainDiscListBean bean = getItem(position);
        // The name is trimmed with Tools.trim before display.
        holder.communityNameTv.setText(Tools.trim(bean.communityName));
        holder.undevelopedCount.setText(getUndevelopedText(bean.undevelopedCount));
        return convertView;
    }

    /**
     * Builds "label count unit" with a single space on each side of the count. Only the span from
     * start to end styles the count. If the first label is 3 characters long, start is 3 + 1 = 4,
     * and a count of "12" gives end 6.
     */
    private Spannable getUndevelopedText(String undevelopedCount) {

        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(UIUtils.getString(R.string.undeveloped)).append(" ");
        int start = style.length();
        // start and end are measured on each side of this append, so both spans cover exactly the
        // count's characters.
        style.append(undevelopedCount);
        int end = style.length();
        style.append(" ").append(UIUtils.getString(R.string.tao));

        style.setSpan(new ForegroundColorSpan(UIUtils.getColor(R.color.dark_green)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The true flag makes 14 a dip size, so the count scales with screen density.
        style.setSpan(new AbsoluteSizeSpan(14, true), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return style;
    }

    /**
     * Not bound with required lookups, so either field may be null when the row layout lacks its
     * id.
     */
    static final class ItemHolder {
        @Bind(R.id.tv_name)
        @Nullable
        protected TextView communityNameTv;

        @Bind(R.id.tv_number)
        @Nullable
        protected TextView undevelopedCount;

        public ItemHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
