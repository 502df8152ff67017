/*
 * Used by ButterKnife to bind the views of AddFriend1Activity's layout to its six widget fields
 * and attach click handlers to the two search rows. The activity calls bind after setContentView,
 * so every id can be found. Each lookup uses findRequiredView, which throws when the id is absent.
 * unbind only nulls the view fields, so the two click listeners stay attached to their views.
 */
package com.mivedex.lukeim.ui.nearby;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mivedex.lukeim.R;

public class AddFriend1Activity$$ViewBinder<T extends AddFriend1Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is found by id and cast to the field's widget type. The quoted text names the
        // field in the error raised when the view is missing or has the wrong type.
        target.et_content = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field " +
                        "'et_content'"), R.id.et_content,
                "field 'et_content'");
        target.tv1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv1, "field 'tv1'"), R.id.tv1,
                "field 'tv1'");
        target.tv2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv2, "field 'tv2'"), R.id.tv2,
                "field 'tv2'");
        target.ll_bottom = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_bottom, "field " +
                        "'ll_bottom'"), R.id.ll_bottom,
                "field 'll_bottom'");
        target.listView1 = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView1, "field " +
                        "'listView1'"), R.id.listView1,
                "field 'listView1'");
        target.listView2 = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView2, "field " +
                        "'listView2'"), R.id.listView2,
                "field 'listView2'");
        View view;
        // The same local variable is reused for both rows. DebouncingOnClickListener drops a click
        // that arrives before it re-enables after the previous one, so a quick double tap fires
        // one search.
        view = (View) finder.findRequiredView(source, R.id.ll_zhaoren, "method 'toZhaoRen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toZhaoRen();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_zhaoqun, "method 'toZhaoQun'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toZhaoQun();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind are left in place.
        target.et_content = null;
        target.tv1 = null;
        target.tv2 = null;
        target.ll_bottom = null;
        target.listView1 = null;
        target.listView2 = null;
    }
}
