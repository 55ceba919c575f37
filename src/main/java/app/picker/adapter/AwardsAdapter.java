/*
 * Shows a list of RaffleAwards as rows with a prize label and, in mode 1, an icon. showAmount and
 * mode are set in the constructor and read on every bind, so one instance formats every row the
 * same way. The list is kept as the caller's reference, so changes the caller makes to it are what
 * later binds read.
 */
package app.picker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;

import java.util.List;

import app.spin.helper.DebugLog;
import app.util.text.AppHelpers;

public class AwardsAdapter extends RecyclerView.Adapter{
    public List<RaffleAwards> awards;
    public RecyclerView recyclerView;
    public boolean showAmount;//show the "X amount" suffix for RaffleAwards
    public int mode;//1 shows a rotating icon per row

    public AwardsAdapter(Context context, RecyclerView recyclerView, List<RaffleAwards> awards,boolean showAmount,int mode) {
        this.awards = awards;
        this.recyclerView = recyclerView;
        this.showAmount = showAmount;
        this.mode = mode;
    }

    @Override
    public int getItemCount() {
        // The count comes straight from the shared list, so awards must be non-null before the
        // RecyclerView first asks for it.
        return awards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AwardsViewHolder mHolder = (AwardsViewHolder) holder;
        final RaffleAwards data = awards.get(position);
        // toString is called on every bound entry, so a null element in awards throws here.
        DebugLog.log("onBindViewHolder data="+data.toString());
        if (showAmount){
            // For example, prize "Pen" with amount 3 shows "Pen  X 3", with two spaces before the
            // X.
            mHolder.prizeText.setText(data.getPrize()+"  X " + data.getAmount());
        }else {
            mHolder.prizeText.setText(data.getPrize());
        }

        // Icons cycle every three rows: position 0 gets the raffle icon, 1 the wheel, 2 the card,
        // and position 5 gets the card again. In any other mode this method never sets iconView.
        if (mode ==1){
            int mod = position % 3;
            if (mod == 0) {
                mHolder.iconView.setImageResource(R.drawable.ic_raffle_white);
            } else if (mod == 1) {
                mHolder.iconView.setImageResource(R.drawable.ic_whee_white);
            } else if (mod == 2) {
                mHolder.iconView.setImageResource(R.drawable.ic_card_white);
            }
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.row_awards_item, parent, false);
        return new AwardsViewHolder(view);
    }

    public static class AwardsViewHolder extends RecyclerView.ViewHolder {
        public TextView prizeText;
        public ImageView iconView;

        public AwardsViewHolder(View itemView) {
            super(itemView);
            prizeText = itemView.findViewById(R.id.tv_prize);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
