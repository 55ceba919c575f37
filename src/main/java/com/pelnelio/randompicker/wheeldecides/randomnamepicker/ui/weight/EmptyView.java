/*
 * Holds a placeholder that swaps between an empty panel, with a message and a retry button, and a
 * loading panel, both inflated from layout_empty. Pressing retry switches to loading and calls the
 * registered OnRefreshListener. The caller then settles the state with showEmpty, showLoading or
 * stopLoading, or hides the view.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class EmptyView extends RelativeLayout {
    public View rootView;
    public View emptyLayout;
    public View loadingLayout;
    public TextView messageText;
    public View retryButton;
    public OnRefreshListener refreshListener;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Inflates layout_empty into this view and caches its parts; the panel fields stay null until
     * this runs, so showEmpty, showLoading and setMessage depend on it.
     */
    public final void initView(Context context){
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_empty, this);
        emptyLayout = rootView.findViewById(R.id.empty_root);
        loadingLayout = rootView.findViewById(R.id.loading_view);
        messageText = rootView.findViewById(R.id.message);
        retryButton = rootView.findViewById(R.id.retry_btn);
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown before the callback runs, so a listener that calls showEmpty at
                // once still ends on the empty panel.
                emptyLayout.setVisibility(GONE);
                loadingLayout.setVisibility(VISIBLE);
                if(refreshListener != null){
                    refreshListener.onRefresh();
                }
            }
        });
    }

    public void showEmpty(){
        emptyLayout.setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
    }

    public void showLoading(){
        emptyLayout.setVisibility(GONE);
        loadingLayout.setVisibility(VISIBLE);
    }

    /**
     * Leaves the empty state (message and retry) showing, as showEmpty does; a caller that has
     * content hides the whole view.
     */
    public void stopLoading(){
        showEmpty();
    }

    public void setMessage(String message){
        messageText.setText(message);
    }

    /**
     * Replaces any earlier listener; passing null makes retry only show loading.
     */
    public void setOnRefreshLitener(OnRefreshListener listener){
        refreshListener = listener;
    }

    public interface OnRefreshListener{
        void onRefresh();
    }

}
