// Stand-in for Android-PickerView 4.1.9 (not served here): up to three option wheels, linked
// (setPicker: the second wheel shows the list for the first wheel's choice, the third the one for
// the first two) or independent (setNPicker). Items show their IPickerViewData text, or toString().
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final NumberPicker wheel3;
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;
    private boolean linked;

    public OptionsPickerView(PickerOptions options) {
        super(options, "optionspicker");
        wheel1 = newWheel();
        wheel2 = newWheel();
        wheel3 = newWheel();
        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linked) {
                showLinked();
            }
        });
        wheel2.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (linked) {
                showLinked();
            }
        });
        setWheels(null, null, null);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        linked = true;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setWheelItems(wheel1, texts(options1Items));
        showLinked();
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        linked = false;
        setWheels(options1Items, options2Items, options3Items);
    }

    private void setWheels(List<?> items1, List<?> items2, List<?> items3) {
        setWheelItems(wheel1, texts(items1));
        setWheelItems(wheel2, texts(items2));
        setWheelItems(wheel3, texts(items3));
    }

    private void showLinked() {
        int o1 = wheel1.getValue();
        List<?> items2 = options2Items != null && o1 < options2Items.size() ? options2Items.get(o1) : null;
        setWheelItems(wheel2, texts(items2));
        int o2 = wheel2.getValue();
        List<? extends List<?>> areas = options3Items != null && o1 < options3Items.size() ? options3Items.get(o1) : null;
        setWheelItems(wheel3, texts(areas != null && o2 < areas.size() ? areas.get(o2) : null));
    }

    private static String[] texts(List<?> items) {
        if (items == null) {
            return new String[0];
        }
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    @Override
    public void returnData() {
        // The listener gets null as its View here; the library passes the view that was clicked to
        // submit.
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(value(wheel1), value(wheel2), value(wheel3), null);
        }
    }

    private static int value(NumberPicker wheel) {
        return wheel.getVisibility() == View.VISIBLE ? wheel.getValue() : 0;
    }
}
