/*
 * Shows a list of entries, each with a title and an image loaded through AvatarHelper. Tapping an
 * entry opens WebViewActivity with the entry's url and the service account name and id passed to
 * the constructor. Only the first maxCount entries of the list are shown.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.TextImgBean;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.ui.tool.WebViewActivity;

import java.util.List;

/**
 * 多图文消息中第一条之后的各条：标题与图片，点按打开其网页（带上服务号的名称与 id）；最多 maxCount 条
 */
public class TextImgManyAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<TextImgBean> mData;
    private final String mName;
    private final String mId;
    private final int mMaxCount;

    public TextImgManyAdapter(Context context, List<TextImgBean> data, String name, String id, int maxCount) {
        mContext = context;
        mData = data;
        mName = name;
        mId = id;
        mMaxCount = maxCount;
    }

    @Override
    public int getCount() {
        // e.g. 7 entries with maxCount 4 show rows 0 to 3, and the other entries are never bound.
        return Math.min(mData.size(), mMaxCount);
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_img_many, parent, false);
        }
        // The entry is captured by the click lambda, and the listener is set again on every bind,
        // so a recycled row opens the url of the entry it shows now.
        TextImgBean data = mData.get(position);
        ((TextView) convertView.findViewById(R.id.item_title)).setText(data.title);
        AvatarHelper.getInstance().displayUrl(data.img, (ImageView) convertView.findViewById(R.id.item_img));
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, WebViewActivity.class);
            // The extras use the keys url, name and id, and the activity that receives them reads
            // the same keys.
            intent.putExtra("url", data.url);
            intent.putExtra("name", mName);
            intent.putExtra("id", mId);
            mContext.startActivity(intent);
        });
        return convertView;
    }
}
