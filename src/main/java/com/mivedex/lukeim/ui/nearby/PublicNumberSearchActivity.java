/*
 * Lets the user type a keyword and passes it on to the public-number list screen. start opens this
 * screen from any Context. onCreate inflates the layout, hides the action bar, and wires the back
 * arrow and title. initView then finds the input and the button.
 */
package com.mivedex.lukeim.ui.nearby;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.SkinUtils;

/**
 * 公众号搜索页面
 *
 */
public class PublicNumberSearchActivity extends BaseActivity {
    private EditText mKeyWordEdit;
    private Button mSearchBtn;

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, PublicNumberSearchActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public_number_search);
        getSupportActionBar().hide();
        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)findViewById(R.id.tv_title_center)).setText(R.string.search_public_number);
        initView();
    }

    private void initView(){
        mKeyWordEdit = (EditText) findViewById(R.id.keyword_edit);
        // Focus goes to the keyword box on entry so typing can begin at once.
        mKeyWordEdit.requestFocus();
        mSearchBtn = (Button) findViewById(R.id.search_btn);
        // The button takes the current skin's accent color.
        mSearchBtn.setBackgroundColor(SkinUtils.getSkin(this).getAccentColor());
        // The text is read at click time and passed as is, so an empty box sends an empty keyword.
        mSearchBtn.setOnClickListener(v->{
            PublicNumberListActivity.start(mContext,mKeyWordEdit.getText().toString()
            );
        });
    }
}
