/*
 * Holds a country row's flag image and its name and dial-code text views, looked up once when the
 * holder is built.
 */
package app.country.picker;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sahooz.library.countrypicker.R;

public class CountryViewHolder extends RecyclerView.ViewHolder {

    public ImageView flagView;
    public TextView nameView;
    public TextView codeView;

    public CountryViewHolder(View itemView) {
        super(itemView);
        flagView = itemView.findViewById(R.id.iv_flag);
        nameView = itemView.findViewById(R.id.tv_name);
        codeView = itemView.findViewById(R.id.tv_code);
    }
}
