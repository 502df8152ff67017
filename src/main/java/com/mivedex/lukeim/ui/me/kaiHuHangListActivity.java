/*
 * Shows a fixed list of banks, each with an icon, and hands the tapped bank name back to the
 * screen that opened it. onCreate binds the views, hides the action bar, makes the title bar's
 * back icon finish the screen and sets an inner adapter that reads two parallel arrays by
 * position. A tap puts names[position] in the "name" extra, sets result code 88 and finishes, so
 * callers must look for code 88 rather than RESULT_OK.
 */
package com.mivedex.lukeim.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.ViewHolder;

public class kaiHuHangListActivity extends BaseActivity {

    @Bind(R.id.list_view)
    ListView list_view;

    /**
     * Icons paired by index with names below; both hold 14 entries and must stay the same length,
     * because getCount uses names.length and getView reads imagesId[position] for every one of
     * those positions.
     */
    private int[] imagesId = {R.mipmap.yinhang1, R.mipmap.yinhang2, R.mipmap.yinhang3, R.mipmap.yinhang4, R.mipmap.yinhang5, R.mipmap.yinhang6,
            R.mipmap.yinhang7, R.mipmap.yinhang8, R.mipmap.yinhang9, R.mipmap.yinhang10, R.mipmap.yinhang11, R.mipmap.yinhang12,
            R.mipmap.yinhang13, R.mipmap.yinhang14};


    private String[] names = {
            "中国邮政储蓄银行", "中国工商银行", "中国农业银行","中国银行","中国建设银行",
            "交通银行", "中信银行", "中国光大银行", "华夏银行", "民生银行",
            "兴业银行", "平安银行", "广发银行", "招商银行",
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kaihuhang);
        ButterKnife.bind(this);
        getSupportActionBar().hide();


        findViewById(R.id.iv_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitleCenter = (TextView) findViewById(R.id.tv_title_center);
        mTitleCenter.setText(getResources().getText(R.string.hint248));

        //创建适配器
        KaiHuHangListAdapter mKaiHuHangListAdapter = new KaiHuHangListAdapter();
        list_view.setAdapter(mKaiHuHangListAdapter);

        list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes names directly because the adapter lists names in array order,
                // e.g. tapping the third row returns names[2].
                intent.putExtra("name", names[position]);
                setResult(88, intent);
                finish();
            }
        });
    }
    public class KaiHuHangListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            //设置多少个条目
            return names.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position rather than the bank name, so anything reading items from
            // the adapter gets an Integer.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null) {
                // Inflates a row only when no recycled view is passed in; on reuse the same row is
                // refilled below, so both the image and the text must be set on every call to
                // clear the old values.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_kaihuhang, parent, false);
            }
            //找到对应的控件
            ImageView iv_img = ViewHolder.get(convertView, R.id.iv_img);
            TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
            // The icon and the name come from the same index, which keeps each row's picture
            // matched to its label.
            iv_img.setImageResource(imagesId[position]);
            tv_name.setText(names[position]);

            return convertView;
        }
    }
}
