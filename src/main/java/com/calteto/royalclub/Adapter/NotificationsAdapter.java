/*
 * Lists payment records as notifications, showing each entry's remark and date in a
 * notification_data row. The list is given to the constructor and may later be swapped through
 * set_list, which redraws every row.
 */
package com.calteto.royalclub.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.R;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.PaymentResponseData;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.UserViewHolder> {

    private Context mCtx;
    private List<PaymentResponseData> userList;
    private api api;
    private OnItemClickListener mListener;

    public NotificationsAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Replaces the list and redraws every row; a null list would fail in getItemCount.
     */
    public void set_list( List<PaymentResponseData> userList){

        this.userList = userList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public interface OnItemClickListener{
        void onViewClick(int position,String b,int search);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.notification_data, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final PaymentResponseData data = userList.get(position);
        // Both fields are set on every bind, so recycled rows never show stale text.
        holder.TextRemark.setText(data.getRemark());
        holder.TextDate.setText(data.getDate());
    }

    @Override
    public int getItemCount() {
        // Counts the list most recently supplied.
        return userList.size();
    }

    /**
     * Finds the remark and date views once for each inflated row.
     */
    class UserViewHolder extends RecyclerView.ViewHolder{

        TextView TextRemark, TextDate;

        public UserViewHolder(View itemView,final OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
        }
    }
}
