/*
 * Wraps one root view so screens can fetch child views already cast to their widget type, and read
 * colors, drawables and strings through that view's context. Every typed getter goes through
 * getItemView, so a missing id comes back as null, and a view of another type fails with
 * ClassCastException at the cast. The static date-picker helpers stand apart from any instance:
 * they turn an EditText into a tap target whose text is read and rewritten in fixed patterns with
 * Locale.US.
 */
package com.symelio.init.Core.View;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Typed view look-ups under a root view, plus resources read through the root's context.
 */
public class Ui {

    /**
     * Every look-up searches this view and its descendants, never views outside it.
     */
    private final View view;

    public Ui(View view) {
        this.view = view;
    }

    public Context getContext() {
        return view.getContext();
    }

    /**
     * findViewById returns null when no view in the subtree has the id, and the typed getters pass
     * that null on unchanged, since casting null succeeds.
     */
    public View getItemView(int id) {
        return view.findViewById(id);
    }

    public TextView getTextView(int id) {
        return (TextView) getItemView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getItemView(id);
    }

    public Button getButton(int id) {
        return (Button) getItemView(id);
    }

    public EditText getEditText(int id) {
        return (EditText) getItemView(id);
    }

    public CheckBox getCheckBox(int id) {
        return (CheckBox) getItemView(id);
    }

    public LinearLayout getLinearLayout(int id) {
        return (LinearLayout) getItemView(id);
    }

    public RelativeLayout getRelativeLayout(int id) {
        return (RelativeLayout) getItemView(id);
    }

    public RecyclerView getRecyclerView(int id) {
        return (RecyclerView) getItemView(id);
    }

    public ProgressBar getProgressBar(int id) {
        return (ProgressBar) getItemView(id);
    }

    public WebView getWebView(int id) {
        return (WebView) getItemView(id);
    }

    public Toolbar getToolbar(int id) {
        return (Toolbar) getItemView(id);
    }

    /**
     * Returns the packed ARGB value, not the resource id; an unknown id throws
     * Resources.NotFoundException.
     */
    public int color(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public Drawable drawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    public String string(int id) {
        return getContext().getString(id);
    }

    /**
     * The field's text without leading and trailing whitespace.
     */
    public String valueEditText(EditText editText) {
        // Empty text gives an empty string; for example "  12 " gives "12".
        return editText.getText().toString().trim();
    }

    /**
     * Date picker writing dd/MM/yyyy, with no date after today.
     */
    public static void setDatePickerDialog(EditText editText) {
        // Read and write patterns are the same, so a date the picker wrote is read back on the
        // next tap and the picker reopens on that day.
        setDatePickerDialog(editText, "dd/MM/yyyy", "dd/MM/yyyy", 0);
    }

    /**
     * Tapping the field opens a date picker that starts at the field's date (read with
     * readFormat, today if unreadable), offers no date later than minYears years before today,
     * and writes the chosen date with format. The field takes no typing.
     */
    public static void setDatePickerDialog(final EditText editText, final String format, final String readFormat, final int minYears) {
        // While the field stays focusable, the first tap gives it focus and does not reach
        // onClick, so the picker would need a second tap.
        editText.setFocusable(false);
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh Calendar for each tap starts at now; the listener below captures it and
                // changes it in place.
                final Calendar date = Calendar.getInstance();
                try {
                    // SimpleDateFormat is lenient by default, so "31/02/2020" reads as 2 March;
                    // empty or unreadable text throws ParseException and the date stays at now.
                    date.setTime(new SimpleDateFormat(readFormat, Locale.US).parse(editText.getText().toString()));
                } catch (ParseException e) {
                    // The picker starts at today.
                }
                // Calendar and DatePickerDialog both count months from 0, so the month moves
                // between them unchanged in both directions.
                DatePickerDialog dialog = new DatePickerDialog(editText.getContext(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        // set keeps the time of day already held in date, which matters only if
                        // format contains time fields.
                        date.set(year, month, day);
                        editText.setText(new SimpleDateFormat(format, Locale.US).format(date.getTime()));
                    }
                }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
                Calendar max = Calendar.getInstance();
                // With minYears 18 the latest selectable day is today's date eighteen years back;
                // with 0 the limit is now.
                max.add(Calendar.YEAR, -minYears);
                dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
                dialog.show();
            }
        });
    }
}
