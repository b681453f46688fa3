/*
 * Records up to 30 seconds of microphone audio as WAV, shows its waveform and a countdown, then
 * lets the user voice the recording in one of four roles or keep it as a custom list entry. Role
 * buttons, list items and sharing all hand a file path and a role number to QQFixUtil.fixVoice on
 * a background thread. Main-looper runnables poll qqFixUtil.isPlaying every 10 ms to reset the
 * role buttons or list highlights once playback ends. The fields filePath, role, progress and
 * voiceList are shared by these paths. filePath is set only when the recorder reports its result,
 * so role selection, sharing and saving rely on a finished recording.
 */
package com.eric.cloudlet.ui.safe.whine;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.eric.cloudlet.R;
import com.eric.cloudlet.adapter.VoiceAdapter;
import com.eric.cloudlet.base.App;
import com.eric.cloudlet.base.BaseActivity;
import com.eric.cloudlet.bean.ListEntry;
import com.eric.cloudlet.ui.safe.alarm.BigImageActivity;
import com.eric.cloudlet.util.ContactStorage;
import com.eric.cloudlet.util.PrefsHelper;
import com.eric.cloudlet.util.QQFixUtil;
import com.eric.cloudlet.util.ToastUtil;
import com.eric.cloudlet.widget.AudioView;
import com.eric.cloudlet.widget.EditPopup;
import com.eric.cloudlet.widget.RecordButton;
import com.eric.cloudlet.widget.SharePop;
import com.hjq.permissions.XXPermissions;
import com.king.view.arcseekbar.ArcSeekBar;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.zlw.main.recorderlib.RecordManager;
import com.zlw.main.recorderlib.recorder.RecordConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.fmod.FMOD;

/**
 * Screen for recording, voicing and managing voice entries; its views are bound by ButterKnife,
 * and clicks reach onClick and the adapter's child-click listener.
 */
@SuppressLint({"NonConstantResourceId", "UseCompatLoadingForDrawables"})

public class WhineActivity extends BaseActivity {

