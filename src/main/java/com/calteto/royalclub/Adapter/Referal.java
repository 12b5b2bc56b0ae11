/*
 * Binds DashboardGame entries to referal rows showing a logo, the name, open and close labels, two
 * results and a play or pause control. Each bind parses the open and close times and the current
 * time into same-day HH:mm Dates and shows play only when now lies strictly inside the window. A
 * close earlier than the open means the window runs past midnight. A play tap checks the time
 * again, calls uiRefersh and starts GameFinal with the game's name, times and maximum time.
 */
package com.calteto.royalclub.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.calteto.royalclub.GameFinal;
import com.calteto.royalclub.R;
import com.calteto.royalclub.Utility;
import com.calteto.royalclub.api.api;
import com.calteto.royalclub.model.DashboardGame;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Referal extends RecyclerView.Adapter<Referal.UserViewHolder> {

    private Context mCtx;
    private List<DashboardGame> userList;
    private api api;
    /**
     * The current time of the latest bind.
     */
    Date userDate;
    /**
     * Left null until setOnItemClickListener, so play clicks test it before calling uiRefersh.
     */
    private OnItemClickListener mListener;
    String type;

    public Referal(Context mCtx, List<DashboardGame> userList) {
        this.mCtx = mCtx;
        this.userList = userList;
    }

    /**
     * Replaces the list and redraws every row; getItemCount needs a non-null list.
     */
    public void set_list( List<DashboardGame> userList){

        this.userList = userList;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * This adapter calls uiRefersh only, just before it starts GameFinal.
     */
    public interface OnItemClickListener{
        void onViewClick(int position,String b,int search);
        void uiRefersh();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.referal, parent, false);
        return new UserViewHolder(view,mListener);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        final DashboardGame data = userList.get(position);
        holder.TextName.setText(data.getGame_name());
        // These labels come from time1 and time2, but the play decision uses open_time and
        // close_time.
        holder.TextTime1.setText("Open: " + data.getTime1());
        holder.TextTime2.setText("Close: " + data.getTime2());

        if (!TextUtils.isEmpty(data.getResult())) {
            holder.result1.setText(data.getResult());
        } else {
            holder.result1.setText("");
        }

        // TextUtils.isEmpty treats null as empty, so a missing second result also blanks the
        // field.
        if (!TextUtils.isEmpty(data.getResult2())) {
            holder.result2.setText(data.getResult2());
        } else {
            holder.result2.setText("");
        }

        // The logo is loaded into the holder's gameLogo.
        Utility.loadImage(mCtx,data.getGame_logo(),holder.gameLogo);



        // HH:mm parsing places every time on 1 January 1970, so comparisons ignore the date; the
        // play listener reuses this parser.
        SimpleDateFormat parser = new SimpleDateFormat("HH:mm");
        Date closeTime,openTime;
        try {

            closeTime = parser.parse(data.getClose_time());
            openTime = parser.parse(data.getOpen_time());

            Calendar rightNow = Calendar.getInstance();
            String Hr = String.valueOf(rightNow.get(Calendar.HOUR_OF_DAY));
            String Mm = String.valueOf(rightNow.get(Calendar.MINUTE));
            String currdate =  Hr+":"+Mm;
            // Now is rebuilt from hour and minute and parsed with the same pattern, to match the
            // market times.
            userDate = parser.parse(currdate);
            // Market spans midnight: open until 24:00, or from 00:00 up to close time
            if(openTime.after(closeTime)){
                // The lenient parser rolls 24:00 into the next day, later than every HH:mm value.
                // Example: open 21:00, close 01:00. At 00:30, which is before 01:00, the window is
                // 00:00 to 01:00; at 22:00 it is 21:00 to 24:00, and both show play.
                closeTime = parser.parse("24:00");
                if(userDate.before(parser.parse(data.getClose_time()))){
                    openTime = parser.parse("00:00");
                    closeTime = parser.parse(data.getClose_time());
                }
            }

            // Strict bounds: with open 10:00 and close 18:00, exactly 10:00 or 18:00 shows pause.
            if ((userDate.after(openTime)) && (userDate.before(closeTime))) {
                // Final copies let the listener keep this bind's window.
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
                                mListener.uiRefersh();
                            }
                            Intent intent = new Intent(mCtx, GameFinal.class);
                            intent.putExtra("game", "1");
                            intent.putExtra("gamename",data.getGame_name());
                            intent.putExtra("gamenamehindi", data.getGame_name_hindi());
                            intent.putExtra("opentime",data.getOpen_time());
                            intent.putExtra("closetime",data.getClose_time());
                            intent.putExtra("maxtime",data.getMax_time());
                            intent.putExtra("disabled","enable");
                            // Needed when mCtx is not an Activity context.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            mCtx.startActivity(intent);
                        } else {
                            Toast.makeText(mCtx,"Time Up !",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } else {
                // Outside the window only pause is visible, so a hidden play control cannot be
                // tapped.
                holder.pause.setVisibility(View.VISIBLE);
                holder.play.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // A parse failure is only logged, leaving the holder's play and pause as they were
            // last set.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    /**
     * Caches the referal row's views once per inflated row.
     */
    class UserViewHolder extends RecyclerView.ViewHolder{

        TextView TextName, TextTime1, TextTime2;
        LinearLayout play, pause;
        ImageView chart;
        TextView result1, result2;
        CircleImageView gameLogo;
        TextView closemarket;

        public UserViewHolder(View itemView,final OnItemClickListener listner) {
            super(itemView);

            TextName = itemView.findViewById(R.id.tv_title);
            TextTime1 = itemView.findViewById(R.id.time1);
            TextTime2 = itemView.findViewById(R.id.time2);
            play = itemView.findViewById(R.id.play);
            pause = itemView.findViewById(R.id.pause);
            result1 = itemView.findViewById(R.id.result1);
            result2 = itemView.findViewById(R.id.result2);
            gameLogo = itemView.findViewById(R.id.game_logo);
        }
    }
}
