/*
 * Stand-in for the PickerView library's OptionsPickerView (com.bigkoo.pickerview), which no registry serves: up to
 * three linked option wheels in a bottom dialog; confirm calls the select listener with the chosen indexes.
 */
package com.bigkoo.pickerview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private ArrayList<T> options1Items;
    private ArrayList<ArrayList<T>> options2Items;
    private ArrayList<ArrayList<ArrayList<T>>> options3Items;
    private boolean linkage;
    private boolean cyclic;
    private int[] selected = new int[3];
    /**
     * Android's NumberPicker serves as each wheel here, where the library draws its own wheel
     * views.
     */
    private NumberPicker[] wheelViews = new NumberPicker[3];
    private OnOptionsSelectListener optionsSelectListener;

    public OptionsPickerView(Context context) {
        super(context);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items,
                          ArrayList<ArrayList<ArrayList<T>>> options3Items, boolean linkage) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
    }

    public void setSelectOptions(int option1) {
        selected = new int[]{option1, 0, 0};
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        this.optionsSelectListener = optionsSelectListener;
    }

    @Override
    void addWheels(LinearLayout wheels) {
        wheelViews = new NumberPicker[3];
        wheelViews[0] = newWheel(wheels);
        fill(wheelViews[0], options1Items, selected[0], cyclic);
        if (options2Items != null) {
            wheelViews[1] = newWheel(wheels);
            fill(wheelViews[1], level2(), selected[1], cyclic);
            wheelViews[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linkage) {
                        fill(wheelViews[1], level2(), 0, cyclic);
                        if (wheelViews[2] != null) {
                            fill(wheelViews[2], level3(), 0, cyclic);
                        }
                    }
                }
            });
        }
        if (options2Items != null && options3Items != null) {
            wheelViews[2] = newWheel(wheels);
            fill(wheelViews[2], level3(), selected[2], cyclic);
            wheelViews[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linkage) {
                        fill(wheelViews[2], level3(), 0, cyclic);
                    }
                }
            });
        }
    }

    /** The second wheel's items: those under the first wheel's choice when linked, else the first list. */
    private ArrayList<T> level2() {
        int index = linkage ? value(0) : 0;
        return index < options2Items.size() ? options2Items.get(index) : null;
    }

    private ArrayList<T> level3() {
        int index = linkage ? value(0) : 0;
        if (index >= options3Items.size()) {
            return null;
        }
        ArrayList<ArrayList<T>> lists = options3Items.get(index);
        int index2 = linkage ? value(1) : 0;
        return index2 < lists.size() ? lists.get(index2) : null;
    }

    private int value(int wheel) {
        return wheelViews[wheel] == null ? 0 : wheelViews[wheel].getValue();
    }

    @Override
    void onConfirm() {
        selected = new int[]{value(0), value(1), value(2)};
        if (optionsSelectListener != null) {
            optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2]);
        }
    }
}
