/*
 * Displays a user's collected items in a RecyclerView, each row showing the sender's avatar,
 * display name and time, an optional text body, and a content area that depends on the item's
 * type. getItemViewType maps the item's type code to one of five view types. onCreateViewHolder
 * then inflates the shared row layout and, for every type but text, inflates a body layout into
 * content_fl and stores its views on the holder subclass. onBindViewHolder fills the shared views,
 * wires delete, report and share, then calls the holder's own onBind. The list passed in is used
 * directly rather than copied, and deleting an item removes it from that same list.
 */
package com.mivedex.lukeim.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.audio_x.VoiceAnimView;
import com.mivedex.lukeim.audio_x.VoicePlayer;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.ImageBinder;
import com.mivedex.lukeim.bean.Report;
import com.mivedex.lukeim.bean.collection.Collectiion;
import com.mivedex.lukeim.bean.collection.CollectionEvery;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.db.dao.FriendDao;
import com.mivedex.lukeim.helper.AvatarHelper;
import com.mivedex.lukeim.helper.DialogHelper;
import com.mivedex.lukeim.ui.base.CoreManager;
import com.mivedex.lukeim.ui.card.activity.CardInfoActivity;
import com.mivedex.lukeim.ui.circle.BusinessCircleActivity;
import com.mivedex.lukeim.ui.complain.ReportActivity;
import com.mivedex.lukeim.ui.mucfile.MucFileDetails;
import com.mivedex.lukeim.ui.mucfile.XfileUtils;
import com.mivedex.lukeim.ui.mucfile.bean.MucFileBean;
import com.mivedex.lukeim.ui.tool.SingleImagePreviewActivity;
import com.mivedex.lukeim.util.AppUtils;
import com.mivedex.lukeim.util.HtmlUtils;
import com.mivedex.lukeim.util.LinkMovementClickMethod;
import com.mivedex.lukeim.util.LinkifySpannableUtils;
import com.mivedex.lukeim.util.StringUtils;
import com.mivedex.lukeim.util.SystemUtil;
import com.mivedex.lukeim.util.TimeUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.UiUtils;
import com.mivedex.lukeim.video.VideoPlayerActivity;
import com.mivedex.lukeim.view.ReportDialog;
import com.mivedex.lukeim.view.SelectionFrame;
import com.xuan.xuanhttplibrary.okhttp.callback.BaseCallback;
import com.xuan.xuanhttplibrary.okhttp.result.ObjectResult;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.WeakHashMap;

