/*
 * Builds a new raffle from a form, or shows a raffle passed in through the intent for editing, and
 * then submits it. onCreate either fills the form from that raffle, locking most rows, or starts
 * an empty bean with one blank prize. Row taps reach onItemClick, which opens choice, phone,
 * text-input or date-time dialogs. Text-input results come back through onActivityResult, while
 * the picker callback and dialog listeners leave their values in row tags. Save in onClick checks
 * the rows, copies them into the shared raffleBean and opens a submit dialog; the static helpers
 * let listeners toggle loading, post results to the UI thread and share the result.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.activity;

import core.lib.media.source.extractor.AppUtils;
import com.google.gson.JsonObject;
import app.util.text.AppHelpers;
import app.country.picker.data.CountryPicker;
import app.spin.helper.DebugLog;
import app.ui.listener.BaseActivity;
import app.ui.listener.DismissClickListener;
import app.ui.listener.DismissFinishListener;
import app.ui.listener.FinishOnClickListener;
import app.ui.listener.RaffleDialogListener;
import app.ui.listener.RaffleMethodChooser;
import app.ui.listener.RaffleResultRunnable;
import app.ui.listener.RaffleSubmitListener;
import app.ui.listener.SimpleDismissListener;
import app.ui.listener.SpinDialogListener;
import app.picker.adapter.AwardAdapter;
import app.ui.dialog.ChoiceDialog2;
import app.ui.dialog.MessageDialog2;
import app.ui.dialog.PhoneDialog;
import app.raffle.module.core.base.ui.picker.listener.DaySelectListener;
import app.raffle.module.core.base.ui.picker.listener.HourSelectListener;
import app.raffle.module.core.base.ui.picker.listener.MinuteSelectListener;
import app.raffle.module.core.base.ui.picker.listener.MonthSelectListener;
import app.raffle.module.core.base.ui.picker.listener.YearSelectListener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sahooz.library.countrypicker.Language;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.R;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleAwards;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBean;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean.RaffleBeanResp;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.RaffleInfoItem;
import com.pelnelio.randompicker.wheeldecides.randomnamepicker.ui.weight.date.DateTimePicker;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;

/**
 * Buttons report to onClick, and rows registered with setOnItemCallBack report their view id to
 * onItemClick, so both switch on layout ids.
 */
public class CreateRaffleActivity extends BaseActivity implements View.OnClickListener, RaffleInfoItem.OnItemCallBack {

    /**
     * Loading indicator that setLoading shows or hides together with enabling or disabling the two
     * save buttons.
     */
    public View progressView;

    public RecyclerView awardsList;
    public View addPrizeButton;
    public View saveButton;
    public View saveTopButton;

    /**
     * Form rows: pickers and dialogs put a picked value in a row's tag and its display text in the
     * desc, and save reads the tags back; the sponsor name and people count are read from the
     * row's own edit text instead.
     */
    public RaffleInfoItem drawTimeItem;
    public RaffleInfoItem methodItem;
    public RaffleInfoItem reachItem;

    public RaffleInfoItem sponsorPhoneItem;
    public RaffleInfoItem confirmItem;

    public RaffleInfoItem sponsorItem;
    public RaffleInfoItem eventDescItem;

    public RaffleInfoItem prizeDescItem;
    public RaffleInfoItem showNumberItem;

    public RaffleInfoItem receiveItem;
    public EditText titleEdit; //title

    /**
     * Prize list handed to awardsAdapter; in new mode the same reference is also set as the bean's
     * awards config.
     */
    public List<RaffleAwards> awardsCfg;
    /**
     * Raffle being built or edited; the form writes into it, and save checks it before the submit
     * dialog opens.
     */
    public RaffleBean raffleBean;

    public AwardAdapter awardsAdapter;

    /**
     * Set true only when onCreate finds a raffleBean extra; it locks most rows and makes save skip
     * the prize, method, sponsor, phone and receive checks.
     */
    public boolean isEdit;
    public View tutorialButton;

    /**
     * The request result may arrive off the main thread, and Android views can only be touched on
     * the UI thread, so the result is wrapped in a runnable posted there.
     */
    public static void handleRequestResult(CreateRaffleActivity activity, JsonObject response, boolean isSuccess) {
        DebugLog.log("responeseRunUI flag=" + isSuccess);
        activity.runOnUiThread(new RaffleResultRunnable(activity, isSuccess, response));
    }

    /**
     * done=true hides the progress view and enables both save buttons; done=false shows it and
     * disables them, so a second save can't start while one is pending.
     */
    public static void setLoading(CreateRaffleActivity activity, boolean done) {
        if (done) activity.progressView.setVisibility(View.GONE);
        else activity.progressView.setVisibility(View.VISIBLE);

        activity.saveButton.setEnabled(done);
        activity.saveTopButton.setEnabled(done);
    }

