/*
 * Shows one of nine company-card editing screens, chosen by the integer "type" intent extra, by
 * revealing sections of one shared layout and setting their titles. Bound taps all go to onClick,
 * which switches between the text and voice tabs, opens pickers, and launches selection screens
 * whose results onActivityResult writes back. Only type 2 sets up voice recording. A finished
 * recording is loaded into the shared AudioPlayerManager, whose callbacks set isCanPlay. A Timer
 * then polls the playback position every 50 ms through handler to move the seek bar. onDestroy
 * tears down the pickers, recorder, timer and player.
 */
package com.mivedex.lukeim.ui.card.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alex.voice.listener.PlayerListener;
import com.alex.voice.AudioPlayerManager;
import com.alex.voice.player.SMediaPlayer;
import com.mivedex.lukeim.R;
import com.mivedex.lukeim.audio.RecordListener;
import com.mivedex.lukeim.audio.VoiceRecordController;
import com.mivedex.lukeim.db.InternationalizationHelper;
import com.mivedex.lukeim.ui.base.BaseActivity;
import com.mivedex.lukeim.util.DateUtils;
import com.mivedex.lukeim.util.PickerViewUtil;
import com.mivedex.lukeim.util.StatusBarUtils;
import com.mivedex.lukeim.util.ToastUtil;
import com.mivedex.lukeim.util.WinDialog;
import com.mivedex.lukeim.view.NiceImageView;
import com.mivedex.lukeim.view.SelectIdentityDialog;
import com.mivedex.lukeim.view.SkinImageViewTypeOne;
import com.mivedex.lukeim.view.SkinTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The view fields keep package access because the generated ViewBinder in the same package assigns
 * them directly. They are null until ButterKnife.bind runs in onCreate.
 */
