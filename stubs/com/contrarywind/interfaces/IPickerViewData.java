// Stand-in for Android-PickerView 4.1.9's wheel view module (com.contrarywind:wheelview, served by
// no registry reachable here): an item that gives the text that a wheel shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