    public static void shareRaffle(CreateRaffleActivity activity, RaffleBeanResp response) {
        // A null response shares nothing and logs no event.
        if (response != null) {
            activity.logEvent("CreateRaffle_share");

            String title = activity.getString(R.string.app_name);
            String sharTxt = activity.getString(R.string.share_title);

            // Store listing link built from this app's package name.
            String googleUrl = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
            DebugLog.log("shareRaffle googleUrl=" + googleUrl);
            // Wraps the raffle's share code in a fixed marker pattern, filling the {} placeholder.
            String code = AppHelpers.format("#\u00c0\u00c0 {} \u0160\u0160#", new Object[]{response.getShareCode()});
            DebugLog.log("shareRaffle code=" + code);
            // The share_message resource takes four arguments in this order: app name, raffle
            // title, wrapped code, store link.
            String message = AppHelpers.formatText(activity.getString(R.string.share_message),
                    new Object[]{title, response.getRaffleTitle(), code, googleUrl});
            DebugLog.log("shareRaffle message=" + message);

            AppUtils.shareText(activity, message, sharTxt);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_raffle);

        // A serialized raffleBean extra switches the screen into edit mode; without one the form
        // starts empty.
        Intent intent = getIntent();
        if (intent != null) {
            Object bean = intent.getSerializableExtra("raffleBean");
            if (bean != null) {
                // The extra is cast to the response type and stored directly in the RaffleBean
                // field, then its id is copied into the raffle id.
                RaffleBeanResp response = (RaffleBeanResp) bean;
                this.raffleBean = response;
                raffleBean.setRaffleId(response.getId());
                this.isEdit = true;
            }
        }

        // Failure to load the country data is only logged, and the screen carries on.
        try {
            CountryPicker.setLanguage(this, Language.ENGLISH);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Toolbar toolbar = findViewById(R.id.actionbar);
        // The title is blanked so the toolbar shows only the navigation control, which closes the
        // activity.
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new FinishOnClickListener(this));

        this.awardsList = findViewById(R.id.awards_list);
        this.addPrizeButton = findViewById(R.id.add_prize);
        addPrizeButton.setOnClickListener(this);

        methodItem = findViewById(R.id.raffle_method);
        methodItem.setOnItemCallBack(this);

        reachItem = findViewById(R.id.reach_text);
        reachItem.setOnItemCallBack(this);

        sponsorPhoneItem = findViewById(R.id.sponsor_phone);
        sponsorPhoneItem.setOnItemCallBack(this);
        confirmItem = findViewById(R.id.confirm_code);
        confirmItem.setOnItemCallBack(this);

        drawTimeItem = findViewById(R.id.draw_time);
        drawTimeItem.setOnItemCallBack(this);

        // Sponsor name is a typed field capped at 30 characters; save reads this typed text.
        sponsorItem = findViewById(R.id.sponsor_name);
        sponsorItem.setEtInputType(InputType.TYPE_CLASS_TEXT);
        sponsorItem.setEtMaxLength(30);

        eventDescItem = findViewById(R.id.event_desc);
        eventDescItem.setOnItemCallBack(this);

        prizeDescItem = findViewById(R.id.prize_desc);
        prizeDescItem.setOnItemCallBack(this);

        showNumberItem = findViewById(R.id.show_number);
        showNumberItem.setOnItemCallBack(this);

        receiveItem = findViewById(R.id.receive_way);
        receiveItem.setOnItemCallBack(this);

        titleEdit = findViewById(R.id.title_edit);

        saveButton = findViewById(R.id.save);
        saveTopButton = findViewById(R.id.save_top);

        saveButton.setOnClickListener(this);
        saveTopButton.setOnClickListener(this);

        progressView = findViewById(R.id.progress);

        tutorialButton = findViewById(R.id.tutorial_layout);
        tutorialButton.setOnClickListener(this);

        // Edit mode: shows the stored values and disables the rows that can't change, leaving
        // title, descriptions and the show-number switch editable.
        if (isEdit && raffleBean != null) {
            //edit
            titleEdit.setText(raffleBean.getRaffleTitle());

            this.awardsCfg = raffleBean.getAwardsCfg();

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            awardsList.setLayoutManager(layoutManager);
            awardsAdapter = new AwardAdapter(this, awardsList, awardsCfg);
            // Locked adapter for the existing prizes, and the add button is disabled, so the prize
            // list stays as loaded.
            awardsAdapter.locked = true;
            awardsList.setAdapter(awardsAdapter);

            this.addPrizeButton.setEnabled(false);

            methodItem.setEnable(false);
            reachItem.setEnable(false);

            String[] methodTxt = {
                    getString(R.string.draw_time),
                    getString(R.string.reched_numb)
            };
            // Stored method 2 means a draw at a set time and 3 means a draw once enough people
            // join; each fills the reach row with its matching value.
            int method = raffleBean.getRaffleMethod();
            if (method == 2) {
                methodItem.setDesc(methodTxt[0]);

                reachItem.setTitle(getString(R.string.reach_time));
                RaffleBean.RaffleInfo raffleInfo = raffleBean.getRaffleInfo();
                // The stored reach time is formatted for display.
                String timeText = AppHelpers.formatDateTime(raffleInfo.reachedTime);
                reachItem.setDesc(timeText);
            } else if (method == 3) {
                methodItem.setDesc(methodTxt[1]);

                reachItem.setTitle(getString(R.string.reach_numbers));
                RaffleBean.RaffleInfo raffleInfo = raffleBean.getRaffleInfo();
                reachItem.setDesc(String.valueOf(raffleInfo.reachedPeople));
            }

            sponsorItem.setEnable(false);
            sponsorItem.setDesc(raffleBean.getSponsor());

            sponsorPhoneItem.setEnable(false);
            sponsorPhoneItem.setDesc(raffleBean.getSponsorPhone());

            receiveItem.setEnable(false);
            // The receive ways array is indexed 0 to 3 in the same order save uses to fill these
            // fields, and the first non-empty field wins.
            RaffleBean.ReceiveInfo receiveInfo = raffleBean.getReceiveInfo();
            String[] receiveArr = getResources().getStringArray(R.array.receive_ways);

            if (receiveInfo != null) {
                if (!TextUtils.isEmpty(receiveInfo.facebook)) {
                    receiveItem.setTitle(receiveArr[0]);
                    receiveItem.setDesc(receiveInfo.facebook);
                } else if (!TextUtils.isEmpty(receiveInfo.linkin)) {
                    receiveItem.setTitle(receiveArr[1]);
                    receiveItem.setDesc(receiveInfo.linkin);
                } else if (!TextUtils.isEmpty(receiveInfo.twitter)) {
                    receiveItem.setTitle(receiveArr[2]);
                    receiveItem.setDesc(receiveInfo.twitter);
                } else if (!TextUtils.isEmpty(receiveInfo.whatsapp)) {
                    receiveItem.setTitle(receiveArr[3]);
                    receiveItem.setDesc(receiveInfo.whatsapp);
                }
            }

            // Empty descriptions leave the rows at their default text.
            if (!TextUtils.isEmpty(raffleBean.getEventDesc()))
                eventDescItem.setDesc(raffleBean.getEventDesc());
            if (!TextUtils.isEmpty(raffleBean.getPrizeDesc()))
                prizeDescItem.setDesc(raffleBean.getPrizeDesc());

            showNumberItem.setChecked(raffleBean.isShowNumber());
        } else {
            //add new
            if (raffleBean == null) {
                this.raffleBean = new RaffleBean();
            }
            if (awardsCfg == null) {
                this.awardsCfg = new ArrayList<>();
                raffleBean.setAwardsCfg(this.awardsCfg);
            }

            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            awardsList.setLayoutManager(layoutManager);

            awardsAdapter = new AwardAdapter(this, awardsList, awardsCfg);
            // Starts the list with one blank prize of amount 1, so the user has a row to type
            // into.
            if (awardsAdapter.awards != null) {
                RaffleAwards awards = new RaffleAwards();
                awards.setAmount(1);
                awardsAdapter.awards.add(awards);
            }
            awardsList.setAdapter(awardsAdapter);

            // Maps stored methods to dialog indexes: 2 becomes 0 (time) and 3 becomes 1 (people
            // count).
            int method = raffleBean.getRaffleMethod();

            if (method == 2) method = 0;
            else if (method == 3) method = 1;

            String[] methodTxt = {
                    getString(R.string.draw_time),
                    getString(R.string.reched_numb)
            };
            // The time method shows the current time as display text only and hides the edit
            // field; the tag that save reads is set only by the picker callback.
            if (method == 0) {
                methodItem.setDesc(methodTxt[0]);

                reachItem.setTitle(getString(R.string.reach_time));
                String timeText = AppHelpers.formatDateTime(AppHelpers.now());
                reachItem.setDesc(timeText);
                reachItem.setEtVisibility(View.GONE);
            } else if (method == 1) {
                methodItem.setDesc(methodTxt[1]);

                reachItem.setTitle(getString(R.string.reach_numbers));
                reachItem.setEtHintText(getString(R.string.people_hint));
                reachItem.setEtVisibility(View.VISIBLE);
            }

            showNumberItem.setChecked(raffleBean.isShowNumber());
        }

        logEvent("CreateRaffle_ui_start");
    }

