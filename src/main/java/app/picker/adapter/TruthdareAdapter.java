/*
 * Lists truth-or-dare categories, each row with a title, description, icon, Pro badge, selection
 * check badge and action button. Category ids 2, 3 and 4 are built-in rows with fixed strings and
 * icons. Any other id is either the system upload row or a user category showing its own title.
 * Selection lives on each TruthdareCategory: TruthdareCategoryClickListener toggles it and
 * getSelectedCategories collects it. TruthdareAddClickListener handles the action button and
 * passes on the mode given here.
 */
package app.picker.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.TruthdareCategory;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.BeveLabelView;

import java.util.ArrayList;
import java.util.List;

import app.util.text.AppHelpers;
import app.spin.helper.PrefStore;

public class TruthdareAdapter extends RecyclerView.Adapter {
    /**
     * Backing list read by index; selection flags are stored on these objects, so they survive
     * view recycling.
     */
    public List<TruthdareCategory> categories;
    public ItemClickCallback clickListener;
    /**
     * Used for strings and the pro check, and by the listeners to open screens; for category 2,
     * TruthdareAddClickListener casts it to TDAddPlayerActivity.
     */
    public Activity activity;
    public RecyclerView recyclerView;
    /**
     * Not used when binding; TruthdareAddClickListener passes it to AppUtils.openTruthOrDare.
     */
    public int mode;

    public TruthdareAdapter(Activity activity, RecyclerView recyclerView, List<TruthdareCategory> categories, int mode) {
        this.activity = activity;
        this.categories = categories;
        this.recyclerView = recyclerView;
        this.mode = mode;
    }

    /**
     * Builds a new list of the selected categories in list order; a null or empty backing list
     * gives an empty result, never null.
     */
    public List<TruthdareCategory> getSelectedCategories() {
        List<TruthdareCategory> result = new ArrayList<>();
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                TruthdareCategory category = categories.get(i);
                if (category.isSelect()) {
                    result.add(categories.get(i));
                }
            }
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        TruthdareHolder truthdareHolder = (TruthdareHolder) holder;
        TruthdareCategory category = categories.get(position);
        // Read on every bind, so a change of pro status appears once rows are rebound.
        boolean isPro = PrefStore.getInstance(activity).isProVersion();
        // Reset to the book icon first because holders are reused; only the fallback branch
        // switches it to the edit icon.
        truthdareHolder.actionButton.setImageResource(R.drawable.ic_book);
        if (category.getCategoryId() == 2) {
            truthdareHolder.titleView.setText(activity.getString(R.string.couple_title));
            truthdareHolder.descriptionView.setText(activity.getString(R.string.couple_description));
            truthdareHolder.iconView.setImageResource(R.drawable.ic_couple_icon);
            truthdareHolder.proBadge.setVisibility(View.GONE);
        } else if (category.getCategoryId() == 3) {
            truthdareHolder.titleView.setText(activity.getString(R.string.adult_title));
            truthdareHolder.descriptionView.setText(activity.getString(R.string.adult_description));
            truthdareHolder.iconView.setImageResource(R.drawable.ic_adult_icon);
            // Ids 3 and 4 show the Pro badge only when the user lacks pro; id 2 never shows it.
            if (isPro) {
                truthdareHolder.proBadge.setVisibility(View.GONE);
            } else {
                truthdareHolder.proBadge.setText("Pro");
                truthdareHolder.proBadge.setVisibility(View.VISIBLE);
            }
        } else if (category.getCategoryId() == 4) {
            truthdareHolder.titleView.setText(activity.getString(R.string.party_title));
            truthdareHolder.descriptionView.setText(activity.getString(R.string.party_description));
            truthdareHolder.iconView.setImageResource(R.drawable.ic_party_icon);
            if (isPro) {
                truthdareHolder.proBadge.setVisibility(View.GONE);
            } else {
                truthdareHolder.proBadge.setText("Pro");
                truthdareHolder.proBadge.setVisibility(View.VISIBLE);
            }
        } else {
            // For any id other than 2, 3 or 4: isSystem 1 marks the upload row, and any other
            // value marks a user category that uses its own title.
            if (category.getIsSystem() == 1) {
                truthdareHolder.titleView.setText(activity.getString(R.string.upload_for_all));
                truthdareHolder.descriptionView.setText(activity.getString(R.string.upload_for_all_description));
                truthdareHolder.iconView.setImageResource(R.drawable.td_icon_add2);
                truthdareHolder.proBadge.setVisibility(View.GONE);
            } else {
                truthdareHolder.titleView.setText(category.getTitle());
                truthdareHolder.descriptionView.setText(activity.getString(R.string.create_with_truth_or_dare));
                truthdareHolder.iconView.setImageResource(R.drawable.ic_custom_icon);
                truthdareHolder.proBadge.setVisibility(View.GONE);
            }
            truthdareHolder.actionButton.setImageResource(R.drawable.ic_edit);
        }
        // Set both ways because a recycled holder may still show another row's badge.
        if (category.isSelect()) {
            truthdareHolder.checkBadge.setVisibility(View.VISIBLE);
        } else {
            truthdareHolder.checkBadge.setVisibility(View.GONE);
        }
        // The listeners hold the category object itself, so a toggle changes the same bean that
        // getSelectedCategories reads.
        truthdareHolder.itemView.setOnClickListener(new TruthdareCategoryClickListener(this, category, position, truthdareHolder));
        truthdareHolder.actionButton.setOnClickListener(new TruthdareAddClickListener(this, category));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = AppHelpers.inflateLayout(parent, R.layout.item_truthdare, parent, false);
        return new TruthdareAdapter.TruthdareHolder(view);
    }

    public static class TruthdareHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView descriptionView;
        public ImageView iconView;
        public BeveLabelView proBadge;
        public BeveLabelView checkBadge;
        public ImageView actionButton;

        public TruthdareHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            descriptionView = itemView.findViewById(R.id.description);
            iconView = itemView.findViewById(R.id.icon);
            proBadge = itemView.findViewById(R.id.pro_badge);
            checkBadge = itemView.findViewById(R.id.check_badge);
            actionButton = itemView.findViewById(R.id.action_button);
        }
    }
}