    @BindView(R.id.center)
    TextView mCenter;
    @BindView(R.id.audioView)
    AudioView mAudioView;
    @BindView(R.id.audioBtn)
    RecordButton mButton;
    @BindView(R.id.left)
    ImageView img;
    @BindView(R.id.bottom2)
    RelativeLayout mBottom;
    @BindView(R.id.bottom3)
    RelativeLayout mBottom3;
    @BindView(R.id.roleLay1)
    RelativeLayout mRoleLay1;
    @BindView(R.id.roleLay2)
    RelativeLayout mRoleLay2;
    @BindView(R.id.roleLay3)
    RelativeLayout mRoleLay3;
    @BindView(R.id.roleLay4)
    RelativeLayout mRoleLay4;
    @BindView(R.id.roleRel1)
    RelativeLayout mRoleBg1;
    @BindView(R.id.roleRel2)
    RelativeLayout mRoleBg2;
    @BindView(R.id.roleRel3)
    RelativeLayout mRoleBg3;
    @BindView(R.id.roleRel4)
    RelativeLayout mRoleBg4;
    @BindView(R.id.lottie1)
    LottieAnimationView mLottieAnimationView1;
    @BindView(R.id.lottie2)
    LottieAnimationView mLottieAnimationView2;
    @BindView(R.id.lottie3)
    LottieAnimationView mLottieAnimationView3;
    @BindView(R.id.lottie4)
    LottieAnimationView mLottieAnimationView4;
    @BindView(R.id.right_img)
    ImageView mRight;
    @BindView(R.id.luzhi_time)
    TextView mTimeView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.arcSeekBar)
    ArcSeekBar mSeekBar;

    // Shared recorder singleton, set up in initRecorder with output directory, format and
    // listeners.
    private RecordManager recorder;

    private QQFixUtil qqFixUtil;

    // Absolute path of the last finished recording, set by onRecordFinished; stays null until a
    // recording has been delivered.
    private String filePath;

    private MediaPlayer mediaPlayer;

    // Role number passed to fixVoice; set by the selectRole methods and reset to 0 when a list
    // item is played, and also read by shareRecording and save.
    private int role = 0;
    VoiceAdapter adapter;

    // Every timer and watcher runnable reschedules itself with this delay, so 100 ticks make about
    // one second.
    private final int interval = 10;  //计时间隔（毫秒）

    // Count of 10 ms ticks in the current recording; kept after stopRecording so save can turn it
    // into seconds, and cleared by save or close.
    int progress = 0;

    // All three handlers use the main looper, so their runnables run on the UI thread and can
    // update views directly.
    Handler timerHandler = new Handler(Looper.getMainLooper());
    Handler playHandler = new Handler(Looper.getMainLooper());
    Handler roleHandler = new Handler(Looper.getMainLooper());

    // voiceList holds header rows (item type 0) and voice rows (item type 1); built-in voices
    // carry tag 1 and custom ones tag 2, and customVoices is rebuilt from the tag-2 rows on every
    // save.
    List<ListEntry> voiceList, customVoices;

    @Override
    public int getLayoutId() {
        return R.layout.activity_whine;
    }

    // Asks for RECORD_AUDIO; the result callback is empty, so the screen carries on whether or not
    // the permission is granted.
    public void requestPermissions() {
        XXPermissions.with(this).permission("android.permission.RECORD_AUDIO").request((permissions, all) -> {
        });
    }

    @Override
    protected boolean isTitleBarVisible() {
        return false;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        requestPermissions();
        // Stores the key "change" with value 1 in the FIRST_USED_CHANGE preferences each time this
        // screen opens.
        PrefsHelper preferences = new PrefsHelper(this,"FIRST_USED_CHANGE");
        preferences.putAll(new PrefsHelper.KeyValue("change", 1));
        mCenter.setText(R.string.voice_changer);
        img.getDrawable().setTint(ContextCompat.getColor(this, R.color.font_Color1));

        mRight.setVisibility(View.VISIBLE);
        mRight.setImageResource(R.drawable.ic_wenhao);


        // initFmod must run first because it creates qqFixUtil, which every playback and click
        // path below calls.
        initFmod();
        initRecorder();
        initAudioView();

        initVoiceList();
    }

    @Override
    public void initListeners() {
    }

    /**
     * 初始化列表
     */
    private void initVoiceList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Builds a header, five built-in voices, a second header and then the stored custom
        // voices, giving seven fixed rows before any custom one.
        voiceList = new ArrayList<>();

        ListEntry entry = new ListEntry();
        entry.setItemType(0);
        entry.setTitleName(getString(R.string.voice_note1));
        entry.setContent(getString(R.string.voice_title1));
        voiceList.add(entry);

        // Built-in voices point at bundled asset WAVs with preset lengths in seconds (3, 5, 2, 6
        // and 3) and tag 1, so saveCustomVoices never stores them.
        ListEntry defaultVoice1 = new ListEntry();
        defaultVoice1.setItemType(1);
        defaultVoice1.setNote(getString(R.string.voice1));
        defaultVoice1.setPath("file:///android_asset/road.wav");
        defaultVoice1.setTime(3);
        defaultVoice1.setPlaying(false);
        defaultVoice1.setTag(1);
        voiceList.add(defaultVoice1);

        ListEntry defaultVoice2 = new ListEntry();
        defaultVoice2.setItemType(1);
        defaultVoice2.setNote(getString(R.string.voice2));
        defaultVoice2.setPath("file:///android_asset/road2.wav");
        defaultVoice2.setTime(5);
        defaultVoice2.setPlaying(false);
        defaultVoice2.setTag(1);
        voiceList.add(defaultVoice2);

        ListEntry defaultVoice3 = new ListEntry();
        defaultVoice3.setItemType(1);
        defaultVoice3.setNote(getString(R.string.voice3));
        defaultVoice3.setPath("file:///android_asset/road3.wav");
        defaultVoice3.setTime(2);
        defaultVoice3.setPlaying(false);
        defaultVoice3.setTag(1);
        voiceList.add(defaultVoice3);

        ListEntry defaultVoice4 = new ListEntry();
        defaultVoice4.setItemType(1);
        defaultVoice4.setNote(getString(R.string.voice4));
        defaultVoice4.setPath("file:///android_asset/road5.wav");
        defaultVoice4.setTime(6);
        defaultVoice4.setPlaying(false);
        defaultVoice4.setTag(1);
        voiceList.add(defaultVoice4);

        ListEntry defaultVoice5 = new ListEntry();
        defaultVoice5.setItemType(1);
        defaultVoice5.setNote(getString(R.string.voice5));
        defaultVoice5.setPath("file:///android_asset/road6.wav");
        defaultVoice5.setTime(3);
        defaultVoice5.setPlaying(false);
        defaultVoice5.setTag(1);
        voiceList.add(defaultVoice5);

        ListEntry entry2 = new ListEntry();
        entry2.setItemType(0);
        entry2.setTitleName(getString(R.string.voice_title2));
        entry2.setContent(getString(R.string.voice_note2));
        voiceList.add(entry2);

        // Stored custom entries are appended after the second header; a null result from storage
        // leaves only the fixed rows.
        if (ContactStorage.getVoiceList()!=null) {
            voiceList.addAll(ContactStorage.getVoiceList());
        }

        adapter = new VoiceAdapter(voiceList);
        adapter.setAnimationEnable(true);
        adapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInBottom);
        mRecyclerView.setAdapter(adapter);
        // Each listed view id is routed to the child-click listener below, which receives the row
        // position and reads that row's entry.
        adapter.addChildClickViewIds(R.id.lay, R.id.ic_edit, R.id.ic_message, R.id.ic_delete);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            ListEntry data = (ListEntry) quickAdapter.getItem(position);
            switch (view.getId()) {
                //删除
                case R.id.ic_delete:
                    // Deletion happens only after the user confirms; the position captured here is
                    // the one removed.
                    new XPopup.Builder(this).popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
                            .asConfirm(getString(R.string.delete_sure),
                                    getString(R.string.delete_sure),
                                    getString(R.string.cancel),
                                    getString(R.string.ok),
                                    () -> removeVoice(position),
                                    null,
                                    false, R.layout.my_confim_popup).show();
                    break;
                //编辑
                case R.id.ic_edit:
                    // The edit popup is seeded with the current note and passes the new text to
                    // editVoiceText.
                    new XPopup.Builder(this).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                            .asCustom(new EditPopup(this, data.getNote(), text ->
                                    editVoiceText(data, position, text))).show();
                    break;
                //分享
                case R.id.ic_message:
                    // The share popup reports the chosen app's package name, which shareVoice uses
                    // to launch that app.
                    new XPopup.Builder(this).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                            .asCustom(new SharePop(this, (appPosition, packageName) ->
                                    shareVoice(data, appPosition, packageName))).show();
                    break;

                case R.id.lay:
                    // Playback is refused while something is already playing, so only one fixVoice
                    // runs at a time from this path.
                    if (qqFixUtil.isPlaying()) {
                        ToastUtil.show(getString(R.string.playing));
                    } else {
                        // Sets role to 0 before playing, so a list item is voiced with role 0
                        // regardless of the type stored on the entry.
                        role = 0;
                        new Thread(() -> fixItemVoice(data)).start();
                        // Starts polling for the end of playback; playWatcher clears the playing
                        // flag that is set on the row just below.
                        playHandler.postDelayed(playWatcher, 10);
                        data.setPlaying(true);
                        voiceList.set(position, data);
                        adapter.notifyItemChanged(position);
                    }
                    break;
            }
        });
    }

    /**
     * 保存自定义语音包
     */
    private void saveCustomVoices() {
        // Collects every tag-2 entry in list order and overwrites the stored list with them, so
        // edits and deletions of custom rows are persisted, while changes to built-in rows are
        // kept only in memory.
        customVoices = new ArrayList<>();
        for (ListEntry entry : voiceList) {
            if (entry.getTag() == 2) {
                customVoices.add(entry);
            }
        }
        ContactStorage.saveVoiceList(customVoices);
    }

    /**
     * 编辑语音包文字
     *
     * @param data     数据
     * @param position 位置
     * @param text     新文字
     */
    private void editVoiceText(ListEntry data, int position, String text) {
        // The entry object is changed in place and then written back at the same position so the
        // adapter redraws just that row.
        data.setNote(text);
        voiceList.set(position, data);
        adapter.notifyItemChanged(position);
        saveCustomVoices();
    }

    /**
     * 分享录音
     *
     * @param position 位置
     * @param pkg      包名
     */
    private void shareRecording(int position, String pkg) {
        // Shares the last recording using the role currently selected; the position argument is
        // not used.
        playAndFix(pkg, filePath, role);
    }

    /**
     * 分享语音包
     *
     * @param data     数据
     * @param position 位置
     * @param pkg      包名
     */
    private void shareVoice(ListEntry data, int position, String pkg) {
        // Uses the role stored on the entry when it was saved, unlike tapping the row, which plays
        // with role 0.
        playAndFix(pkg, data.getPath(), data.getType());
    }

    /**
     * 删除语音包
     *
     * @param position 位置
     */
    private void removeVoice(int position) {
        // Removes by position and then rewrites storage from the remaining tag-2 rows; a removed
        // built-in row returns on the next launch because initVoiceList rebuilds them.
        voiceList.remove(position);
        adapter.notifyItemRemoved(position);
        saveCustomVoices();
    }

    /**
     * 初始化Fmod
     */
    private void initFmod() {
        // FMOD is initialised with this activity before the QQFixUtil instance is created.
        FMOD.init(this);
        qqFixUtil = new QQFixUtil();
    }

    /**
     * 初始化录音
     */
    private void initRecorder() {
        // Initialises the shared recorder with the application context rather than this activity.
        recorder = RecordManager.getInstance();
        recorder.init(App.getInstance(), false);
        recorder.changeFormat(RecordConfig.RecordFormat.WAV);
        // Recordings go into a Record/com.eric.cloudlet folder under external storage.
        String recordDir = String.format(Locale.getDefault(), "%s/Record/com.eric.cloudlet/",
                Environment.getExternalStorageDirectory().getAbsolutePath());
        recorder.changeRecordDir(recordDir);

        recorder.changeFormat(RecordConfig.RecordFormat.WAV);
        // Sample rate is 44100 Hz; the encoding value is passed to the recorder config as it
        // stands.
        recorder.changeRecordConfig(recorder.getRecordConfig().setSampleRate(44100));
        recorder.changeRecordConfig(recorder.getRecordConfig().setEncodingConfig(2));

        recorder.setRecordSoundSizeListener(volume -> String.format(Locale.getDefault(), "声音大小：%s db", volume));
        // The result callback is the only place filePath is set.
        recorder.setRecordResultListener(this::onRecordFinished);

        // Raw audio buffers go straight to the waveform view.
        recorder.setRecordDataListener(this::onWaveData);
    }

    /**
     * 初始化录音显示
     */
    @SuppressLint("SetTextI18n")
    private void initAudioView() {

        // Seek bar max 3000 matches the tick count: 30 seconds at 100 ticks per second.
        mAudioView.setStyle(AudioView.WaveStyle.fromName("STYLE_HOLLOW_LUMP"), mAudioView.getDownStyle());
        mSeekBar.setMax(3000);
        mButton.setOnRecordStateChangedListener(new RecordButton.RecordStateListener() {
            // Starts the tick timer and then the recorder; each timer tick advances the seek bar
            // and countdown.
            @Override
            public void onRecordStart() {
                //开始录制
                timerHandler.postDelayed(timerTask, interval);
                recorder.start();
            }

            // Releasing the button goes through the same stopRecording path that the timer uses at
            // 30 seconds.
            @Override
            public void onRecordStop() {
                //结束录制
                stopRecording();
            }

            @Override
            public void onPercentChanged(float percentage) {
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @OnClick({R.id.ic_close, R.id.bottom, R.id.left, R.id.roleRel1, R.id.roleRel2,
            R.id.roleRel3, R.id.roleRel4, R.id.right_img, R.id.ic_close2, R.id.share, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            //保存语音包
            case R.id.save:
                // The result panel slides out first, and the entry is added only once the
                // animation ends.
                YoYo.with(Techniques.SlideOutDown).duration(400).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mBottom3.setVisibility(View.GONE);
                        // Seven fixed rows plus five custom rows make twelve, so this cap allows
                        // at most five custom voices.
                        if (voiceList.size() >= 12) {
                            ToastUtil.showWarning("最多可以添加五条自定义语音包");
                            // Reset here too, so the next recording starts its count at zero.
                            progress = 0;
                            return;
                        }
                        ListEntry listEntry = new ListEntry();
                        listEntry.setItemType(1);
                        listEntry.setTag(2);
                        listEntry.setPath(filePath);
                        listEntry.setType(role);
                        listEntry.setNote("");
                        // Duration in whole seconds from ticks; for example progress 1234 gives
                        // 12.
                        listEntry.setTime(progress / 100);
                        listEntry.setPlaying(false);
                        voiceList.add(listEntry);
                        adapter.notifyItemInserted(voiceList.size() - 1);
                        saveCustomVoices();
                        progress = 0;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(mBottom3);
                break;
            //分享录音
            case R.id.share:
                // Sharing the recording uses the role that is selected when the share runs.
                new XPopup.Builder(this).dismissOnTouchOutside(false).isDestroyOnDismiss(true)
                        .asCustom(new SharePop(this, (appPosition, packageName) ->
                                shareRecording(appPosition, packageName))).show();
                break;
            case R.id.ic_close2:
                YoYo.with(Techniques.SlideOutDown).duration(400).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(mBottom);
                break;
            case R.id.ic_close:
                // Discarding a recording resets the seek bar, the countdown text and the tick
                // count, so the next recording starts from zero.
                YoYo.with(Techniques.SlideOutDown).duration(400).withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        mBottom3.setVisibility(View.GONE);
                        mSeekBar.setProgress(0);
                        mTimeView.setText("只能录制30s");
                        progress = 0;
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).playOn(mBottom3);
                break;
            case R.id.bottom:
                // Shows the recording panel and slides it up; stopRecording later slides it down
                // and hides it.
                mBottom.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.SlideInUp).duration(400).playOn(mBottom);
                break;
            case R.id.left:
                finish();
                break;
            case R.id.right_img:
                // Opens BigImageActivity with tag 3.
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 3);
                navigateTo(BigImageActivity.class, bundle);
                break;
            case R.id.roleRel1:
                // Each role button is ignored with a toast while playback is running, the same
                // rule as list rows.
                if (qqFixUtil.isPlaying()) {
                    ToastUtil.show(getString(R.string.playing));
                } else {
                    selectRole1();
                }
                break;
            case R.id.roleRel2:
                if (qqFixUtil.isPlaying()) {
                    ToastUtil.show(getString(R.string.playing));
                } else {
                    selectRole2();
                }
                break;
            case R.id.roleRel3:
                if (qqFixUtil.isPlaying()) {
                    ToastUtil.show(getString(R.string.playing));
                } else {
                    selectRole3();
                }
                break;
            case R.id.roleRel4:
                if (qqFixUtil.isPlaying()) {
                    ToastUtil.show(getString(R.string.playing));
                } else {
                    selectRole4();
                }
                break;
        }
    }

    /**
     * 所有模式归0
     */
    private void resetRoles() {
        // Returns all four role buttons to the unselected look; roleWatcher calls it once playback
        // has stopped.
        mRoleBg1.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg2.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg3.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg4.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleLay1.setVisibility(View.GONE);
        mRoleLay2.setVisibility(View.GONE);
        mRoleLay3.setVisibility(View.GONE);
        mRoleLay4.setVisibility(View.GONE);

        mLottieAnimationView1.cancelAnimation();
        mLottieAnimationView2.cancelAnimation();
        mLottieAnimationView3.cancelAnimation();
        mLottieAnimationView4.cancelAnimation();
    }

    /**
     * 选择角色一
     */
    private void selectRole1() {
        // Highlights role one, shows only its overlay and animation, and cancels the other three
        // animations.
        mRoleBg1.setBackground(getResources().getDrawable(R.drawable.shape_role2));
        mRoleBg2.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg3.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg4.setBackground(getResources().getDrawable(R.drawable.shape_role1));

        mRoleLay1.setVisibility(View.VISIBLE);
        mRoleLay2.setVisibility(View.GONE);
        mRoleLay3.setVisibility(View.GONE);
        mRoleLay4.setVisibility(View.GONE);

        mLottieAnimationView1.setAnimation("voice.json");
        mLottieAnimationView1.playAnimation();
        mLottieAnimationView2.cancelAnimation();
        mLottieAnimationView3.cancelAnimation();
        mLottieAnimationView4.cancelAnimation();

        // Role one passes 0 to fixVoice; the last three lines, shared by all four role methods,
        // voice the last recording off the UI thread and start roleWatcher.
        role = 0;
        // fixRecordedVoice reads filePath and role when the thread runs, so both must be set
        // before this point.
        new Thread(() -> fixRecordedVoice()).start();
        roleHandler.postDelayed(roleWatcher, interval);
    }

    /**
     * 选择角色二
     */
    private void selectRole2() {
        mRoleBg2.setBackground(getResources().getDrawable(R.drawable.shape_role2));
        mRoleBg1.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg3.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg4.setBackground(getResources().getDrawable(R.drawable.shape_role1));

        mRoleLay2.setVisibility(View.VISIBLE);
        mRoleLay1.setVisibility(View.GONE);
        mRoleLay3.setVisibility(View.GONE);
        mRoleLay4.setVisibility(View.GONE);

        mLottieAnimationView2.setAnimation("voice.json");
        mLottieAnimationView2.playAnimation();
        mLottieAnimationView1.cancelAnimation();
        mLottieAnimationView3.cancelAnimation();
        mLottieAnimationView4.cancelAnimation();

        // Role two passes 2 to fixVoice.
        role = 2;
        new Thread(() -> fixRecordedVoice()).start();
        roleHandler.postDelayed(roleWatcher, interval);
    }

    /**
     * 选择角色三
     */
    private void selectRole3() {
        mRoleBg3.setBackground(getResources().getDrawable(R.drawable.shape_role2));
        mRoleBg1.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg2.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg4.setBackground(getResources().getDrawable(R.drawable.shape_role1));

        mRoleLay3.setVisibility(View.VISIBLE);
        mRoleLay1.setVisibility(View.GONE);
        mRoleLay2.setVisibility(View.GONE);
        mRoleLay4.setVisibility(View.GONE);

        mLottieAnimationView3.setAnimation("voice.json");
        mLottieAnimationView3.playAnimation();
        mLottieAnimationView1.cancelAnimation();
        mLottieAnimationView2.cancelAnimation();
        mLottieAnimationView4.cancelAnimation();

        // Role three passes 1 to fixVoice.
        role = 1;
        new Thread(() -> fixRecordedVoice()).start();
        roleHandler.postDelayed(roleWatcher, interval);
    }

    /**
     * 选择角色四
     */
    private void selectRole4() {
        mRoleBg4.setBackground(getResources().getDrawable(R.drawable.shape_role2));
        mRoleBg1.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg2.setBackground(getResources().getDrawable(R.drawable.shape_role1));
        mRoleBg3.setBackground(getResources().getDrawable(R.drawable.shape_role1));

        mRoleLay4.setVisibility(View.VISIBLE);
        mRoleLay1.setVisibility(View.GONE);
        mRoleLay2.setVisibility(View.GONE);
        mRoleLay3.setVisibility(View.GONE);

        mLottieAnimationView4.setAnimation("voice.json");
        mLottieAnimationView4.playAnimation();
        mLottieAnimationView1.cancelAnimation();
        mLottieAnimationView2.cancelAnimation();
        mLottieAnimationView3.cancelAnimation();

        // Role four passes 4 to fixVoice.
        role = 4;
        new Thread(() -> fixRecordedVoice()).start();
        roleHandler.postDelayed(roleWatcher, interval);
    }

    /**
     * 停止录音
     */
    private void stopRecording() {
        // The timer is stopped before the recorder so no further tick can change progress after
        // recording ends.
        timerHandler.removeCallbacks(timerTask);
        // Stopping the recorder leads to the result callback, which sets filePath.
        recorder.stop();
        // Shows the result panel sliding in while the recording panel slides out and is hidden
        // when its animation ends.
        mBottom3.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.SlideInUp).duration(400).playOn(mBottom3);
        YoYo.with(Techniques.SlideOutDown).duration(400).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                mBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        }).playOn(mBottom);
        // The seek bar and text are reset here, but progress is kept for the save action.
        mSeekBar.setProgress(0);
        mTimeView.setText("只能录制30s");
    }

    /**
     * 录制结束回调
     *
     * @param file file
     */
    private void onRecordFinished(File file) {
        // Stores the finished file's absolute path for later voicing, sharing and saving.
        filePath = file.getAbsolutePath(); // 录音文件地址
    }

    /**
     * 波形显示
     *
     * @param waveData waveData
     */
    private void onWaveData(byte[] waveData) {
        // Called by the recorder with each audio buffer to redraw the waveform.
        mAudioView.setWaveData(waveData);
    }

    /**
     * 修改选中语音
     */
    private void fixRecordedVoice() {
        // Runs on a worker thread and voices the last recording with the current role.
        qqFixUtil.fixVoice(filePath, role);
    }

    /**
     * 修改语音包
     *
     * @param data 数据
     */
    private void fixItemVoice(ListEntry data) {
        // Voices the entry's path with the current role field, which the row tap has just set to
        // 0.
        qqFixUtil.fixVoice(data.getPath(), role);
    }

    /**
     * 打开目标应用并播放提示音，延时后播放变声语音
     */
    public void playAndFix(String pkg, String path, int role) {
        try {
            // Launches the chosen app; any exception from launching it lands in the catch and
            // shows the not-installed warning.
            Intent intent = getPackageManager().getLaunchIntentForPackage(pkg);
            startActivity(intent);
            // The prompt sound and delayed voicing start only when no prompt is already playing;
            // otherwise only the app is launched.
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                mediaPlayer = MediaPlayer.create(this, R.raw.time);
                mediaPlayer.setLooping(false);
                mediaPlayer.start();
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            // Waits 12.5 seconds on a separate thread after the prompt starts,
                            // then voices the given path with the given role.
                            sleep(12500);
                            qqFixUtil.fixVoice(path, role);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();
            }
        } catch (Exception e) {
            ToastUtil.showWarning("没有安装");
        }

    }


    // Runs every 10 ms while recording, adding one tick per run.
    Runnable timerTask = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            try {
                //执行任务
                progress++;
                mSeekBar.setProgress(progress);
                // Integer division keeps whole seconds; for example progress 250 gives 2, shown as
                // 28.0 s left.
                mTimeView.setText("还可以录制" + (30.0 - progress / 100) + "s");
                // At 3000 ticks, 30 seconds, recording stops and the timer is not rescheduled.
                if (30 - progress / 100 == 0) {
                    stopRecording();
                    return;
                }
                // Reschedules itself for the next tick.
                timerHandler.postDelayed(this, interval);
                if (mSeekBar.getProgress() == mSeekBar.getMax()) {
                    timerHandler.removeCallbacks(timerTask);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    Runnable playWatcher = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            // Reschedules before checking, so removeCallbacks below cancels that pending run once
            // playback has ended.
            try {
                //执行任务
                playHandler.postDelayed(this, interval);
                // When playback has ended, clears the playing flag on every voice row and redraws
                // the whole list.
                if (!qqFixUtil.isPlaying()) {
                    for (int i = 0; i < voiceList.size(); i++) {

                        if (voiceList.get(i).getItemType() == 1) {
                            ListEntry data = voiceList.get(i);
                            data.setPlaying(false);
                            voiceList.set(i, data);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    playHandler.removeCallbacks(playWatcher);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Polls every 10 ms after a role is picked, in the same order as playWatcher: reschedule, then
    // cancel once playback stops.
    Runnable roleWatcher = new Runnable() {
        @SuppressLint("SetTextI18n")
        @Override
        public void run() {
            try {
                //执行任务
                roleHandler.postDelayed(this, interval);
                // When playback has ended, resets the role buttons and stops polling.
                if (!qqFixUtil.isPlaying()) {
                    resetRoles();
                    roleHandler.removeCallbacks(roleWatcher);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