import okhttp3.Call;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private List<CollectionEvery> data;
    private Context context;
    private CoreManager coreManager;
    private LayoutInflater mInflater;

    private static final int VIEW_TYPE_NORMAL_TEXT = 0;
    private static final int VIEW_TYPE_NORMAL_SINGLE_IMAGE = 1;
    private static final int VIEW_TYPE_NORMAL_VOICE = 2;
    private static final int VIEW_TYPE_NORMAL_VIDEO = 3;
    private static final int VIEW_TYPE_NORMAL_FILE = 4;
    /**
     * Maps a user id to the name computed by getShowName. Keys are held weakly, so an entry can
     * disappear once its key string is no longer referenced elsewhere, and the name is then looked
     * up again.
     */
    private WeakHashMap<String, String> showNameCache = new WeakHashMap<>();


    public CollectionAdapter(Context context, CoreManager coreManager, List<CollectionEvery> data) {
        this.context = context;
        this.data = data;
        this.coreManager = coreManager;
        mInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.collection_item_body, parent, false);

        ViewHolder holder;
        View bodyView = null;


        // The text type creates no body view, so bodyView stays null and nothing is added to
        // content_fl. NormalTextHolder.onBind hides content_fl instead.
        if (viewType == VIEW_TYPE_NORMAL_TEXT) {
            holder = new NormalTextHolder(itemView);

        } else if (viewType == VIEW_TYPE_NORMAL_SINGLE_IMAGE) {
            NormalSingleImageHolder normalSingleImageHolder = new NormalSingleImageHolder(itemView);
            holder = normalSingleImageHolder;
            // The body is inflated against content_fl with attachToRoot false, so it gets
            // FrameLayout params; it is only attached at the end of this method.
            bodyView = mInflater.inflate(R.layout.p_msg_item_normal_single_img, normalSingleImageHolder.content_fl, false);
            normalSingleImageHolder.image_view = bodyView.findViewById(R.id.image_view);

        } else if (viewType == VIEW_TYPE_NORMAL_VOICE) {
            NormalVoiceHolder normalVoiceHolder = new NormalVoiceHolder(itemView);
            holder = normalVoiceHolder;
            bodyView = mInflater.inflate(R.layout.p_msg_item_normal_voice, normalVoiceHolder.content_fl, false);
            normalVoiceHolder.img_view = bodyView.findViewById(R.id.img_view);
            normalVoiceHolder.voice_action_img = bodyView.findViewById(R.id.voice_action_img);
            normalVoiceHolder.voice_desc_tv = bodyView.findViewById(R.id.voice_desc_tv);
            normalVoiceHolder.chat_to_voice = bodyView.findViewById(R.id.chat_to_voice);

        } else if (viewType == VIEW_TYPE_NORMAL_VIDEO) {
            NormalVideoHolder normalVideoHolder = new NormalVideoHolder(itemView);
            holder = normalVideoHolder;
            bodyView = mInflater.inflate(R.layout.collection_item_video, normalVideoHolder.content_fl, false);
            normalVideoHolder.mRoot = bodyView.findViewById(R.id.rl_root);
            normalVideoHolder.imageView = bodyView.findViewById(R.id.image_view);

        } else if (viewType == VIEW_TYPE_NORMAL_FILE) {
            NormalFileHolder normalFileHolder = new NormalFileHolder(itemView);
            holder = normalFileHolder;
            bodyView = mInflater.inflate(R.layout.p_msg_item_normal_file, normalFileHolder.content_fl, false);
            normalFileHolder.file_click = bodyView.findViewById(R.id.collection_file);
            normalFileHolder.file_image = bodyView.findViewById(R.id.file_img);
            normalFileHolder.text_tv = bodyView.findViewById(R.id.file_name);
        } else {
            // getItemViewType only returns the five constants above, so this branch is reached
            // only if that mapping and this method stop matching.
            throw new IllegalStateException("unkown viewType: " + viewType);
        }

        if (bodyView != null) {
            holder.content_fl.addView(bodyView);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 80 and any unlisted code, such as 5, both give the text view type. The others map
        // as 1 image, 2 video, 3 file and 4 voice.
        if (data.get(position).getType() == 80) {
            return VIEW_TYPE_NORMAL_TEXT;
        }
        if (data.get(position).getType() == 2) {
            return VIEW_TYPE_NORMAL_VIDEO;
        } else if (data.get(position).getType() == 1) {
            return VIEW_TYPE_NORMAL_SINGLE_IMAGE;
        } else if (data.get(position).getType() == 4) {
            return VIEW_TYPE_NORMAL_VOICE;
        } else if (data.get(position).getType() == 3) {
            return VIEW_TYPE_NORMAL_FILE;
        }
        return VIEW_TYPE_NORMAL_TEXT;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AvatarHelper.getInstance().displayAvatar(data.get(position).getUserId(), holder.avatar_img);
        {
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // The logged-in user's nickname is passed as the fallback, so if no name is found for
            // the sender, that nickname is what gets shown.
            String nickName = getShowName(data.get(position).getUserId(), coreManager.getSelf().getNickName());
            UserClickableSpan.setClickableSpan(context, spannableString, nickName, data.get(position).getUserId());
            holder.nick_name_tv.setText(spannableString);
            holder.nick_name_tv.setLinksClickable(true);
            // Without a movement method the spans set above would not receive clicks.
            holder.nick_name_tv.setMovementMethod(LinkMovementClickMethod.getInstance());
        }
        // Avatar clicks do nothing when the adapter is hosted in BusinessCircleActivity. Otherwise
        // they open the sender's card.
        holder.avatar_img.setOnClickListener(v -> {
            if (context instanceof BusinessCircleActivity) {
                return;
            }
            // 快速点击处理
            if (!UiUtils.isNormalClick(v)) {
                return;
            }
            Intent intent = new Intent(context, CardInfoActivity.class);
            intent.putExtra("userId", data.get(position).getUserId());
            context.startActivity(intent);
        });
        holder.time_tv.setText(TimeUtils.getFriendlyTimeDesc(context, (int) data.get(position).getCreateTime()));

        holder.delete_tv.setText(InternationalizationHelper.getString("JX_Delete"));

        // These listeners capture the position from this bind. After a deletion, deleteCollection
        // calls notifyDataSetChanged, which rebinds every row so the captured positions match the
        // list again.
        holder.delete_tv.setOnClickListener(v -> showDeleteMsgDialog(position, data));
        holder.mReport.setOnClickListener(v -> {
            onReport(position, data);
        });

        holder.mShare.setOnClickListener(v -> onShare(data.get(position)));


        CollectionEvery every = data.get(position);

        // With no collected text, both body views are hidden, but their long-press listeners below
        // are still attached.
        if (TextUtils.isEmpty(every.getCollectContent())) {
            holder.body_tv.setVisibility(View.GONE);
            holder.body_tvS.setVisibility(View.GONE);
        } else {
            CharSequence charSequence = HtmlUtils.transform200SpanString(StringUtils.replaceSpecialChar(every.getCollectContent()), true);
            holder.body_tv.setText(charSequence);
            // Both views receive the same text, yet in both branches below only body_tv is made
            // visible and body_tvS stays hidden.
            holder.body_tvS.setText(charSequence);


            if (holder.body_tv.getText().length() >= 200) {
                holder.body_tv.setVisibility(View.VISIBLE);
                holder.body_tvS.setVisibility(View.GONE);
            } else {
                holder.body_tv.setVisibility(View.VISIBLE);
                holder.body_tvS.setVisibility(View.GONE);
            }
            LinkifySpannableUtils.getInstance().setSpan(context, holder.body_tv);
            LinkifySpannableUtils.getInstance().setSpan(context, holder.body_tvS);
        }

        holder.body_tv.setOnLongClickListener(v -> {
            // toString drops the spans, so only the plain text is offered for copying.
            showBodyTextLongClickDialog(holder.body_tv.getText().toString());
            return true;
        });
        holder.body_tvS.setOnLongClickListener(v -> {
            showBodyTextLongClickDialog(holder.body_tvS.getText().toString());
            return true;
        });


        // Dispatches to the subclass created in onCreateViewHolder. The file holder also receives
        // the logged-in user's nickname, which ends up as the nickname in the file preview.
        if (holder instanceof NormalTextHolder) {
            ((NormalTextHolder) holder).onBind(every, context);
        } else if (holder instanceof NormalSingleImageHolder) {
            ((NormalSingleImageHolder) holder).onBind(every, context);
        } else if (holder instanceof NormalVoiceHolder) {
            ((NormalVoiceHolder) holder).onBind(every);
        } else if (holder instanceof NormalVideoHolder) {
            ((NormalVideoHolder) holder).onBind(every, context);
        } else if (holder instanceof NormalFileHolder) {

            ((NormalFileHolder) holder).onBind(every, context, coreManager.getSelf().getNickName());

        }

    }

    /**
     * Shows a cancelable list with a single Copy entry, so index 0 is the only choice that does
     * anything.
     */
    private void showBodyTextLongClickDialog(String text) {
        CharSequence[] items = new CharSequence[]{InternationalizationHelper.getString("JX_Copy")};
        new android.app.AlertDialog.Builder(context)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                SystemUtil.copyText(context, text);
                                break;
                        }
                    }
                })
                .setCancelable(true)
                .create()
                .show();
    }

    @Override
    public int getItemCount() {
        // Both branches return data.size(); an empty list gives 0 rows.
        if (data.size() > 0) {
            return data.size();
        } else {
            return 0;
        }
    }


    /**
     * Holds the views shared by every row of collection_item_body. Subclasses add fields for their
     * body views, and onCreateViewHolder assigns those after construction.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView avatar_img;
        TextView nick_name_tv;
        TextView time_tv;
        TextView body_tv, body_tvS, open_tv;
        FrameLayout content_fl;
        TextView delete_tv;
        View tvBtnSend;
        ImageView mReport;
        ImageView mShare;

        ViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            avatar_img = itemView.findViewById(R.id.avatar_img);
            nick_name_tv = itemView.findViewById(R.id.nick_name_tv);
            time_tv = itemView.findViewById(R.id.time_tv);
            body_tv = itemView.findViewById(R.id.body_tv);
            body_tvS = itemView.findViewById(R.id.body_tvS);
            open_tv = itemView.findViewById(R.id.open_tv);
            content_fl = itemView.findViewById(R.id.content_fl);
            delete_tv = itemView.findViewById(R.id.delete_tv);
            tvBtnSend = itemView.findViewById(R.id.tv_btn_send);
            mReport = itemView.findViewById(R.id.llReport);
            mShare = itemView.findViewById(R.id.iv_share);

        }


    }

    static class NormalTextHolder extends ViewHolder {

        public NormalTextHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
        }

        public void onBind(CollectionEvery every, Context context) {
            // A text item has no body view, so the empty container is hidden so that it takes no
            // space.
            content_fl.setVisibility(View.GONE);
        }
    }

    /**
     * This is a non-static inner class because it creates SingleImageClickListener, which needs
     * the enclosing adapter's context and coreManager.
     */
    class NormalSingleImageHolder extends ViewHolder {
        ImageView image_view;

        public NormalSingleImageHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
        }

        public void onBind(CollectionEvery every, Context context) {
            // Loads the item URL center-cropped with no fade. The gray drawable shows while
            // loading and also replaces a failed load.
            Glide.with(context)
                    .load(every.getUrl())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.drawable.default_gray)
                    .error(R.drawable.default_gray)
                    .into(image_view);

            // A new listener is attached on each bind, so a recycled holder opens the URL of its
            // current item.
            image_view.setOnClickListener(new SingleImageClickListener(every.getUrl()));
        }


    }

    static class NormalVoiceHolder extends ViewHolder {
        ImageView img_view;
        ImageView voice_action_img;
        TextView voice_desc_tv;
        VoiceAnimView chat_to_voice;

        public NormalVoiceHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
        }

        public void onBind(CollectionEvery every) {
            chat_to_voice.fillData(every);
            chat_to_voice.setOnClickListener(v -> {
                // Playback goes through the shared VoicePlayer instance, and stopVoice stops it
                // through that same instance.
                VoicePlayer.instance().playVoice(chat_to_voice);
            });
        }
    }

    static class NormalVideoHolder extends ViewHolder {
        RelativeLayout mRoot;
        ImageView imageView;

        public NormalVideoHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
        }

        public void onBind(CollectionEvery every, Context context) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            AvatarHelper.getInstance().asyncDisplayOnlineVideoThumb(every.getUrl(), imageView);
            // The video thumbnail is passed to the player as a binder-wrapped bitmap. If the
            // ImageView's drawable is not a BitmapDrawable or is null, the cast throws before
            // size, length and name are added. The catch then starts the player with only the
            // video path extra.
            mRoot.setOnClickListener(v -> {
                Intent intent = new Intent(context, VideoPlayerActivity.class);
                intent.putExtra("video_file_path", every.getUrl());
                try {
                    Bundle bundle = new Bundle();
                    bundle.putBinder("bitmap", new ImageBinder(((BitmapDrawable) imageView.getDrawable()).getBitmap()));
                    intent.putExtra("size", every.getFileSize());  //文件大小
                    intent.putExtra("length", every.getFileLength());
                    intent.putExtra("name", every.getFileName());

                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                } catch (Exception e) {
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * This is a non-static inner class because its click handler calls the adapter's
     * intentPreviewFile.
     */
    class NormalFileHolder extends ViewHolder {
        RelativeLayout file_click;
        ImageView file_image;
        TextView text_tv;

        public NormalFileHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
        }

        public void onBind(CollectionEvery every, Context context, String nickName) {
            String url = every.getUrl();
            // With an empty URL nothing is bound, so a recycled holder keeps the name, icon and
            // click listener from its previous item.
            if (TextUtils.isEmpty(url)) {
                return;
            }
            if (!TextUtils.isEmpty(every.getFileName())) {
                text_tv.setText("[" + InternationalizationHelper.getString("JX_File") + "]" + every.getFileName());
            } else {
                try {
                    // The name falls back to the text after the last '/'. For example,
                    // ".../docs/report.pdf" gives "report.pdf", and a URL with no '/' is used
                    // whole. The value is written back to the item, so later binds and the preview
                    // use it.
                    every.setFileName(url.substring(url.lastIndexOf('/') + 1));
                    text_tv.setText("[" + InternationalizationHelper.getString("JX_File") + "]" + every.getFileName());
                } catch (Exception e) {
                    text_tv.setText("[" + InternationalizationHelper.getString("JX_File") + "]" + url);
                }
            }

            // The extension is taken after the last '.' in the URL and lower-cased, so "photo.JPG"
            // gives "jpg". Image extensions get a 100x100 Glide thumbnail, and other extensions
            // get a type icon. A URL with no '.' leaves file_image untouched.
            int i = url.lastIndexOf(".");
            if (i != -1) {
                String ext = url.substring(i + 1).toLowerCase();
                if (ext.equals("png") || ext.equals("jpg") ||
                        ext.equals("jpeg") || ext.equals("gif")) {
                    Glide.with(context)
                            .load(url)
                            .override(100, 100).into(file_image);
                } else {
                    AvatarHelper.getInstance().fillFileView(ext, file_image);
                }
            }
            // The size is read at bind time, and the click passes it to the preview together with
            // the item's current file name.
            long fileSize = every.getFileSize();
            file_click.setOnClickListener(v -> {
                intentPreviewFile(url, every.getFileName(), nickName, fileSize);
            });


        }
    }

    /**
     * Builds the file details shown by MucFileDetails. The postfix uses the same after-last-dot
     * rule as the file holder and stays "" when the URL has no '.'; XfileUtils turns it into the
     * bean's type. State is always set to 0 here.
     */
    private void intentPreviewFile(String url, String fileName, String nickname, long size) {
        MucFileBean mucFileBean = new MucFileBean();
        String postfix = "";// 文件后缀(小写)
        int i = url.lastIndexOf(".");
        if (i > -1) {
            postfix = url.substring(i + 1).toLowerCase();
        }
        int type = XfileUtils.getFileType(postfix);
        mucFileBean.setNickname(nickname);
        mucFileBean.setUrl(url);
        mucFileBean.setName(fileName);
        mucFileBean.setSize(size);
        mucFileBean.setState(0);
        mucFileBean.setType(type);
        Intent intent = new Intent(context, MucFileDetails.class);
        intent.putExtra("data", mucFileBean);
        context.startActivity(intent);
    }

    /**
     * Opens the full-screen preview for one image URL. The current user's id is passed along with
     * the URI.
     */
    private class SingleImageClickListener implements View.OnClickListener {
        private String url;

        SingleImageClickListener(String url) {
            this.url = url;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, SingleImagePreviewActivity.class);
            intent.putExtra("userId", coreManager.getSelf().getUserId());
            intent.putExtra("image_uri", url);
            context.startActivity(intent);
        }
    }


    /**
     * The name is resolved in this order: a non-empty cached value, then the user's own nickname
     * if the id is the current user's, then the friend's remark name, then the friend's nickname,
     * and finally toUserName. The result is cached even when it is empty, but an empty cached
     * value is not treated as a hit, so the lookup runs again next time.
     */
    private String getShowName(String toUserId, String toUserName) {
        String remarkName = showNameCache.get(toUserId);
        if (!TextUtils.isEmpty(remarkName)) {
            return remarkName;
        }
        if (toUserId.equals(coreManager.getSelf().getUserId())) {
            remarkName = coreManager.getSelf().getNickName();
        } else {
            remarkName = "";
            Friend friend = FriendDao.getInstance().getFriend(coreManager.getSelf().getUserId(), toUserId);
            if (friend != null) {
                if (!TextUtils.isEmpty(friend.getRemarkName())) {
                    remarkName = friend.getRemarkName();
                } else {
                    remarkName = friend.getNickName();
                }

            }
        }
        if (TextUtils.isEmpty(remarkName)) {
            remarkName = toUserName;
        }
        showNameCache.put(toUserId, remarkName);
        return remarkName;
    }

    /**
     * Builds a fresh ChatMessage from the collected item and hands it to AppUtils.onShare along
     * with the current user's id.
     */
    private void onShare(CollectionEvery e) {
        String toUserId = coreManager.getSelf().getUserId();
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setType(fileType2XmppType(e.getType()));
        // Type 5 shares the collected text itself; every other type shares the item's URL.
        chatMessage.setContent(e.getType() == 5 ? e.getCollectContent() : e.getUrl());
        chatMessage.setFileSize(e.getFileSize());
        chatMessage.setFilePath(e.getFileName());
        chatMessage.setTimeLen(e.getFileLength());
        // A random UUID without its dashes gives a 32-character hex packet id.
        chatMessage.setPacketId(UUID.randomUUID().toString().replaceAll("-", ""));
        chatMessage.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());

        AppUtils.onShare(context, toUserId, chatMessage, false);

    }


    /**
     * Shows the report dialog. Picking a reason calls report with the same position and list
     * captured when the row was bound.
     */
    public void onReport(int position, List<CollectionEvery> data) {
        ReportDialog reportDialog = new ReportDialog(context, false, coreManager,
                new ReportDialog.OnReportListItemClickListener() {
                    @Override
                    public void onReportItemClick(Report report) {
                        report(position, report, data);
                    }
                });
        reportDialog.show();
    }

    /**
     * The null check covers only a null element, since an out-of-range position still throws from
     * get. The report carries the chosen reason, the item owner's user id and type 1.
     */
    private void report(int position, Report report, List<CollectionEvery> data) {
        CollectionEvery every = data.get(position);
        if (every == null) {
            return;
        }
        Intent mIntent = new Intent(context, ReportActivity.class);
        mIntent.putExtra("select_report", report);
        mIntent.putExtra("content", every.getUserId());
        mIntent.putExtra("type", 1);
        context.startActivity(mIntent);
    }

    /**
     * Asks for confirmation first. Cancel does nothing, and confirm starts the server-side delete.
     */
    private void showDeleteMsgDialog(int position, List<CollectionEvery> data) {
        SelectionFrame mSF = new SelectionFrame(context);
        mSF.setSomething(null, context.getString(R.string.delete_prompt), new SelectionFrame.OnSelectionFrameClickListener() {
            @Override
            public void cancelClick() {
            }

            @Override
            public void confirmClick() {
                deleteCollection(position, data);
            }
        });
        mSF.show();
    }


    /**
     * Sends the access token and the item's emojiId to the remove endpoint while a progress dialog
     * is shown; both callbacks dismiss the dialog. The item is removed locally only when the
     * result code is 1. Any other code leaves the list unchanged with no message, and a network
     * error shows a toast.
     */
    public void deleteCollection(int position, List<CollectionEvery> data) {

        CollectionEvery every = data.get(position);
        if (every == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("emojiId", data.get(position).getEmojiId());

        DialogHelper.showDefaulteMessageProgressDialog(context);
        com.xuan.xuanhttplibrary.okhttp.HttpUtils.get()
                .url(CoreManager.requireConfig(MyApplication.getInstance()).Collection_REMOVE)
                .params(params)
                .build()
                .execute(new BaseCallback<Collectiion>(Collectiion.class) {
                    @Override
                    public void onResponse(ObjectResult<Collectiion> result) {
                        DialogHelper.dismissProgressDialog();
                        if (result.getResultCode() == 1) {
                            // This removes the element from the list the caller supplied, then
                            // redraws every row so that the bind-time positions are refreshed.
                            data.remove(position);
                            // 刷新列表
                            notifyDataSetChanged();

                            // This stops whatever the shared VoicePlayer is playing, not only a
                            // clip from the removed item.
                            stopVoice();
                        }

                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(context);
                    }
                });
    }

    public void stopVoice() {
        VoicePlayer.instance().stop();
    }

    /**
     * Takes the given list by reference and redraws every row.
     */
    public void setData(List<CollectionEvery> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Converts a collection type code into a chat message type for sharing. Collection types 1 to
     * 4, treated by getItemViewType as image, video, file and voice, become 2, 6, 9 and 3. Every
     * other code becomes 1.
     */
    private int fileType2XmppType(int type) {
        if (type == 1) {
            return 2;
        } else if (type == 2) {
            return 6;
        } else if (type == 3) {
            // 文件
            return 9;
        } else if (type == 4) {
            return 3;
        } else {
            return 1;
        }
    }
}
