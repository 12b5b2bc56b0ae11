/*
 * Shows a game's result history, one row per DashboardGameResult, built from the chart_new layout.
 * Each row shows the date together with the two result parts joined as one digit string, or a
 * blank when the second part is empty.
 */
package com.calteto.royalclub.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.R;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.DashboardGameResult;

import java.util.List;

public class GameResult extends RecyclerView.Adapter<GameResult.UserViewHolder> {

    private Context mCtx;
    private List<DashboardGameResult> userList;
    private api api;
    String ins;
    private OnItemClickListener mListener;

    /**
     * ins is stored here but not read by any code in this class.
     */
    public GameResult(Context mCtx, List<DashboardGameResult> userList,String ins) {
        this.mCtx = mCtx;
        this.userList = userList;
        this.ins = ins;
    }

    /**
     * Replaces the list and redraws every row; the list must not be null, because getItemCount
     * reads its size.
     */
    public void set_list( List<DashboardGameResult> userList){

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
        View view = inflater.inflate(R.layout.chart_new, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final DashboardGameResult data = userList.get(position);
        // The date is set on every bind, so a recycled row never keeps an old date.
        holder.TextDate.setText(data.getDate());

        // The digits are shown only when the second part is non-empty, as one followed by two with
        // no separator, for example "123" and "4" give "1234". Else a recycled row is cleared.
        if (!TextUtils.isEmpty(data.getTwo())) {
            holder.Textone.setText(data.getOne() + data.getTwo());
        } else {
            holder.Textone.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // Counts the list last given to the constructor or to set_list.
        return userList.size();
    }

    /**
     * Holds the date and digit views of a chart_new row.
     */
    class UserViewHolder extends RecyclerView.ViewHolder{

        TextView TextDate;
        TextView Textone;
        ImageView ImageViews;

        public UserViewHolder(View itemView,final OnItemClickListener listner) {
            super(itemView);

            TextDate = itemView.findViewById(R.id.date);
            Textone = itemView.findViewById(R.id.digit);

        }
    }
}