public class EditCompanyInfoActivity extends BaseActivity {
    @Bind(R.id.iv_title_left)
    SkinImageViewTypeOne ivTitleLeft;
    @Bind(R.id.tv_title_center)
    SkinTextView tvTitleCenter;
    @Bind(R.id.tv_title_right)
    SkinTextView tvTitleRight;
    @Bind(R.id.ns_view)
    NestedScrollView mScrollView;
    @Bind(R.id.head)
    NiceImageView head;
    @Bind(R.id.ll_info)
    LinearLayout llInfo;
    @Bind(R.id.ll_member)
    LinearLayout llMember;
    @Bind(R.id.rl_intro_root)
    RelativeLayout rlIntro;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.ll_develop)
    LinearLayout llDevelop;

    @Bind(R.id.ll_news)
    LinearLayout llNews;

    @Bind(R.id.ll_link)
    LinearLayout llLink;

    @Bind(R.id.ll_publicity)
    LinearLayout llPublicity;

    @Bind(R.id.rl_label)
    RelativeLayout rlLabel;

    @Bind(R.id.rl_voice_wave)
    RelativeLayout rlVoiceWave;
    @Bind(R.id.rl_pop)
    RelativeLayout rlPop;

    @Bind(R.id.iv_wave_1)
    ImageView mWave1;
    @Bind(R.id.iv_wave_2)
    ImageView mWave2;
    @Bind(R.id.iv_wave_3)
    ImageView mWave3;
    @Bind(R.id.iv_wave)
    ImageView mVoice;
    @Bind(R.id.tv_edit_title)
    TextView tvEditTitle;
    @Bind(R.id.tv_edit_des)
    TextView tvEditDes;
    @Bind(R.id.tv_send_pic)
    TextView tvSendPic;
    @Bind(R.id.v_line_pic)
    View vLinePic;
    @Bind(R.id.tv_send_voice)
    TextView tvSendVoice;
    @Bind(R.id.v_line_voice)
    View vLineVoice;
    @Bind(R.id.tv_content)
    EditText tvContent;
    @Bind(R.id.rl_picture)
    RelativeLayout rlPicture;
    @Bind(R.id.ll_voice)
    LinearLayout llVoice;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.btn_intro_save)
    Button btnIntroSave;
    @Bind(R.id.rl_public_1)
    RelativeLayout rlPublic1;
    @Bind(R.id.tv_intro_pubilc_1)
    TextView tvIntroPubilc1;
    @Bind(R.id.tv_intro_pubilc_2)
    TextView tvIntroPubilc2;
    @Bind(R.id.tv_news_title_des)
    TextView tvNewsDes;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv_number)
    TextView tvNumber;
    @Bind(R.id.tv_business)
    TextView tvBusiness;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_news_time)
    TextView tvNewsTime;
    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.seekbar)
    SeekBar mSeekBar;
    @Bind(R.id.iv_operation)
    ImageView mOperation;
    @Bind(R.id.tv_total_time)
    TextView mTotalTime;
    @Bind(R.id.tv_current_time)
    TextView mCurrentTime;
    @Bind(R.id.tv_title)
    TextView mVoiceTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.StatusBarLightMode(this, false);
        setContentView(R.layout.activity_edit_company_card);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * init UI
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        getSupportActionBar().hide();
        ivTitleLeft.setOnClickListener(view -> finish());
        tvTitleCenter.setTextColor(getResources().getColor(R.color.white));
        tvTitleRight.setTextColor(getResources().getColor(R.color.white));
        tvTitleRight.setText(getString(R.string.save));
        // tvTitleRight starts hidden. Only switching to the voice tab in onClick shows it, and
        // switching back to the picture tab hides it again.
        tvTitleRight.setVisibility(View.GONE);
        // A missing extra falls back to 0, the basic-info screen. A value outside 0 to 8 matches
        // no case, so no section is revealed and the title keeps its layout text.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 0:
                //基本资料
                tvTitleCenter.setText(getString(R.string.hint538));
                llInfo.setVisibility(View.VISIBLE);
                break;
            case 1:
                //成员介绍
                tvTitleCenter.setText(getString(R.string.hint539));
                tvEditTitle.setText(getString(R.string.hint540));
                llMember.setVisibility(View.VISIBLE);
                break;
            // Type 2 is the only case that builds a VoiceRecordController and playback listeners.
            // For every other type voiceRecordController stays null, which onDestroy checks.
            case 2:
                rlIntro.setVisibility(View.VISIBLE);
                tvTitleCenter.setText(getString(R.string.hint541));
                tvEditTitle.setText(getString(R.string.hint542));
                rlTitle.setBackground(getResources().getDrawable(R.color.Grey_100));
                rlPublic1.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                // The recorder receives the three wave images and the pop-up layout so it can
                // animate them. It is then installed as mVoice's touch listener, so recording
                // follows presses on that image.
                voiceRecordController = VoiceRecordController.getInstance(this, mWave1, mWave2, mWave3, rlPop);
                voiceRecordController.setRecordListener(new RecordListener() {
                    @Override
                    public void onRecordStart() {
                    }

                    @Override
                    public void onRecordCancel() {
                        // The cancel callback can arrive while the activity is closing. The toast
                        // is skipped once the activity is finishing or destroyed.
                        if (!EditCompanyInfoActivity.this.isDestroyed() && !EditCompanyInfoActivity.this.isFinishing()) {
                            ToastUtil.showToast(EditCompanyInfoActivity.this, getString(R.string.hint697));
                        }
                    }

                    @Override
                    public void onRecordSuccess(String filePath, int fileTime) {
                        // A recording with fileTime 0 is rejected with the too-short message. It
                        // is neither stored in mFilePath nor loaded into the player.
                        if (fileTime < 1) {
                            ToastUtil.showToast(EditCompanyInfoActivity.this, InternationalizationHelper.getString("JXChatVC_TimeLess"));
                            return;
                        }
                        Log.e("TAG", "录音路径: " + filePath);
                        Log.e("TAG", "录音时长: " + fileTime);
                        // Storing the path lets the voice tab decide later whether to show the
                        // clip row. initVoice starts loading the file, and isCanPlay becomes true
                        // only when LoadSuccess fires.
                        mFilePath = filePath;
                        initVoice(mFilePath);
                        // The clip row appears only after the title dialog returns. An empty entry
                        // falls back to the same default string that is shown as the hint.
                        WinDialog.showEditDialog(EditCompanyInfoActivity.this, getResources().getString(R.string.hint698), getString(R.string.hint668), "", 15, new WinDialog.OnEditDiaClick() {
                            @Override
                            public void onEditClick(String content) {
                                if (TextUtils.isEmpty(content)) {
                                    content = getString(R.string.hint668);
                                }
                                mVoiceTitle.setText(content);
                                llVoice.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
                mVoice.setOnTouchListener(voiceRecordController);
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int i, boolean isCheck) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        if (isCanPlay) {
                            // Progress is a percentage, so it is scaled back to a position.
                            // Progress 40 on a clip of duration 30000 seeks to 40 * 30000 / 100 =
                            // 12000, in the player's duration units. Multiplying before dividing
                            // keeps integer precision.
                            AudioPlayerManager.getInstance().seekTo(seekBar.getProgress() * AudioPlayerManager.getInstance().getMediaPlayer().getDuration() / 100);
                        } else {
                            // Before loading finishes, the thumb snaps back to 0 so the bar never
                            // shows a position the player did not seek to.
                            mSeekBar.setProgress(0);
                            ToastUtil.showToast(EditCompanyInfoActivity.this, getString(R.string.hint676));
                        }
                    }
                });
                llVoice.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // menu is assigned at the end of this case, before any long press can
                        // fire, so the dialog gets both items. Index 0 renames the clip and index
                        // 1 deletes it.
                        new AlertDialog.Builder(mContext)
                                .setItems(menu, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which) {
                                            case 0:
                                                // Renaming pre-fills the current title. Here an
                                                // empty entry is stored as it is, with no fallback
                                                // to the default title.
                                                WinDialog.showEditDialog(EditCompanyInfoActivity.this, getResources().getString(R.string.hint700), getString(R.string.hint668), mVoiceTitle.getText().toString(), 15, new WinDialog.OnEditDiaClick() {
                                                    @Override
                                                    public void onEditClick(String content) {
                                                        mVoiceTitle.setText(content);
                                                        llVoice.setVisibility(View.VISIBLE);
                                                    }
                                                });
                                                break;
                                            case 1:
                                                // This hides the row and clears mFilePath, so
                                                // reopening the voice tab keeps the clip hidden.
                                                mFilePath = null;
                                                llVoice.setVisibility(View.INVISIBLE);
                                                break;
                                        }
                                    }
                                })
                                .setCancelable(true)
                                .create()
                                .show();
                        return true;
                    }
                });
                menu = new String[]{getString(R.string.hint700), getString(R.string.delete)};
                break;
            case 3:
                tvTitleCenter.setText(getString(R.string.hint543));
                llDevelop.setVisibility(View.VISIBLE);
                tvEditTitle.setText(getString(R.string.hint544));
                tvEditDes.setText(getString(R.string.hint545));
                break;
            // Type 4 only sets the two titles and reveals no section of its own.
            case 4:
                tvTitleCenter.setText(getString(R.string.hint546));
                tvEditTitle.setText(getString(R.string.hint547));
                break;
            case 5:
                tvTitleCenter.setText(getString(R.string.hint548));
                tvEditTitle.setText(getString(R.string.hint549));
                llNews.setVisibility(View.VISIBLE);
                break;
            case 6:
                tvTitleCenter.setText(getString(R.string.hint550));
                tvEditTitle.setText(getString(R.string.hint551));
                tvNewsDes.setText(getString(R.string.hint552));
                // Types 5 and 6 share the news section. Type 6 also replaces the section's
                // description text.
                llNews.setVisibility(View.VISIBLE);
                break;
            case 7:
                llLink.setVisibility(View.VISIBLE);
                tvTitleCenter.setText(getString(R.string.hint553));
                tvEditTitle.setText(getString(R.string.hint554));
                tvEditDes.setText(getString(R.string.hint555));
                break;
            case 8:
                tvTitleCenter.setText(getString(R.string.hint556));
                tvEditTitle.setText(getString(R.string.hint557));
                tvEditDes.setText(getString(R.string.hint545));
                llPublicity.setVisibility(View.VISIBLE);
                break;
        }
        // The picker helper is created after the switch for every type, so it exists whatever
        // screen was chosen.
        pickerUtil = new PickerViewUtil(this);
    }

    private PickerViewUtil pickerUtil;
    private SelectIdentityDialog selectIdentityDialog;
    private int type;
    /**
     * False while the player reports loading, true after LoadSuccess. While it is false, both
     * seeking and the play tap show a not-ready message instead of acting.
     */
    private boolean isCanPlay = false;
    /**
     * Polls the playback position. It is replaced on each resume and cancelled in onDestroy.
     */
    private Timer timer;
    private VoiceRecordController voiceRecordController;
    /**
     * Null until a recording succeeds, and cleared again by delete. The voice tab shows the clip
     * row only when this is non-empty.
     */
    private String mFilePath;

    /**
     * Dispatches on the tapped view's id. The ids listed here must match those the generated
     * binder attaches listeners to.
     */
    @OnClick({R.id.rl_send_pic, R.id.rl_send_voice, R.id.rl_public_1, R.id.rl_public_2, R.id.tv_date, R.id.tv_number, R.id.tv_business, R.id.tv_time, R.id.tv_news_time, R.id.tv_label, R.id.btn_save, R.id.btn_intro_save, R.id.ll_voice, R.id.tv_title_right})
    public void onClick(View view) {
        switch (view.getId()) {
            // Switching to the text and picture tab highlights its label, hides every voice
            // control, and pauses any playing clip so audio stops when the voice panel is hidden.
            // The play icon is reset to match.
            case R.id.rl_send_pic:
                tvSendPic.setTextColor(getResources().getColor(R.color.orage));
                vLinePic.setVisibility(View.VISIBLE);
                tvSendVoice.setTextColor(getResources().getColor(R.color.black));
                vLineVoice.setVisibility(View.INVISIBLE);
                tvContent.setVisibility(View.VISIBLE);
                rlPicture.setVisibility(View.VISIBLE);
                tvTitleRight.setVisibility(View.GONE);
                llVoice.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                rlVoiceWave.setVisibility(View.GONE);
                btnIntroSave.setVisibility(View.VISIBLE);
                if (AudioPlayerManager.getInstance() != null && AudioPlayerManager.getInstance().isPlaying()) {
                    AudioPlayerManager.getInstance().pause();
                    mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
                }
                break;
            case R.id.rl_send_voice:
                //发送语音
                InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(findViewById(R.id.cl_root).getWindowToken(), 0);
                }
                rlVoiceWave.setVisibility(View.VISIBLE);
                tvSendPic.setTextColor(getResources().getColor(R.color.black));
                vLinePic.setVisibility(View.INVISIBLE);
                tvSendVoice.setTextColor(getResources().getColor(R.color.orage));
                vLineVoice.setVisibility(View.VISIBLE);
                tvContent.setVisibility(View.GONE);
                rlPicture.setVisibility(View.GONE);
                rlLabel.setVisibility(View.GONE);
                tvTitleRight.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                btnIntroSave.setVisibility(View.GONE);
                // TextUtils.isEmpty treats null and "" alike. INVISIBLE rather than GONE keeps the
                // row's space reserved when there is no clip.
                if (TextUtils.isEmpty(mFilePath)) {
                    llVoice.setVisibility(View.INVISIBLE);
                } else {
                    llVoice.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.rl_public_1:
            case R.id.rl_public_2:
                // Both publicity rows open the same two-option dialog and write the choice into
                // both labels, keeping them in step.
                WinDialog.SelectItemDialog(EditCompanyInfoActivity.this, getString(R.string.hint537), getString(R.string.hint536), new WinDialog.onItemClick() {
                    @Override
                    public void onOneClick() {
                        tvIntroPubilc1.setText(getString(R.string.hint537));
                        tvIntroPubilc2.setText(getString(R.string.hint537));
                    }

                    @Override
                    public void onTwoClick() {
                        tvIntroPubilc1.setText(getString(R.string.hint536));
                        tvIntroPubilc2.setText(getString(R.string.hint536));
                    }

                    @Override
                    public void onDismissClick() {

                    }
                });
                break;
            case R.id.tv_date:
                //日期选择
                pickerUtil.showIntoDatePickerView(getString(R.string.hint558), new PickerViewUtil.selectListener() {
                    @Override
                    public void result(String s1, String s2, String s3) {
                        tvDate.setText(s1 + s2);
                    }
                });
                break;
            case R.id.tv_number:
                //人数选择
                pickerUtil.showPeopleNumPickerView(new PickerViewUtil.selectListener() {
                    @Override
                    public void result(String s1, String s2, String s3) {
                        tvNumber.setText(s1);
                    }
                });
                break;
            case R.id.tv_business:
                //经营范围选择
                startActivityForResult(new Intent(this, SelectBusinessActivity.class), REQUEST_BUSINESS);
                break;
            case R.id.tv_time:
                //时间选择
                pickerUtil.showIntoDatePickerView(getString(R.string.hint560), new PickerViewUtil.selectListener() {
                    @Override
                    public void result(String s1, String s2, String s3) {
                        tvTime.setText(s1 + s2);
                    }
                });
                break;
            case R.id.tv_news_time:
                //日期选择
                pickerUtil.showSendDateView(getString(R.string.hint559), new PickerViewUtil.selectListener() {
                    @Override
                    public void result(String s1, String s2, String s3) {
                        tvNewsTime.setText(s1);
                    }
                });
                break;
            case R.id.tv_label:
                //标签选择
                startActivityForResult(new Intent(this, SelectLabelActivity.class), REQUEST_LABEL);
                break;
            case R.id.ll_voice:
                //播放
                if (!AudioPlayerManager.getInstance().isPlaying()) {
                    if (isCanPlay) {
                        mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_pause));
                        AudioPlayerManager.getInstance().resume();
                        if (timer != null) {
                            timer.cancel();
                        }
                        timer = new Timer();
                        // First run at delay 0, then every 50 ms, so the seek bar moves about
                        // twenty times a second.
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // This runs on the Timer's background thread. It only reads the
                                // position into arg1 and hands it to handler, never touching views
                                // itself.
                                if (EditCompanyInfoActivity.this.mSeekBar != null) {
                                    Message message = Message.obtain();
                                    message.arg1 = AudioPlayerManager.getInstance().getMediaPlayer().getCurrentPosition();
                                    handler.sendMessage(message);
                                }

                            }
                        }, 0, 50);
                    } else {
                        ToastUtil.showToast(EditCompanyInfoActivity.this, getString(R.string.hint677));
                    }
                } else {
                    AudioPlayerManager.getInstance().pause();
                    mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
                }
                break;
        }
    }

    /**
     * init voice
     */
    private void initVoice(String url) {
        // Loads the recording into the shared player. The callbacks below update isCanPlay, the
        // total-time label and the play icon as the player reports its state.
        AudioPlayerManager.getInstance().play(url, new PlayerListener() {
            @Override
            public void Loading(SMediaPlayer sMediaPlayer, int percent) {
                isCanPlay = false;
            }

            @Override
            public void LoadSuccess(SMediaPlayer sMediaPlayer) {
                isCanPlay = true;
                // The load can finish after the views are cleared, so the label is null-checked
                // before use.
                if (mTotalTime != null) {
                    mTotalTime.setText(DateUtils.timeParse(sMediaPlayer.getDuration()));
                }
            }

            @Override
            public void onError(Exception e) {
                ToastUtil.showToast(EditCompanyInfoActivity.this, getString(R.string.hint675));
                mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
            }

            @Override
            public void onAudioFocusChange(int focusChange) {
                if (EditCompanyInfoActivity.this.mSeekBar != null) {
                    switch (focusChange) {
                        // Losing audio focus, whether permanently or briefly, only resets the icon
                        // to the play image. Other focus changes are ignored.
                        case AudioManager.AUDIOFOCUS_LOSS:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
                            break;
                    }
                }
            }

            @Override
            public void onCompletion(SMediaPlayer sMediaPlayer) {
                // On completion the icon returns to play and the player is paused, so the next tap
                // on the clip row takes the resume path in onClick.
                mOperation.setImageDrawable(getResources().getDrawable(R.mipmap.ic_start));
                AudioPlayerManager.getInstance().pause();
            }
        });
    }

    private String[] menu;

    /**
     * Created while the activity is constructed on the main thread, so messages from the Timer
     * thread are handled where views may be changed. arg1 carries the position, and progress is
     * its percentage of the duration: 12000 of 30000 gives 40.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (mSeekBar == null || mCurrentTime == null) {
                return false;
            }
            // A zero duration would divide by zero below, so the update is skipped.
            if (AudioPlayerManager.getInstance().getMediaPlayer().getDuration() == 0) {
                return false;
            }
            int progress;
            progress = message.arg1 * 100 / AudioPlayerManager.getInstance().getMediaPlayer().getDuration();
            // Reaching 100 percent sets the thumb back to 0, matching the end-of-clip state in
            // which onCompletion resets the icon.
            if (progress >= 100) {
                mSeekBar.setProgress(0);
            } else {
                mSeekBar.setProgress(progress);
            }
            mCurrentTime.setText(DateUtils.timeParse(message.arg1));
            return false;
        }
    });

    /**
     * Request codes that tell the two selection screens apart in onActivityResult.
     */
    private static final int REQUEST_BUSINESS = 1;
    private static final int REQUEST_LABEL = 2;

    /**
     * The industry or the labels picked show on their rows.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without data, leaves the current row text unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_BUSINESS) {
            // The extra keys are constants of the selection activities, so both sides agree on
            // them. A missing extra gives null, which the TextView shows as empty.
            tvBusiness.setText(data.getStringExtra(SelectBusinessActivity.EXTRA_BUSINESS));
        } else if (requestCode == REQUEST_LABEL) {
            tvLabel.setText(data.getStringExtra(SelectLabelActivity.EXTRA_LABELS));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // pickerUtil is created for every type, whereas voiceRecordController exists only for type
        // 2, so only the recorder is null-checked.
        pickerUtil.destroyHandle();
        if (voiceRecordController != null) {
            voiceRecordController.cancel();
        }
        // Cancelling the timer stops the background polling from posting positions to handler
        // after the activity is gone. Clearing the field keeps a cancelled timer from being
        // reused.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Only runs when AudioPlayerManager.getInstance() is non-null.
        if (AudioPlayerManager.getInstance() != null) {
            AudioPlayerManager.getInstance().release();
        }
    }

}
