/*
 * Runs a quantity stepper: it inflates a layout holding plus and minus buttons and a number text
 * view, and adds it as its own child. On each click it parses the shown text and the step as
 * BigDecimal values and checks the result against the inclusive max or min bound as a long. If the
 * check passes, it writes the new text and notifies the listener. Going above the max shows a
 * toast, while going below the min is silently ignored. The step and bounds are instance state
 * read on every click, so the setters take effect on the next press.
 */
package com.zenlaria.tenement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlaria.tenement.R;

import java.math.BigDecimal;

public class AddSubtractLayout extends RelativeLayout implements View.OnClickListener {

    private TextView add_tv;
    private TextView subtract_tv;
    private NumbercChangListener mListener;
    private TextView number_et;
    private String step = "1";//每次加或减的数量，默认为 1 ;
    private long mMaxNumber = 100000;//库存的最大数量
    private long mMinNumber = 0;

    public AddSubtractLayout(Context context) {
        super(context);
        initView(context);
    }

    public AddSubtractLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddSubtractLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With a null parent, the root's layout_* attributes from XML are ignored, and the whole
        // inflated tree becomes this view's single child through addView.
        View inflate = LayoutInflater.from(context).inflate(R.layout.add_subtract_layout, null, false);
        add_tv = inflate.findViewById(R.id.add_tv);
        subtract_tv = inflate.findViewById(R.id.subtract_tv);
        number_et = inflate.findViewById(R.id.number_et);
        // Both buttons share this view as their listener, so onClick tells them apart by view id.
        add_tv.setOnClickListener(this);
        subtract_tv.setOnClickListener(this);
        addView(inflate);
    }


    public void setNumbercChangListener(NumbercChangListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View view) {
        // Each branch re-reads the text through getNumber, so a value set with setNumber is the
        // starting point of the next click.
        switch (view.getId()) {
            case R.id.add_tv:
                // Example: text "5" and step "1" give "6", which is checked against mMaxNumber and
                // written back. Empty or non-numeric text makes new BigDecimal throw
                // NumberFormatException.
                if (isAddZero(getNumber(), step)) {
                    setNumber(add(getNumber(), step));
                    if (mListener != null) {
                        // The listener receives the text read back after setText, not the computed
                        // sum itself.
                        mListener.numbercChang(getNumber());
                    }
                } else {
                    Toast.makeText(getContext(), "数量不能大于库存的数量", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.subtract_tv:

                if (isSubtractZero(getNumber(), step)) {
                    setNumber(subtract(getNumber(), step));
                    if (mListener != null) {
                        mListener.numbercChang(getNumber());
                    }
                }
                break;
            default:
                // Only the two buttons registered in initView reach here; any other view id
                // throws.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * Returns the raw text, which may be empty or non-numeric; the arithmetic helpers reject such
     * text with NumberFormatException.
     */
    public String getNumber() {
        return number_et.getText().toString();
    }

    public void setNumber(String count) {
        number_et.setText(count);
    }

    public String getNumberLong() {
        return number_et.getText().toString();
    }


    private void setmultipleNumber(String multipleNumber) {
        this.step = multipleNumber;
    }

    /**
     * The parameter is a boxed Long, so passing null throws NullPointerException on unboxing.
     */
    public void setMaxNumber(Long mMaxNumber) {
        this.mMaxNumber = mMaxNumber;
    }

    public void setmMinNumber(long mMinNumber) {
        this.mMinNumber = mMinNumber;
    }

    /**
     * BigDecimal keeps the operands' scale, so "1.0" plus "1" yields "2.0".
     */
    public String add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.add(b2));
    }

    //减法
    public String subtract(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.subtract(b2));
    }

    //乘法
    public String multiply(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return String.valueOf(b1.multiply(b2));
    }

    private boolean isAddZero(String count, String multipleNumber) {
        // The bound is inclusive, so the count may reach mMaxNumber: with max 100000 and step 1,
        // 99999 goes to 100000 but 100000 stays. Long.valueOf throws NumberFormatException if the
        // sum has a fraction, e.g. "1.5".
        return mMaxNumber >= Long.valueOf(add(count, multipleNumber));
    }

    private boolean isSubtractZero(String count, String multipleNumber) {
        // As on the add side, reaching mMinNumber is allowed: with min 0 and step 1, 1 goes to 0
        // and 0 stays, with no toast.
        return Long.valueOf(subtract(count, multipleNumber)) >= mMinNumber;
    }

    /**
     * Called only after a bounded step succeeds; direct setNumber calls do not trigger it.
     */
    public interface NumbercChangListener {
        void numbercChang(String mNumber);
    }
}
