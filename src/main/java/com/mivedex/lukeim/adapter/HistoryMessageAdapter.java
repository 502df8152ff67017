/*
 * Shows stored image-and-text link messages in a RecyclerView, picking one of two card layouts per
 * message. getItemViewType picks the single-article layout for messages of type 80 and the
 * multi-article layout for every other type. onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder casts back by holder class to call its onBind. Both holders parse the message
 * content as JSON and fill their views. On tap they open WebViewActivity with the bound url plus
 * the name and id given to the adapter's constructor.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mivedex.lukeim.R;
import com.mivedex.lukeim.bean.MessageBean;
import com.mivedex.lukeim.bean.TextImgBean;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.ui.base.BaseRecViewHolder;
import com.mivedex.lukeim.ui.tool.WebViewActivity;
import com.mivedex.lukeim.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HistoryMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MessageBean> data;
    /**
     * View type codes. getItemViewType returns only these two, and onCreateViewHolder treats any
     * code other than Single_VIEW as the multi-article layout.
     */
    private final int Single_VIEW = 0X01;
    private final int Multiple_VIEW = 0X02;
    /**
     * Passed unchanged into every holder and forwarded as the name and id extras of the web page
     * intent.
     */
    private String name;
    private String id;

    public HistoryMessageAdapter(Context context, List<MessageBean> data,String name,String id) {
        this.context = context;
        this.data = data;
        this.name = name;
        this.id = id;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == Single_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_to_item_text_img2, parent, false);
            holder =  new TextImgSingleHolder(view,name,id);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.chat_to_item_text_img_many2, parent, false);
            holder =  new TextImgMultipleHolder(view,name,id);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 80 content is parsed as one JSON object. Every other type is parsed as a JSON array
        // by the multiple holder, so content of the wrong shape throws JSONException and leaves
        // that card blank.
        if (data.get(position).getType()==80) {
            return Single_VIEW;
        } else {
            return Multiple_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class mirrors the view type chosen in onCreateViewHolder, so any holder that
        // is not a single holder is cast to the multiple holder.
        if (holder instanceof TextImgSingleHolder) {
            ((TextImgSingleHolder) holder).onBind(data,position,context);
        } else {
            ((TextImgMultipleHolder) holder).onBind(data,position,context);
        }
    }

    @Override
    public int getItemCount() {
        return data.size()>0?data.size():0;
    }


    /**
     * Binds a one-article card from a JSON object with title, sub, img and url keys.
     */
    static class TextImgSingleHolder extends BaseRecViewHolder{

        TextView tvTitle;
        TextView tvText;
        TextView tvTime;
        ImageView ivImage;
        /**
         * Read by the click listener at tap time, so a tap opens the url of whichever message is
         * bound to this holder at that moment.
         */
        String mLinkUrl;
        LinearLayout mRootView;
        private String name;
        private String id;

        public TextImgSingleHolder(View view,String name,String id) {
            super(view);
            this.name = name;
            this.id = id;
            tvTitle = view.findViewById(R.id.chat_title);
            tvText = view.findViewById(R.id.chat_text);
            tvTime = view.findViewById(R.id.time_tv);
            ivImage = view.findViewById(R.id.chat_img);
            mRootView = view.findViewById(R.id.chat_warp_view);

        }

        public void onBind(List<MessageBean> list, int position, Context context) {
            // Every view and the click listener are reset first because holders are reused.
            // Without this, a recycled card whose content fails to parse would still show, or
            // open, the previous message.
            tvTitle.setText("");
            tvText.setText("");
            tvTime.setText("");
            ivImage.setImageDrawable(null);
            mLinkUrl = null;
            mRootView.setOnClickListener(null);
            try {
                JSONObject jsonObject = new JSONObject(list.get(position).getContent());
                // All four keys are read before any view is changed. A missing key makes getString
                // throw JSONException, which leaves the card fully blank rather than half filled.
                String title = jsonObject.getString("title");
                String sub = jsonObject.getString("sub");
                String img = jsonObject.getString("img");
                mLinkUrl = jsonObject.getString("url");
                tvTitle.setText(title);
                tvText.setText(sub);
                mRootView.setOnClickListener(v -> {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url",mLinkUrl);
                    intent.putExtra("name",name);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                });
                tvTime.setVisibility(View.VISIBLE);
                // The time appears only after a successful parse; timeSend is turned into a
                // chat-style time string by TimeUtils.
                tvTime.setText(TimeUtils.sk_time_long_to_chat_time_str(list.get(position).getTimeSend()));
                AvatarHelper.getInstance().displayUrl(img, ivImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds a multi-article card: a header article plus a nested ListView of the remaining
     * articles.
     */
    static class TextImgMultipleHolder extends BaseRecViewHolder {
        ListView lvList;
        TextView tvTitle;
        ImageView ivImage;
        TextView tvTime;
        RelativeLayout mRootView;
        String mLinkUrl;
        private String name;
        private String id;

        public TextImgMultipleHolder(View view,String name,String id) {
            super(view);
            this.name = name;
            this.id = id;
            lvList = view.findViewById(R.id.chat_item_content);
            tvTitle = view.findViewById(R.id.chat_title);
            tvTime = view.findViewById(R.id.time_tv);
            ivImage = view.findViewById(R.id.chat_img);
            mRootView = view.findViewById(R.id.chat_warp_view);
        }

        /**
         * Content must be a JSON array of objects with title, img and url. Entry 0 fills the
         * header title, image and click target, and entries from index 1 onward fill the nested
         * list. For example, a 4-entry array gives a header plus 3 list rows. An empty array leaves
         * the card blank.
         */
        public void onBind(List<MessageBean> list, int position, Context context) {
            tvTitle.setText("");
            tvTime.setText("");
            ivImage.setImageDrawable(null);
            mLinkUrl = null;
            mRootView.setOnClickListener(null);
            // Dropping the old nested adapter keeps a recycled card from showing another message's
            // rows.
            lvList.setAdapter(null);
            try {
                JSONArray jsonArray = new JSONArray(list.get(position).getContent());
                if (jsonArray.length() > 0) {
                    List<TextImgBean> datas = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject and getString throw on a non-object entry or a missing
                        // key. If that happens after entry 0, the header title and image stay set,
                        // but the card gets no click listener, time or list.
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        TextImgBean data = new TextImgBean();
                        data.title = jsonObject2.getString("title");
                        data.img = jsonObject2.getString("img");
                        data.url = jsonObject2.getString("url");
                        if (i > 0) {
                            datas.add(data);
                        } else {
                            tvTitle.setText(data.title);
                            AvatarHelper.getInstance().displayUrl(data.img, ivImage);
                            mLinkUrl = data.url;
                        }
                    }
                    // A tap anywhere on the card opens the header url; the nested rows are handled
                    // by their own adapter, which gets the same name and id.
                    mRootView.setOnClickListener(v -> {
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("url",mLinkUrl);
                        intent.putExtra("name",name);
                        intent.putExtra("id",id);
                        context.startActivity(intent);
                    });
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(TimeUtils.sk_time_long_to_chat_time_str(list.get(position).getTimeSend()));
                    // The name, the id and the value 8 are passed to TextImgManyAdapter as they
                    // are.
                    lvList.setAdapter(new TextImgManyAdapter(context, datas,name,id, 8));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }
}
