/*
 * Binds a list of WarningMessageBean into message rows. Each row gets an icon chosen by the
 * adapter's list type, the message's sn, content and time, and a text colour taken from its read
 * flag. The listener given to onClickListener is read only when a tap happens, so it can be set or
 * replaced after rows are bound. getMyResults exposes the same list the adapter draws from, so a
 * bean changed through it shows its new look only once the adapter is notified and the row is
 * bound again.
 */
package com.dalreno.huanmeng.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalreno.huanmeng.R;
import com.dalreno.huanmeng.model.WarningMessageBean;

import java.util.List;

/**
 * Lists alarm (type 0) or system (type 1) messages. Unread rows have dark text and read rows grey
 * text. A tap hands the row, the list type and the bean to the listener.
 */
public class SystemMessageAdapter extends RecyclerView.Adapter<SystemMessageAdapter.MessageHolder> {

    private Context context;
    /**
     * Held by reference; getItemCount and binding read it directly, so a null list throws on the
     * first getItemCount.
     */
    private List<WarningMessageBean> listData;
    /**
     * 0 alarm messages, 1 system messages; passed on as the click's index.
     */
    private int type;
    private MyItemClickListener mListener;

    public SystemMessageAdapter(Context context, List<WarningMessageBean> listData, int type) {
        this.context = context;
        this.listData = listData;
        this.type = type;
    }

    /**
     * Returns the live list, not a copy, so edits made through it change what the next bind draws.
     */
    public List<WarningMessageBean> getMyResults() {
        return listData;
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_system_message_view, parent, false);
        return new MessageHolder(view);
    }

    @Override
    public void onBindViewHolder(final MessageHolder holder, final int position) {
        // The bean captured here is the one handed to the listener, so a tap always reports the
        // message this row was bound with.
        final WarningMessageBean warningMessageBean = listData.get(position);
        // Same icons as the detail screen.
        if (type == 0) {
            holder.label.setImageResource(R.mipmap.warning_unread);
        } else {
            holder.label.setImageResource(R.mipmap.ic_system_message);
        }
        // The row's title view shows the message's sn field.
        holder.typeTv.setText(warningMessageBean.getSn());
        holder.content.setText(warningMessageBean.getContent());
        holder.time.setText(warningMessageBean.getCreateTime());
        // Both branches set the colours, so a recycled row never keeps another row's look.
        if (warningMessageBean.isReadable()) {
            holder.typeTv.setTextColor(context.getResources().getColor(R.color.color_999999));
            holder.content.setTextColor(context.getResources().getColor(R.color.color_999999));
        } else {
            holder.typeTv.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.content.setTextColor(context.getResources().getColor(R.color.color_333333));
        }
        // A new listener is set on every bind, replacing the one left by the row's previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that come before onClickListener has been called are ignored.
                if (mListener != null)
                    mListener.onItemClick(v, position, type, warningMessageBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData.size();
    }

    /**
     * Looks up the four views once per inflated row, so later binds reuse them without searching
     * the layout again.
     */
    class MessageHolder extends RecyclerView.ViewHolder {
        private ImageView label;
        private TextView typeTv, content, time;

        public MessageHolder(View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.label_ImageView);
            typeTv = itemView.findViewById(R.id.type_TextView);
            content = itemView.findViewById(R.id.content_TextView);
            time = itemView.findViewById(R.id.time_TextView);
        }
    }

    //Item监听
    public void onClickListener(MyItemClickListener listener) {
        // Replaces any earlier listener; passing null turns tap handling off.
        this.mListener = listener;
    }

    public interface MyItemClickListener {

        void onItemClick(View view, int position, int index, WarningMessageBean bean);
    }
}
