/*
 * Shows wallet transactions in wallet_data rows, each with a remark, an amount with a currency
 * sign, and a date and time. Rows whose mode is withdraw or deposit get a set background and date
 * color. A date of exactly "1" marks a winner row with a trophy icon and a hidden date.
 */
package com.calteto.royalclub.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.R;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.PaymentResponseData;

import java.util.List;

public class WalletHistoryAdapter extends RecyclerView.Adapter<WalletHistoryAdapter.UserViewHolder> {

    private Context mCtx;
    private List<PaymentResponseData> userList;
    private api api;
    private OnItemClickListener mListener;

    public WalletHistoryAdapter(Context mCtx, List<PaymentResponseData> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Replaces the list and redraws every row; the list must be non-null for getItemCount.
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
        View view = inflater.inflate(R.layout.wallet_data, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final PaymentResponseData data = userList.get(position);

        // A null or empty mode skips the color step, so the row keeps the colors its recycled
        // holder had.
        if(!TextUtils.isEmpty(data.getMode())) {

            if (data.getMode().equals("withdraw")) {
                holder.div.setBackgroundColor(Color.parseColor("#f3d284"));
                holder.TextDate.setTextColor(Color.parseColor("#000000"));
            }if (data.getMode().equals("deposit")) {
                holder.div.setBackgroundColor(Color.parseColor("#f3d284"));
                holder.TextDate.setTextColor(Color.parseColor("#000000"));
            }
        }

        // The remark must be non-null; the word "Crossing" is shown as "Jodi", so "Crossing bet"
        // reads "Jodi bet".
        holder.TextRemark.setText(data.getRemark().replace("Crossing","Jodi"));
        holder.TextAmount.setText("\u20b9 "+data.getAmount());

        // A date of exactly "1" marks a winner row. That row gets the trophy icon and the date is
        // hidden, and the date text is still set afterwards. Other rows get no icon and the date.
        if (data.getDate().equals("1")) {
            holder.TextRemark.setCompoundDrawablesWithIntrinsicBounds(R.drawable.winner_new, 0, 0, 0);
            holder.TextDate.setVisibility(View.GONE);
        } else {
            holder.TextRemark.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.TextDate.setVisibility(View.VISIBLE);
        }

        // Two spaces separate date and time, for example "12-05  10:30".
        holder.TextDate.setText(data.getDate()+"  "+data.getTime());
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Looks up the row's remark, date, amount and background views once.
     */
    class UserViewHolder extends RecyclerView.ViewHolder{

        TextView TextRemark, TextDate, TextAmount;
        RelativeLayout div;

        public UserViewHolder(View itemView,final OnItemClickListener listner) {
            super(itemView);

            TextRemark = itemView.findViewById(R.id.remark);
            TextDate = itemView.findViewById(R.id.date);
            TextAmount = itemView.findViewById(R.id.amount);
            div = itemView.findViewById(R.id.div);
        }
    }
}
