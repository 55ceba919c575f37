/*
 * Lets the user type or edit one piece of text, with its title, initial value and length cap taken
 * from the launching intent's "title", "text" and "maxlength" extras. CounterTextWatcher keeps the
 * counter in step with edits. The toolbar navigation cancels through CancelClickListener and the
 * confirm view saves through InputSaveListener; all three are built on this activity.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import app.ui.listener.BaseActivity;
import app.ui.listener.CancelClickListener;
import app.ui.listener.CounterTextWatcher;
import app.ui.listener.InputSaveListener;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;

public class InputActivity extends BaseActivity {
    public EditText editText;
    public TextView counterView;
    public View confirmView;
    public TextView titleView;

    /**
     * Default length cap; with no intent, no filter is set and the counter keeps its layout text.
     */
    public int maxLength = 500;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input);
        AppUtils.setStatusBarColor(this, Color.WHITE);
        AppUtils.setLightStatusBar(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // 移除默认的Title
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        // 设置Toolbar导航点击事件
        toolbar.setNavigationOnClickListener(new CancelClickListener(this));


        titleView = findViewById(R.id.tv_input_title);
        editText = findViewById(R.id.et_input);
        editText.addTextChangedListener(new CounterTextWatcher(this));

        counterView = findViewById(R.id.tv_count);
        confirmView = findViewById(R.id.tv_confirm);
        // 设置监听器
        confirmView.setOnClickListener(new InputSaveListener(this));

        //获取数据
        Intent intent = getIntent();
        if (intent != null) {
            String title = intent.getStringExtra("title");
            // The same title is used as heading and as hint; a missing or empty title leaves the
            // layout's defaults in place.
            if (!TextUtils.isEmpty(title)) {
                titleView.setText(title);
                editText.setHint(title);
            }

            String text = intent.getStringExtra("text");
            // A missing or empty "text" extra leaves the field empty, so the counter starts at 0.
            if (!TextUtils.isEmpty(text)) {
                editText.setText(text);
            }

            // The filter caps typed and pasted text. The counter starts as the current length,
            // "/" and the limit, e.g. "0/500".
            maxLength = intent.getIntExtra("maxlength", 500);
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            // Example: initial text "abc" with a "maxlength" of 20 gives the counter "3/20".
            String counterText = new StringBuilder().append(editText.length()).append("/")
                    .append(maxLength).toString();

            counterView.setText(counterText);
        }
        logEvent("Input_ui_start");
    }

}
