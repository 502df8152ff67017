// Stand-in for Android-PickerView 4.1.9 (com.contrarywind:Android-PickerView, served by no registry
// reachable here): called with the inflated custom layout (setLayoutRes), to wire its own buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
