/*
 * Binds a list of DashboardGame entries to greferal rows that show the name, open and close
 * labels, two results, a chart button and a play or pause control. Each bind compares the current
 * time of day with the row's open and close times, treating a close earlier than the open as a
 * market that runs past midnight. Chart opens the Chart screen with the row's chart list. Play,
 * wired only when the window is open at bind time, checks the time again, calls uiRefershcall and
 * opens GameFinal.
 */
package com.calteto.royalclub.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.Chart;
import com.calteto.royalclub.GameFinal;
import com.calteto.royalclub.R;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.DashboardGame;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class GReferal extends RecyclerView.Adapter<GReferal.UserViewHolder> {

    private Context mCtx;
    private List<DashboardGame> userList;
    private api api;
    String para = null;
    /**
     * The current time of the latest bind.
     */
    Date userDate;
    /**
     * Set by setOnItemClickListener and may stay null, so play clicks check it before calling it.
     */
    private OnItemClickListener mListener;

    public GReferal(Context mCtx, List<DashboardGame> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
        para = null;
    }

    /**
     * Replaces the list and redraws every row; getItemCount reads this list directly, so it must
     * not be null.
     */
    public void set_list( List<DashboardGame> userList){

        this.userList = userList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * Of these two methods, this adapter calls only uiRefershcall, after a play click passes the
     * time check.
     */
    public interface OnItemClickListener{
        void onViewClick(int position,String b,int search);
        void uiRefershcall();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.greferal, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final DashboardGame data = userList.get(position);
        holder.TextName.setText(data.getGame_name());
        // The labels show time1 and time2, while the play window below comes from open_time and
        // close_time.
        holder.TextTime1.setText("Open \n"+data.getTime1());
        holder.TextTime2.setText("Close \n"+data.getTime2());


        // An empty result clears the text that a recycled row showed before.
        if (!TextUtils.isEmpty(data.getResult())) {
            holder.result1.setText(data.getResult());
        } else {
            holder.result1.setText("");
        }

        // TextUtils.isEmpty is also true for null, so a missing second result clears the field
        // too.
        if (!TextUtils.isEmpty(data.getResult2())) {
            holder.result2.setText(data.getResult2());
        } else {
            holder.result2.setText("");
        }

        holder.chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(mCtx, Chart.class);
                intent.putExtra("ins","1");
                // The chart list must really be Serializable, or this cast fails when the button
                // is tapped.
                intent.putExtra("list", (Serializable) data.getChart());
                intent.putExtra("gamename",data.getGame_name());
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mCtx.startActivity(intent);

            }
        });


        // Parsing with HH:mm yields Dates on 1 January 1970, so only the time of day is compared;
        // the click listener below reuses this parser.
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
        Date closeTime,openTime;
        try {

            closeTime = parser.parse(data.getClose_time());
            openTime = parser.parse(data.getOpen_time());

            Calendar rightNow = Calendar.getInstance();
            String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
            String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));
            String currdate =  Hr+":"+Mm;
            // The hour and minute are rebuilt as text and parsed with the same pattern, so
            // userDate falls on the same day as openTime and closeTime.
            userDate = parser.parse(currdate);
            // Market spans midnight: open until 24:00, or from 00:00 up to close time
            if(openTime.after(closeTime)){
                // The lenient parser rolls 24:00 over to the next day's midnight, which is later
                // than any HH:mm value. Example: open 22:00, close 02:00. At 23:00 the window is
                // 22:00 to 24:00; at 01:30 the window is 00:00 to 02:00; at 12:00 neither window
                // holds the time.
                closeTime = parser.parse("24:00");
                if(userDate.before(parser.parse(data.getClose_time()))){
                    openTime = parser.parse("00:00");
                    closeTime = parser.parse(data.getClose_time());
                }
            }

            // Both bounds are strict. With open 09:00 and close 17:00, 09:00 shows pause and 09:01
            // shows play.
            if ((userDate.after(openTime)) && (userDate.before(closeTime))) {
                // Final copies let the click listener keep this bind's window.
                final Date finalOpenTime = openTime;
                final Date finalCloseTime = closeTime;
                holder.pause.setVisibility(View.GONE);
                holder.play.setVisibility(View.VISIBLE);

                holder.play.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The click checks this row's window again at the time of the click, and
                        // shows "Time Up !" when the market has closed since the bind.
                        Date clickDate = userDate;
                        try {
                            clickDate = parser.parse(parser.format(new Date()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if ((clickDate.after(finalOpenTime)) && (clickDate.before(finalCloseTime))) {

                            if(mListener != null) {
                                // The refresh runs before GameFinal starts, and only after the
                                // time check passes.
                                mListener.uiRefershcall();
                            }
                            Intent intent = new Intent(mCtx, GameFinal.class);
                            intent.putExtra("game", "1");
                            intent.putExtra("gamename",data.getGame_name());
                            intent.putExtra("gamenamehindi", data.getGame_name_hindi());
                            intent.putExtra("opentime",data.getOpen_time());
                            intent.putExtra("closetime",data.getClose_time());
                            intent.putExtra("maxtime",data.getMax_time());
                            intent.putExtra("disabled","enable");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mCtx.startActivity(intent);
                        } else {
                            Toast.makeText(mCtx,"Time Up !",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                holder.pause.setVisibility(View.VISIBLE);
                holder.play.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // An unparseable open, close or current time is only logged, so the row keeps the play
            // and pause visibility its holder last had.
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Caches the row's views once, so each bind skips findViewById.
     */
    class UserViewHolder extends RecyclerView.ViewHolder{

        TextView TextName, TextTime1, TextTime2;
        TextView play, pause;
        ImageView chart;
        TextView result1, result2;

        public UserViewHolder(View itemView,final OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.gamename);
            TextTime1 = itemView.findViewById(R.id.time1);
            TextTime2 = itemView.findViewById(R.id.time2);
            play = itemView.findViewById(R.id.play);
            pause = itemView.findViewById(R.id.pause);
            result1 = itemView.findViewById(R.id.result1);
            result2 = itemView.findViewById(R.id.result2);
            chart = itemView.findViewById(R.id.chart);
        }
    }
}