    /**
     * Clears focus from whatever view holds it, called before handling taps and on resume.
     */
    public final void clearCurrentFocus() {
        View focused = this.getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    @Override
    public void onItemClick(int id) {
        clearCurrentFocus();
        switch (id) {
            case R.id.raffle_method: {
                // Same 2→0, 3→1 mapping as onCreate, so the dialog opens with the current method
                // checked.
                int method = raffleBean.getRaffleMethod();
                if (method == 2) method = 0;
                else if (method == 3) method = 1;

                String[] methods = {
                        getString(R.string.draw_time),
                        getString(R.string.reched_numb)
                };
                AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                // Picking a choice goes to RaffleMethodChooser with the label array; the negative
                // button only dismisses.
                dialog.setSingleChoiceItems(methods, method, new RaffleMethodChooser(this, methods));
                dialog.setNegativeButton(getString(R.string.generic_dismiss), new DismissClickListener(this));

                Dialog dialog1 = dialog.create();
                dialog1.setCanceledOnTouchOutside(true);
                dialog1.show();
            }
            break;
            case R.id.reach_text: {
                // Only the time method opens a picker here; for the count method the user types in
                // the row's own field.
                int type = raffleBean.getRaffleMethod();
                if (type == 2) {
                    showDateTimePicker(reachItem);
                }
            }
            break;
            case R.id.draw_time: {
                showDateTimePicker(drawTimeItem);
            }
            break;
            case R.id.confirm_code: {
                // Information dialog with a single OK button and no negative button.
                MessageDialog2 dialog = new MessageDialog2(this);
                dialog.titleText = getString(R.string.confirm_code);
                dialog.messageText = getString(R.string.confirm_content);
                dialog.setPositiveText(getString(R.string.generic_ok));
                dialog.hideNegative = true;

                dialog.listener = new SimpleDismissListener(this, dialog);

                dialog.show();
            }
            break;
            case R.id.sponsor_phone: {
                // Phone entry dialog; save needs a tag on sponsorPhoneItem before it proceeds.
                PhoneDialog dialog = new PhoneDialog(this);
                dialog.titleText = getString(R.string.sponsor_phone);
                dialog.messageText = getString(R.string.input_phone_hint);
                dialog.listener = new SpinDialogListener(this, dialog);
                dialog.show();
            }
            break;
            case R.id.sponsor_name: {
                // Opens text input capped at 30 characters with the current value prefilled;
                // request code 1000 routes the result back to the sponsor row in onActivityResult.
                String desc = raffleBean.getSponsor();
                AppUtils.openInput(this, 30, getString(R.string.input_sponsor), desc, 1000);
            }
            break;
            case R.id.receive_way: {
                // A previous choice kept in the row's tag is preselected so reopening keeps it;
                // RaffleDialogListener receives the dialog's result.
                ChoiceDialog2.ChoiceItem item = (ChoiceDialog2.ChoiceItem) receiveItem.getTag();
                ChoiceDialog2 dialog = new ChoiceDialog2(this);
                if (item != null) dialog.selectedItem = item;
                dialog.callback = new RaffleDialogListener(this, dialog);
                dialog.show();
            }
            break;
            case R.id.event_desc: {
                // Descriptions allow 500 characters; codes 1001 and 1002 tell event and prize
                // results apart in onActivityResult.
                String desc = raffleBean.getEventDesc();
                AppUtils.openInput(this, 500, getString(R.string.input_event_desc), desc, 1001);
            }
            break;
            case R.id.prize_desc: {
                String desc = raffleBean.getPrizeDesc();
                AppUtils.openInput(this, 500, getString(R.string.input_prize_desc), desc, 1002);
            }
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned Intent nothing changes; resultCode is not consulted, so any returned
        // Intent is applied.
        if (data == null) return;

        // Text from the input screen under the "content" key, written both to the row and straight
        // into the bean.
        String result = data.getStringExtra("content");

        if (requestCode == 1000) {
            this.sponsorItem.setDesc(result);
            raffleBean.setSponsor(result);
        } else if (requestCode == 1001) {
            this.eventDescItem.setDesc(result);
            raffleBean.setEventDesc(result);
        } else if (requestCode == 1002) {
            this.prizeDescItem.setDesc(result);
            raffleBean.setPrizeDesc(result);
        }
    }

    public final void showDateTimePicker(final RaffleInfoItem item) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        Date beginDate = null;
        Date selectDate = null;
        Date endDate = null;

        // Lower bound of the picker, built from the current time.
        Calendar minCal = Calendar.getInstance();

        beginDate = minCal.getTime();

        minCal.set(Calendar.MONTH, minCal.get(Calendar.MONTH));
        minCal.set(Calendar.DAY_OF_MONTH, minCal.get(Calendar.DAY_OF_MONTH));
        minCal.set(Calendar.HOUR_OF_DAY, minCal.get(Calendar.HOUR_OF_DAY));
        // round the minutes up to the next multiple of ten
        int min = minCal.get(Calendar.MINUTE);
        // For 14:37, res is 7 and min becomes 40; 14:55 becomes 60, which the lenient Calendar
        // rolls to 15:00; 14:30 stays as it is.
        int res = min % 10;
        if (res != 0) min = (10 - res) + min;
        minCal.set(Calendar.MINUTE, min);

        beginDate = minCal.getTime();

        Calendar maxCal = Calendar.getInstance();

        // The initial selection is the current moment, later clamped to the picker's range.
        selectDate = maxCal.getTime();

        maxCal.set(Calendar.MONTH, maxCal.get(Calendar.MONTH));
        // Upper bound at 00:00 thirty days ahead; the lenient Calendar carries day overflow into
        // the next month, so opening on day 20 of a 30-day month ends at midnight starting day 20
        // of the next month.
        maxCal.set(Calendar.DAY_OF_MONTH, maxCal.get(Calendar.DAY_OF_MONTH) + 30);
        maxCal.set(Calendar.HOUR_OF_DAY, 0);
        maxCal.set(Calendar.MINUTE, 0);

        endDate = maxCal.getTime();

        // Look of the wheels: red selection, cyclic scrolling, labels shown and resolution down to
        // minutes.
        DateTimePicker.Builder builder = new DateTimePicker.Builder(this);
        builder.selectedColor = Color.RED;
        builder.textColor = getResources().getColor(R.color.dark);
        builder.dividerColor = getResources().getColor(R.color.e6_gray);
        builder.backgroundColor = getResources().getColor(R.color.white);
        builder.cyclic = true;
        builder.showLabel = true;
        builder.showType = DateTimePicker.ShowType.MINUTE;
        DateTimePicker picker = new DateTimePicker(this, new DateTimePicker.OnDateTimeSetListener() {
            @Override
            public void onDateTimeSet(DateTimePicker dateTimePicker, long timestamp, DateTimePicker.ShowType type) {
                // Labels for the log only, picked by the show type's ordinal position.
                String[] typeArr = {"year", "month", "day", "hour", "minute"};

                // The stored text has seconds, and save parses it with a pattern without seconds.
                // DateFormat.parse ignores the trailing text, so the seconds are dropped.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                String text1 = "";
                try {
                    text1 = format.format(timestamp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                DebugLog.log(AppHelpers.format("type={} timestamp={} time={}", new Object[]{typeArr[type.ordinal()], timestamp, text1}));
                // The tag is what save parses into reachedTime; the desc is only what the row
                // shows.
                item.setTag(text1);
                item.setDesc(text1);
            }
        }, beginDate, endDate, builder);

        // keep the initial selection inside the allowed range
        if (selectDate.before(picker.startCalendar.getTime())) {
            selectDate = picker.startCalendar.getTime();
        } else if (selectDate.after(picker.endCalendar.getTime())) {
            selectDate = picker.endCalendar.getTime();
        }

        // Copies the picker's bounds into plain fields; months get +1 because Calendar months
        // start at 0.
        picker.startYear = picker.startCalendar.get(Calendar.YEAR);
        picker.startMonth = picker.startCalendar.get(Calendar.MONTH) + 1;
        picker.startDay = picker.startCalendar.get(Calendar.DAY_OF_MONTH);
        picker.startHour = picker.startCalendar.get(Calendar.HOUR_OF_DAY);
        picker.startMinute = picker.startCalendar.get(Calendar.MINUTE);
        picker.endYear = picker.endCalendar.get(Calendar.YEAR);
        picker.endMonth = picker.endCalendar.get(Calendar.MONTH) + 1;
        picker.endDay = picker.endCalendar.get(Calendar.DAY_OF_MONTH);
        picker.endHour = picker.endCalendar.get(Calendar.HOUR_OF_DAY);
        picker.endMinute = picker.endCalendar.get(Calendar.MINUTE);
        // The selected calendar starts at the lower bound and is moved field by field to
        // selectDate further down.
        picker.selectedCalendar.setTime(picker.startCalendar.getTime());

        // The wheel lists are created on first use and cleared on every open, so reopening never
        // stacks stale entries.
        if (picker.years == null) {
            picker.years = new ArrayList<>();
        }
        if (picker.months == null) {
            picker.months = new ArrayList<>();
        }
        if (picker.days == null) {
            picker.days = new ArrayList<>();
        }
        if (picker.hours == null) {
            picker.hours = new ArrayList<>();
        }
        if (picker.minutes == null) {
            picker.minutes = new ArrayList<>();
        }
        picker.years.clear();
        picker.months.clear();
        picker.days.clear();
        picker.hours.clear();
        picker.minutes.clear();

        // First fill assumes the selection sits at the start: months from startMonth to 12, days
        // from startDay to the month's end, and likewise for hours and minutes.
        for (int i = picker.startYear; i <= picker.endYear; i++) {
            picker.years.add(String.valueOf(i));
        }
        for (int i = picker.startMonth; i <= 12; i++) {
            picker.months.add(picker.formatUnit(i));
        }
        int maxDay = picker.startCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = picker.startDay; i <= maxDay; i++) {
            picker.days.add(picker.formatUnit(i));
        }
        for (int i = picker.startHour; i <= 23; i++) {
            picker.hours.add(picker.formatUnit(i));
        }
        for (int i = picker.startMinute; i <= 59; i++) {
            picker.minutes.add(picker.formatUnit(i));
        }

        // Each wheel gets its list and starts on its first entry, which matches the start bound.
        picker.yearView.setData(picker.years);
        picker.monthView.setData(picker.months);
        picker.dayView.setData(picker.days);
        picker.hourView.setData(picker.hours);
        picker.minuteView.setData(picker.minutes);
        picker.yearView.setSelected(0);
        picker.monthView.setSelected(0);
        picker.dayView.setSelected(0);
        picker.hourView.setSelected(0);
        picker.minuteView.setSelected(0);
        picker.refreshScroll();

        // Each wheel gets its own select listener from the picker.
        picker.yearView.setOnSelectListener(new YearSelectListener(picker));
        picker.monthView.setOnSelectListener(new MonthSelectListener(picker));
        picker.dayView.setOnSelectListener(new DaySelectListener(picker));
        picker.hourView.setOnSelectListener(new HourSelectListener(picker));
        picker.minuteView.setOnSelectListener(new MinuteSelectListener(picker));

        // Splits the clamped selection into the fields used to pick entries on each wheel.
        Calendar selectCal = Calendar.getInstance();
        selectCal.setTime(selectDate);
        int year = selectCal.get(Calendar.YEAR);
        int month = selectCal.get(Calendar.MONTH) + 1;
        int dayOfMonth = selectCal.get(Calendar.DAY_OF_MONTH);
        int hour = selectCal.get(Calendar.HOUR_OF_DAY);
        int minute = selectCal.get(Calendar.MINUTE);

        picker.yearView.setSelected(String.valueOf(year));
        picker.selectedCalendar.set(Calendar.YEAR, year);

        // Each block runs only when the builder's show type reaches that field, and it rebuilds
        // that wheel's range for the chosen year, month, day and hour.
        if (picker.showType.value >= DateTimePicker.ShowType.MONTH.value) {
            picker.months.clear();
            int startYear = picker.startYear;
            int endYear = picker.endYear;
            // Range by year: one year gives startMonth..endMonth; across two years, start month 11
            // and end month 1 give 11..12 in the first year and 1..1 in the second.
            if (startYear == endYear) {
                for (int i = picker.startMonth; i <= picker.endMonth; i++) {
                    picker.months.add(picker.formatUnit(i));
                }
            } else if (year == startYear) {
                for (int i = picker.startMonth; i <= 12; i++) {
                    picker.months.add(picker.formatUnit(i));
                }
            } else if (year == endYear) {
                for (int i = 1; i <= picker.endMonth; i++) {
                    picker.months.add(picker.formatUnit(i));
                }
            } else {
                for (int i = 1; i <= 12; i++) {
                    picker.months.add(picker.formatUnit(i));
                }
            }
            picker.monthView.setData(picker.months);
            picker.monthView.setSelected(picker.formatUnit(month));
            // The wheel uses 1-based months and Calendar uses 0-based months, hence month - 1.
            picker.selectedCalendar.set(Calendar.MONTH, month - 1);
            picker.animateView(picker.monthView);
        }

        if (picker.showType.value >= DateTimePicker.ShowType.DAY.value) {
            picker.days.clear();
            int day = 1;
            // Days are cut at startDay in the start month and at endDay in the end month; other
            // months run to the selected month's own last day.
            if (year == picker.startYear && month == picker.startMonth) {
                for (int i = picker.startDay; i <= picker.selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); i++) {
                    picker.days.add(picker.formatUnit(i));
                }
            } else if (year == picker.endYear && month == picker.endMonth) {
                for (; day <= picker.endDay; day++) {
                    picker.days.add(picker.formatUnit(day));
                }
            } else {
                for (; day <= picker.selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
                    picker.days.add(picker.formatUnit(day));
                }
            }
            picker.dayView.setData(picker.days);
            picker.dayView.setSelected(picker.formatUnit(dayOfMonth));
            picker.selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            picker.animateView(picker.dayView);
        }

        if (picker.showType.value >= DateTimePicker.ShowType.HOUR.value) {
            picker.hours.clear();
            // Read after the day was set above, so the hour range matches the day the selection
            // landed on.
            int selectedDay = picker.selectedCalendar.get(Calendar.DAY_OF_MONTH);
            if (year == picker.startYear && month == picker.startMonth && selectedDay == picker.startDay) {
                for (int i = picker.startHour; i <= 23; i++) {
                    picker.hours.add(picker.formatUnit(i));
                }
            } else if (year == picker.endYear && month == picker.endMonth && selectedDay == picker.endDay) {
                for (int i = 0; i <= picker.endHour; i++) {
                    picker.hours.add(picker.formatUnit(i));
                }
            } else {
                for (int i = 0; i <= 23; i++) {
                    picker.hours.add(picker.formatUnit(i));
                }
            }
            picker.hourView.setData(picker.hours);
            picker.hourView.setSelected(picker.formatUnit(hour));
            picker.selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
            picker.animateView(picker.hourView);
        }

        if (picker.showType.value >= DateTimePicker.ShowType.MINUTE.value) {
            picker.minutes.clear();
            int selectedDay = picker.selectedCalendar.get(Calendar.DAY_OF_MONTH);
            int selectedHour = picker.selectedCalendar.get(Calendar.HOUR_OF_DAY);
            // minutes are offered in steps of ten
            if (year == picker.startYear && month == picker.startMonth && selectedDay == picker.startDay && selectedHour == picker.startHour) {
                // Start minutes round down to tens and run to 50: startMinute 40 gives i = 4, 5
                // and the entries "40" and "50".
                for (int i = picker.startMinute / 10; i < 6; i++) {
                    picker.minutes.add(picker.formatUnit(i * 10));
                }
            } else if (year == picker.endYear && month == picker.endMonth && selectedDay == picker.endDay
                    && selectedHour == picker.endHour) {
                // The end branch and the general branch both offer every ten-minute step from 00
                // to 50.
                for (int i = 0; i < 6; i++) {
                    picker.minutes.add(picker.formatUnit(i * 10));
                }
            } else {
                for (int i = 0; i < 6; i++) {
                    picker.minutes.add(picker.formatUnit(i * 10));
                }
            }
            picker.minuteView.setData(picker.minutes);
            // Selects by formatted text, so the minute has to match one of the ten-minute entries
            // to land on it.
            picker.minuteView.setSelected(picker.formatUnit(minute));
            picker.selectedCalendar.set(Calendar.MINUTE, minute);
            picker.animateView(picker.minuteView);
        }

        picker.refreshScroll();
        // Shows the dialog only after every wheel has data and a selection.
        picker.dialog.show();
    }

    @Override
    public void onClick(View view) {
        // Focus is cleared first so any field being edited gives up focus before its text is read.
        clearCurrentFocus();
        switch (view.getId()) {
            case R.id.save:
            case R.id.save_top: {
                logEvent("CreateRaffle_save");

                // An empty title stops the save before anything is written to the bean.
                String title = titleEdit.getText().toString();
                if (TextUtils.isEmpty(title)) {
                    AppUtils.showToast(this, getString(R.string.raffle_title_hint));
                    return;
                }

                raffleBean.setRaffleTitle(title);

                DebugLog.log("saveRaffle isEdit=" + isEdit);
                // Edit mode skips these checks and keeps the prize, method, sponsor, phone and
                // receive values loaded from the intent.
                if (!isEdit) {
                    //check prizes
                    List<RaffleAwards> awards = raffleBean.getAwardsCfg();
                    // A new raffle needs at least one prize.
                    if (awards == null || awards.size() <= 0) {
                        AppUtils.showToast(this, getString(R.string.must_prize));
                        return;
                    }

                    // One entry that is null or has no prize text blocks the whole save.
                    boolean isOk = true;
                    for (int i = 0; i < awards.size(); i++) {
                        RaffleAwards item = awards.get(i);
                        if (item == null || TextUtils.isEmpty(item.getPrize())) {
                            isOk = false;
                            break;
                        }
                    }
                    if (!isOk) {
                        AppUtils.showToast(this, getString(R.string.raffle_must_prize));
                        return;
                    }

                    int method = raffleBean.getRaffleMethod();
                    // Built fresh on each save, so it holds only the value for the current method.
                    RaffleBean.RaffleInfo raffleInfo = new RaffleBean.RaffleInfo();
                    if (method == 2) {
                        // Without a tag (no time picked yet), reachedTime is left as the new
                        // RaffleInfo holds it.
                        Object timeObj = reachItem.getTag();
                        if (timeObj != null) {
                            String timeStr = timeObj.toString();
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            long time = 0;
                            try {
                                // A parse failure is only logged and leaves time at 0.
                                time = format.parse(timeStr.toString()).getTime();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            raffleInfo.reachedTime = time;
                        }
                    } else if (method == 3) {
                        String numTxt = reachItem.getEtText();
                        if (TextUtils.isEmpty(numTxt)) {
                            AppUtils.showToast(this, getString(R.string.must_people));
                            return;
                        }
                        // Text that is not an int, including values beyond int range, is refused
                        // like an empty count. Only counts above zero pass.
                        int num;
                        try {
                            num = Integer.parseInt(numTxt);
                        } catch (NumberFormatException e) {
                            AppUtils.showToast(this, getString(R.string.must_people));
                            return;
                        }
                        if (num <= 0) {
                            AppUtils.showToast(this, getString(R.string.must_people));
                            return;
                        }

                        raffleInfo.reachedPeople = num;
                    }

                    // Set on the bean only once the method checks above have passed.
                    raffleBean.setRaffleInfo(raffleInfo);

                    //set sponsor name
                    String name = sponsorItem.getEtText();
                    // A blank typed sponsor name stops the save with a prompt.
                    if (TextUtils.isEmpty(name)) {
                        AppUtils.showToast(this, getString(R.string.input_sponsor));
                        return;
                    }

                    raffleBean.setSponsor(String.valueOf(name));

                    //check phone
                    Object phoneObj = sponsorPhoneItem.getTag();
                    // The phone has to be set as the row's tag; without it the save stops.
                    if (phoneObj == null) {
                        AppUtils.showToast(this, getString(R.string.input_phone_hint));
                        return;
                    }

                    raffleBean.setSponsorPhone(String.valueOf(phoneObj));

                    // The receive way chosen in the choice dialog, kept as the row's tag.
                    ChoiceDialog2.ChoiceItem item = (ChoiceDialog2.ChoiceItem) receiveItem.getTag();
                    if (item == null) {
                        AppUtils.showToast(this, getString(R.string.choice_recev_hint));
                        return;
                    }

                    DebugLog.log("saveRaffle item=" + item.toString());

                    RaffleBean.ReceiveInfo receiveInfo = new RaffleBean.ReceiveInfo();
                    String[] receiveArr = getResources().getStringArray(R.array.receive_ways);
                    // The chosen name is matched against the receive ways array at indexes 0 to 3
                    // to pick the field for the value; a name matching none leaves receiveInfo
                    // empty.
                    String tag = item.name;
                    if (receiveArr[0].equals(tag)) receiveInfo.facebook = item.value;
                    else if (receiveArr[1].equals(tag)) receiveInfo.linkin = item.value;
                    else if (receiveArr[2].equals(tag)) receiveInfo.twitter = item.value;
                    else if (receiveArr[3].equals(tag)) receiveInfo.whatsapp = item.value;

                    raffleBean.setReceiveInfo(receiveInfo);
                }

                // Runs in both modes; without a tag the description set by onActivityResult or
                // loaded with the bean stays.
                Object eventObj = eventDescItem.getTag();
                if (eventObj != null) {
                    String desc = String.valueOf(eventObj);
                    raffleBean.setEventDesc(desc);
                }

                Object prizeDescObj = prizeDescItem.getTag();
                if (prizeDescObj != null) {
                    String desc = String.valueOf(prizeDescObj);
                    raffleBean.setPrizeDesc(desc);
                }

                // The checked state is stored as 1 or 0.
                boolean isChecked = showNumberItem.getChecked();
                int showNums = isChecked ? 1 : 0;
                raffleBean.setShowNumber(showNums);

                boolean isLogin = AppUtils.ensureLoggedIn(this);
                DebugLog.log("saveRaffle isLogin=" + isLogin);
                // a true result stops the save here
                if (isLogin) return;

                DebugLog.log("saveRaffle raffleBean=" + raffleBean.toString());

                // Submission starts from this dialog: RaffleSubmitListener gets the activity and
                // the dialog.
                MessageDialog2 dialog = new MessageDialog2(CreateRaffleActivity.this);
                dialog.titleText = getString(R.string.raffle_save_title);
                dialog.messageText = getString(R.string.please_wait);

                dialog.listener = new RaffleSubmitListener(this, dialog);
                dialog.show();
            }
            break;
            case R.id.add_prize: {
                logEvent("CreateRaffle_add_prize");
                // Nothing happens when the list is missing or empty.
                if (awardsAdapter != null && awardsAdapter.awards != null && awardsAdapter.awards.size() > 0) {
                    int mSize = awardsAdapter.awards.size();
                    // At most 10 prizes: with 10 entries, a tap only shows the limit toast.
                    if (mSize >= 10) {
                        Context context = awardsAdapter.context;
                        AppUtils.showToast(context, context.getString(R.string.max_prize));
                        return;
                    }

                    // A new prize is added only after the last one has prize text, so blank rows
                    // can't stack up.
                    RaffleAwards prize = awardsAdapter.awards.get(mSize - 1);
                    if (TextUtils.isEmpty(prize.getPrize())) {
                        Context context = awardsAdapter.context;
                        AppUtils.showToast(context, context.getString(R.string.raffle_must_prize));
                        return;
                    }

                    prize = new RaffleAwards();
                    prize.setAmount(1);

                    awardsAdapter.awards.add(prize);
                    DebugLog.log("addPrize mList=" + awardsAdapter.awards);
                    // Full refresh so the added row appears.
                    awardsAdapter.notifyDataSetChanged();
                }
            }
            break;
            case R.id.tutorial_layout: {
                // Opens the tutorial page in an in-app web view titled with the manual string.
                AppUtils.openWebView(this, getString(R.string.manual), "https://www.app-guide.example/tutorial2.html");
            }
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CountryPicker.countries is a static list, so it is cleared when this screen goes away.
        CountryPicker.countries.clear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press (repeat count 0) asks before leaving; repeats held down go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {

            MessageDialog2 dialog = new MessageDialog2(this);
            dialog.titleText = getString(R.string.exit_raffle);
            dialog.messageText = getString(R.string.save_dialog_content);

            dialog.negativeText = getString(R.string.generic_cancel);
            // The dialog's DismissFinishListener gets the activity and decides whether to dismiss
            // or finish it.
            dialog.listener = new DismissFinishListener(this, dialog);
            dialog.show();
            // The super call is skipped for this press, so the activity isn't closed from here.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears focus when the screen comes back, for example after the input screen returns.
        clearCurrentFocus();
    }

}
