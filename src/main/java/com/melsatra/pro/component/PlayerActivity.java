/*
 * Immersive activity that shows one image or video at a time, named by the "url" intent extra,
 * through a PlayerView placed beneath the overlay controls. Loading runs on a single background
 * executor: it opens the source to read its size, and a source taller than 4000 is played from a
 * reduced JPEG copy, which is reused from the files directory or downloaded and shrunk to 4096
 * wide first. PlayerView reports back through the PlayerInterface callbacks, which change shared
 * fields such as sourceLoadProgress and isLoadingSource and then call updateUI, the main place
 * that maps this state onto the views. Users step through the static mFiles list, cycle render
 * effects, toggle VR and pano/3D type, and can download the current image into an album folder.
 */
package com.melsatra.pro.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.melsatra.checkversion.utils.MD5Util;
import com.melsatra.insta360.arutils.source.ISource;
import com.melsatra.insta360.arutils.source.SourceFactory;
import com.melsatra.insta360.arutils.utils.Insta360Log;
import com.melsatra.insta360.sdk.render.renderer.strategy.FishEyeStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.LittleStarStrategy;
import com.melsatra.insta360.sdk.render.renderer.strategy.PerspectiveStrategy;
import com.melsatra.pro.R;
import com.melsatra.pro.component.base.BaseActivity;
import com.melsatra.pro.extensions.ContextExtensionsKt;
import com.melsatra.pro.utils.BrightnessTools;
import com.melsatra.pro.utils.SharedPreferencesTools;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.tapadoo.alerter.Alerter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import timber.log.Timber;

/**
 * The activity is itself the listener for both seek bars, the VR switch and the PlayerView, wired
 * in initListener and onCreate, so these callbacks all share the fields below.
 */
public class PlayerActivity extends BaseActivity implements DiscreteSeekBar.OnProgressChangeListener, CompoundButton.OnCheckedChangeListener,
    PlayerView.PlayerInterface {
  private static final String TAG = "PlayerActivity";
  /**
   * Values of mMode. switchMode picks one from substrings of the url, and onSwitchVideoType parses
   * one from a view tag, so those tags must hold these numbers.
   */
  public static final int MODE_UN_PANO = 0;
  public static final int MODE_PANO = 1;
  public static final int MODE_3D = 2;
  Button mMediaController;
  DiscreteSeekBar mSbProgress;
  DiscreteSeekBar mSbBright;
  TextView mTvFileName;
  SwitchCompat mVRSwitchCompat;
  View mLayoutVRMode;
  /**
   * header
   */
  View mHeadView;
  View mContainView;
  /**
   * 右侧菜单栏
   */
  View mRightView;
  ImageView mIvPrev;
  ImageView mIvNext;

  View mVideoLayout;
  View mImageLayout;
  ExpandableLayout mVideoTypeLayout;
  View mScrollView;
  ImageView mIvCancel;
  TextView mTvCurrentTime;
  TextView mTvTotalTime;
  ImageView mIvDropDown;
  View mTimeLayout;
  TextView mTvSettings;
  View mLayoutProgress;
  TextView mTvProgress;
  Button mBtnReload;
  ImageView mIvSelect;
  View mViewOperate;
  RelativeLayout mLayoutFovValue;
  RadioButton mRbtnFovValue;
  View mLayoutLoadingSwitch;
  RelativeLayout mLayoutSaveToAlbum;
  ImageView mIvStrategyImg;
  ImageView mIvStrategyVideo;
  TextView mTvStrategy;
  ImageView mIvOperateImg;
  ImageView mIvOperateVideo;

  TextView mTvOperate;
  RadioButton mRbPano;
  RadioButton mRbPanoTick;
  RadioButton mRb3d;
  RadioButton mRb3dTick;
  /**
   * Mirrors the effect last chosen in onClickRenderEffect, for the icons and label drawn in
   * updateUI. The cycle is FishEye, then Perspective, then LittleStar, then back to FishEye.
   */
  private Strategy mStrategy = Strategy.FishEye;

  enum Strategy {
    FishEye, LittleStar, Perspective
  }


  private String url;
  /**
   * Static playlist read by getNextSource and getPreSource, which find the current url by exact
   * string equality. It is not assigned anywhere in this class.
   */
  public static ArrayList<String> mFiles;
  private int mMode;
  private boolean showToolBar = false;
  private boolean showRightBar = false;
  /**
   * True except while the user drags the progress bar. While it is false, updateUI stops writing
   * the position into the bar, and onProgressChanged seeks instead.
   */
  private boolean isAutoChangeSeekBar = true;
  /**
   * Guards renderResume and renderPause so each body runs once per transition. onPrepare resumes
   * playback only while this is false.
   */
  private boolean mRenderPause = false;
  /**
   * Set in loadSource and cleared in loadSourceSuccess or loadSourceFail. switchSource and the
   * media-button handler ignore requests while it is true.
   */
  private boolean isLoadingSource = false;
  private boolean isVrMode = false;
  private GestureDetector mGestureDetector;
  private MediaButtonController mMediaButtonController;
  // 播放源加载进度: -1 开始加载, -2 加载结束, 其他为进度值
  private int sourceLoadProgress = -2;
  private PlayerView mPlayerView;
  private PowerManager.WakeLock mWakeLock;
  /**
   * One worker thread, so opening sources, compressing images and preparing album saves run one
   * after another in submission order. It is shut down in onDestroy.
   */
  ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

  /**
   * Each tap moves one step: an open right menu closes (which also hides the toolbar), else a
   * visible toolbar hides, else the toolbar appears.
   */
  @Override
  public void onTap(){
    if(showRightBar) {
      dismissRightMenu();
    } else if(showToolBar) {
      hideToolbar();
    } else {
      showToolBar();
    }
  }

  /**
   * Saves fov and distance only in VR mode, under the strategy name plus "_vrFov" or
   * "_vrDistance". onClickRenderEffect reads these keys by each strategy's simple class name, so
   * the two names must agree for values to come back.
   */
  @Override
  public void onScroll() {
    if (mPlayerView.isVRMode()) {
      SharedPreferencesTools.getInstance(this).putInteger(mPlayerView.getRenderEffectStrategyName() + "_vrFov", mPlayerView.getFov());
      SharedPreferencesTools.getInstance(this).putInteger(mPlayerView.getRenderEffectStrategyName() + "_vrDistance", mPlayerView.getDistance());
    }
  }

  @Override
  public void onError(int what) {
    mBtnReload.setVisibility(View.VISIBLE);
    hideLoading();
    if (url.startsWith("/") || url.startsWith("file://")) {
      Toast.makeText(this, R.string.play_error_and_check1, Toast.LENGTH_LONG).show();
    } else {
      Log.i(TAG, "onError (what, extra)=" + what);
      Toast.makeText(this, getString(R.string.play_error_and_check) + what, Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onStopped() {
    updateUI();
  }

  @Override
  public void onPlaying() {
    updateUI();
  }

  @Override
  public void onPaused() {
    updateUI();
  }

  /**
   * updateUI posts its work through runOnUiThread, so these player callbacks do not have to arrive
   * on the UI thread.
   */
  @Override
  public void onPositionChanged(long current, long duration) {
    updateUI();
  }

  /**
   * Maps info codes onto the sentinel scheme of sourceLoadProgress: 1 stores -1 and 2 stores -2,
   * while 3 stores extra as the number shown by buffering_text. Other codes leave the field as it
   * is but still refresh the UI.
   */
  @Override
  public void onInfo(int what, int extra) {
    switch (what) {
      case 1:
        sourceLoadProgress = -1;
        // 开始加载源, 加载源进度永远始于-1位置
        break;
      case 2:
        sourceLoadProgress = -2;
        // 加载源结束后, 更新ui
        break;
      case 3:
        // 加载源进度
        sourceLoadProgress = extra;
        break;
    }
    updateUI();
  }

  /**
   * Playback starts on prepare only while rendering is active. If the activity is paused,
   * renderResume resumes it later.
   */
  @Override
  public void onPrepare() {
    if (!mRenderPause) {
      mPlayerView.resume();
    }
  }

  /**
   * Runs after a type switch. For 3D, checking the switch fires onCheckedChanged (landscape and VR
   * rendering), and the VR row is then disabled; for pano, the row is enabled again. Finally the
   * spinner shown by onSwitchVideoType is hidden.
   */
  @Override
  public void onSwitch3dOrPano() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        if(mMode == MODE_PANO) {
          mLayoutVRMode.setEnabled(true);
        } else if(mMode == MODE_3D) {
          mVRSwitchCompat.setChecked(true);
          mLayoutVRMode.setEnabled(false);
        }
        hideLoading();
      }
    });
  }

  /**
   * Brings the VR controls in line with mMode after a source loads. A plain (un-pano) source
   * unchecks VR, which fires onCheckedChanged, and locks portrait. 3D keeps the switch checked but
   * disabled, so VR cannot be left.
   */
  @Override
  public void onSwitchResource() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {

        if(mMode == MODE_UN_PANO){
          mVRSwitchCompat.setChecked(false);
          mLayoutVRMode.setEnabled(false);
          setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if(mMode == MODE_PANO){
          mVRSwitchCompat.setEnabled(true);
          mLayoutVRMode.setEnabled(true);
        } else if(mMode == MODE_3D){
          mVRSwitchCompat.setEnabled(false);
          mVRSwitchCompat.setChecked(true);
          mLayoutVRMode.setEnabled(true);
        }
      }
    });
  }

  /**
   * The loading flag is cleared first, so switchSource accepts new requests again before the
   * controls are synced.
   */
  @Override
  public void loadSourceSuccess() {
    isLoadingSource = false;
    onSwitchResource();
    hideLoading();
    updateUI();
  }

  /**
   * Failure only ends the loading state and hides the spinner; no message is shown here.
   */
  @Override
  public void loadSourceFail() {
    isLoadingSource = false;
    hideLoading();
  }

  /**
   * Must run after setContentView, because findViewById only finds views of the inflated layout.
   */
  private void initViewById() {
    mMediaController = (Button) findViewById(R.id.btn_controller);
    mSbProgress = (DiscreteSeekBar) findViewById(R.id.sb_progress);
    mSbBright = (DiscreteSeekBar) findViewById(R.id.sb_progress_blight);
    mTvFileName = (TextView) findViewById(R.id.tv_filename);
    mVRSwitchCompat = (SwitchCompat) findViewById(R.id.id_sc_vr_mode);
    mLayoutVRMode = findViewById(R.id.id_layout_vr_mode);
    mHeadView = findViewById(R.id.layout_header);
    mContainView = findViewById(R.id.layout_container);
    mRightView = findViewById(R.id.layout_right);

    mIvPrev = (ImageView) findViewById(R.id.iv_prev);
    mIvNext = (ImageView) findViewById(R.id.iv_next);

    mVideoLayout = findViewById(R.id.id_video_layout);
    mImageLayout = findViewById(R.id.id_image_layout);

    mVideoTypeLayout = (ExpandableLayout) findViewById(R.id.id_layout_video_type);
    mScrollView = findViewById(R.id.layout_scrollview);

    mIvCancel = (ImageView) findViewById(R.id.id_iv_cancel);

    mTvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
    mTvTotalTime = (TextView) findViewById(R.id.tv_total_time);

    mIvDropDown = (ImageView) findViewById(R.id.id_iv_dropdown);
    mTimeLayout = findViewById(R.id.layout_dynamic_overlay);

    mTvSettings = (TextView) findViewById(R.id.id_tv_settings);

    mLayoutProgress = findViewById(R.id.id_layout_progress);
    mTvProgress = (TextView) findViewById(R.id.id_tv_progress);

    mBtnReload = (Button) findViewById(R.id.id_btn_reload);
    mIvSelect = (ImageView) findViewById(R.id.id_tv_select);

    mViewOperate = findViewById(R.id.id_layout_operate);
    mLayoutFovValue = (RelativeLayout) findViewById(R.id.id_layout_fov_value);
    mRbtnFovValue = (RadioButton) findViewById(R.id.id_rbtn_fov_value);

    mLayoutLoadingSwitch = findViewById(R.id.layout_loading_switch);
    mLayoutSaveToAlbum = (RelativeLayout) findViewById(R.id.layout_save_to_album);
    mIvStrategyImg = (ImageView) findViewById(R.id.iv_strategy_image);
    mIvStrategyVideo = (ImageView) findViewById(R.id.iv_strategy_video);
    mTvStrategy = (TextView) findViewById(R.id.id_tv_effect);

    mIvOperateImg = (ImageView) findViewById(R.id.iv_operate_image);
    mIvOperateVideo = (ImageView) findViewById(R.id.iv_operate_video);
    mTvOperate = (TextView) findViewById(R.id.id_tv_operate);

    mRbPano = (RadioButton) findViewById(R.id.rb_pano);
    mRbPanoTick = (RadioButton) findViewById(R.id.rb_pano_tick);
    mRb3d = (RadioButton) findViewById(R.id.rb_3d);
    mRb3dTick = (RadioButton) findViewById(R.id.rb_3d_tick);
  }

  @Override
  protected void onResume() {
    Log.i(TAG, "onResume");
    //恢复屏幕亮度
    int brightness = SharedPreferencesTools.getInstance(this).getInteger("appBright", -1);
    // A stored "appBright" of -1 or less means nothing was saved, so the current system brightness
    // is shown on the bar instead.
    if (brightness < 0) {
      brightness = BrightnessTools.getScreenBrightness(this);
    }
    mSbBright.setProgress(brightness);
    super.onResume();
    // renderResume does nothing unless rendering was paused. Transient audio focus is requested so
    // other audio pauses while this screen is in front.
    renderResume();
    muteAudioFocus(this, true);
  }

  /**
   * Mirror of onResume: rendering stops, the wake lock is released and audio focus is given up.
   */
  @Override
  protected void onPause() {
    Log.i(TAG, "onPause");
    super.onPause();
    renderPause();
    muteAudioFocus(this, false);
  }

  /**
   * Portrait and landscape use different panel sizes and margins; see resizeUI.
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    resizeUI();
  }

  /**
   * Focus is tracked as well as onResume/onPause, so losing focus to something over the activity
   * also pauses rendering. The mRenderPause guard keeps the paired calls from running twice.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    Log.i(TAG, "onWindowFocusChanged:" + hasFocus);
    if (hasFocus) {
      resizeUI();
      renderResume();
    } else {
      renderPause();
    }
  }

  /**
   * 创建
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // checkUrl calls finish() when the intent has no url. The early return then skips building
    // views for an activity that is closing.
    checkUrl();
    if (isFinishing()) {
      return;
    }
    ContextExtensionsKt.updateLanguage(this);
    initWindows();
    setContentView(R.layout.activity_player);
    initViewById();
    initListener();
    hideToolbar();
    showLoading();

    // Marked as paused so that the first renderResume passes its guard and starts the player and
    // the wake lock.
    mRenderPause = true;
    mPlayerView = new PlayerView(this);
    mPlayerView.setListener(this);

    FrameLayout frameLayout = (FrameLayout) findViewById(R.id.player_background);
    // Index 0 puts the renderer beneath any children the frame already has, so those draw on top
    // of it.
    frameLayout.addView(mPlayerView, 0);
    updateUI();
    // The first updateUI already reflects the mode that checkUrl guessed from the url, before the
    // source finishes loading.
    loadSource(url);
  }

  /**
   * Sets isLoadingSource and stops the player before replacing the url field, so overlapping
   * switches are rejected and later UI and download code refer to the new source. The source is
   * opened on the executor, off the UI thread.
   */
  private void loadSource(final String url) {
    isLoadingSource = true;
    mPlayerView.stop();
    this.url = url;
    singleThreadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        ISource source = SourceFactory.create(url);
        // Only height decides the path. A 7680x3840 image (3840 ≤ 4000) plays directly. For an
        // 11520x5760 one, the MD5-named reduced copy is played if present, or otherwise downloaded
        // and built by compress.
        int w = source.getWidth();
        int h = source.getHeight();
        // 高度超过4000时使用缩小后的图片播放
        if(h > 4000) {
          // The cache name depends only on the url's MD5, so a later load of the same url, even in
          // another session, finds the reduction already made.
          File smallerFile = new File(getSmallerWorkUrl(url));
          if (smallerFile.exists()){
            ISource l_source = SourceFactory.create(smallerFile.getAbsolutePath());
            playInUIThread(smallerFile.getPath(),  l_source.getWidth(), l_source.getHeight());
          } else {
            loadSmallerResource(url);
          }
        } else {
          playInUIThread(url, w, h);
        }
      }
    });
  }

  /**
   * Downloads the full-size source into the files directory as the url's MD5 plus "_origin.jpg".
   * taskEnd recognises this task by identity and passes its file to compress; keeping it in a
   * field also lets onDestroy cancel it.
   */
  private void loadSmallerResource(String sourcUrl) {
    loadSmallerFileTask = new DownloadTask.Builder(sourcUrl, this.getFilesDir())
            .setFilename(MD5Util.getMD5String(sourcUrl)+"_origin.jpg")
            // the minimal interval millisecond for callback progress.
            .setMinIntervalMillisCallbackProcess(30)
            // do not skip a task that has already completed before.
            .setPassIfAlreadyCompleted(false)
            .build();
    loadSmallerFileTask.execute(downloadListener);
  }

  /**
   * Posts the play call to the UI thread because its callers run on the executor. The url field is
   * read when the post runs, not when it is queued; path is the file actually rendered.
   */
  private void playInUIThread(final String path, final int w, final int h) {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
      mPlayerView.play(url, path, w, h);
      }
    });
  }
  /**
   * Path of the reduced copy, from the files directory and the url's MD5. loadSource checks it and
   * compress writes it, so both rely on this one method.
   */
  private String getSmallerWorkUrl(String url) {
    return this.getFilesDir()+MD5Util.getMD5String(url)+".jpg";
  }

  private void log(int n, long start, long end) {
    Timber.i("s" + n + ":" + (end - start));
  }

  /**
   * Sticky immersive mode with the navigation bar hidden, set on the window attributes before the
   * content view is inflated.
   */
  private void initWindows() {
    // 隐藏导航栏 && 沉浸模式
    Window window = getWindow();
    WindowManager.LayoutParams params = window.getAttributes();
    params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
    window.setAttributes(params);
  }

  /**
   * 初始化监听器
   */
  private void initListener() {
    // 按键控制器: 1 播放/暂停, 2 下一个, 3 上一个
    mMediaButtonController = new MediaButtonController(new MediaButtonController.OnMediaButtonListener() {
      @Override
      public void onClickHookButton(int button) {
        // Media buttons are ignored while a source loads, so a quick repeat of next cannot start a
        // second load.
        if (!isLoadingSource) {
          switch (button) {
            case 1:
              // Passing null works because onClickPlayer never reads its view argument.
              onClickPlayer(null);
              break;
            case 2:
              switchNextSource();
              break;
            case 3:
              switchPrevSource();
              break;
          }
        }
      }
    });

    // 视频选择折叠控件
    mVideoTypeLayout.setOnStateListener(new ExpandableLayout.OnStateListener() {
      // Expanding or collapsing the type selector only changes the dropdown icon and the select
      // indicator, both drawn in updateUI.
      @Override
      public void expand() {
        updateUI();
      }

      @Override
      public void collapse() {
        updateUI();
      }
    });
    // VR模式监听
    mVRSwitchCompat.setOnCheckedChangeListener(this);
    // 进度条监听
    mSbProgress.setOnProgressChangeListener(this);
    mSbBright.setOnProgressChangeListener(this);
    // 手势监听
    mGestureDetector = new GestureDetector(getApplicationContext(), new GestureDetector.OnGestureListener() {
      @Override
      public boolean onDown(MotionEvent motionEvent) {
        return false;
      }

      @Override
      public void onShowPress(MotionEvent motionEvent) {

      }

      @Override
      public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
      }

      @Override
      public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float x, float y) {
        // Only scrolling is used. Any scroll with a y distance above -200 hides the toolbar: 30
        // hides it, -250 keeps it. All callbacks return false.
        if (y > -200) {
          hideToolbar();
        }
        return false;
      }

      @Override
      public void onLongPress(MotionEvent motionEvent) {

      }

      @Override
      public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
      }
    });
    // The container consumes every touch after feeding the detector. updateUI hides the container
    // with the toolbar, so gestures only reach it while the toolbar shows.
    mContainView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        if (mGestureDetector != null) {
          mGestureDetector.onTouchEvent(event);
        }
        return true;
      }
    });
  }

  /**
   * 刷新界面
   */
  private void updateUI() {
    // Queues one UI-thread pass that rewrites the controls from the activity's fields, so callers
    // just change state and call this. Each call queues a full refresh, and it may be called from
    // any thread.
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // 视频名称更新
        String name = getFileName(url);
        // The name is taken from the url field as it is when this pass runs.
        mTvFileName.setText(name);
        // VR模式时操作<RL>不可用
        if (isVrMode) {
          // In VR mode the finger/rotation controls are disabled; onCheckedChanged has already
          // turned the gesture controller off.
          mLayoutFovValue.setVisibility(View.VISIBLE);
          mIvOperateImg.setEnabled(false);
          mIvOperateVideo.setEnabled(false);
          mTvOperate.setEnabled(false);
          mViewOperate.setEnabled(false);
        } else {
          mLayoutFovValue.setVisibility(View.GONE);
          mIvOperateImg.setEnabled(true);
          mIvOperateVideo.setEnabled(true);
          mTvOperate.setEnabled(true);
          mViewOperate.setEnabled(true);
        }
        // 视频选择<RL>折叠时更新
        if (mVideoTypeLayout.isOpened()) {
          mIvDropDown.setBackgroundResource(R.mipmap.pic_dropdown1);
          mIvSelect.setVisibility(View.GONE);
        } else {
          mIvDropDown.setBackgroundResource(R.mipmap.pic_dropdown);
          mIvSelect.setVisibility(View.VISIBLE);
        }
        // 右侧工具栏<RL>显示隐藏
        if (showRightBar) {
          mRightView.setVisibility(View.VISIBLE);
          mIvCancel.setEnabled(true);
        } else {
          mRightView.setVisibility(View.GONE);
          mIvCancel.setEnabled(false);
        }
        // 顶部工具栏<RL>显示隐藏
        if (showToolBar) {
          // Header, prev/next arrows and the touch container share one visibility flag.
          mHeadView.setVisibility(View.VISIBLE);
          mIvPrev.setVisibility(View.VISIBLE);
          mIvNext.setVisibility(View.VISIBLE);
          mContainView.setVisibility(View.VISIBLE);
        } else {
          mHeadView.setVisibility(View.GONE);
          mIvPrev.setVisibility(View.GONE);
          mIvNext.setVisibility(View.GONE);
          mContainView.setVisibility(View.GONE);
        }
        // 滤镜更新
        switch (mStrategy) {
          case FishEye:
            mIvStrategyImg.setBackgroundResource(R.mipmap.btn_effect_fisheye_normal);
            mIvStrategyVideo.setBackgroundResource(R.mipmap.btn_effect_fisheye_normal);
            mTvStrategy.setText(R.string.fisheye);
            break;
          case LittleStar:
            mIvStrategyImg.setBackgroundResource(R.mipmap.btn_effect_littlestar_normal);
            mIvStrategyVideo.setBackgroundResource(R.mipmap.btn_effect_littlestar_normal);
            mTvStrategy.setText(R.string.little_star);
            break;
          case Perspective:
          default:
            mIvStrategyImg.setBackgroundResource(R.mipmap.btn_effect_perspective_normal);
            mIvStrategyVideo.setBackgroundResource(R.mipmap.btn_effect_perspective_normal);
            mTvStrategy.setText(R.string.perspective);
            break;
        }
        // 视频模式更新
        switch (mMode) {
          // Only pano leaves the VR switch enabled; 3D disables it because onSwitch3dOrPano forces
          // VR on. A plain source hides both the VR row and the type selector.
          case MODE_UN_PANO:
            mLayoutVRMode.setVisibility(View.GONE);
            mVideoTypeLayout.setVisibility(View.GONE);
            break;
          case MODE_PANO:
            mLayoutVRMode.setVisibility(View.VISIBLE);
            mVideoTypeLayout.setVisibility(View.VISIBLE);
            mIvSelect.setBackgroundResource(R.mipmap.pic_video_type_mono_normal);

            mRbPano.setChecked(true);
            mRbPanoTick.setChecked(true);
            mRb3d.setChecked(false);
            mRb3dTick.setChecked(false);
            mVRSwitchCompat.setEnabled(true);
            mLayoutVRMode.setEnabled(true);
            break;
          case MODE_3D:
            mLayoutVRMode.setVisibility(View.VISIBLE);
            mVideoTypeLayout.setVisibility(View.VISIBLE);
            mIvSelect.setBackgroundResource(R.mipmap.pic_video_type_tb_normal);
            mRbPano.setChecked(false);
            mRbPanoTick.setChecked(false);
            mRb3d.setChecked(true);
            mRb3dTick.setChecked(true);
            mVRSwitchCompat.setEnabled(false);
            mLayoutVRMode.setEnabled(false);
            break;
        }
        // 判断源是图片还是视频
        if (isImage()) {
          // 图片
          if (mMode == MODE_UN_PANO) {
            // Images show the save-to-album row and hide the progress bar; a plain (un-pano) image
            // also hides the image tool row.
            mImageLayout.setVisibility(View.GONE);
          } else {
            mImageLayout.setVisibility(View.VISIBLE);
          }
          mVideoLayout.setVisibility(View.GONE);
          mLayoutSaveToAlbum.setVisibility(View.VISIBLE);
          mSbProgress.setVisibility(View.GONE);
        } else {
          // 视频
          mImageLayout.setVisibility(View.GONE);
          mVideoLayout.setVisibility(View.VISIBLE);
          mLayoutSaveToAlbum.setVisibility(View.GONE);
          mSbProgress.setVisibility(View.VISIBLE);
          // 2D视频，隐藏操作按钮
          if (mMode == MODE_UN_PANO) {
            mIvOperateVideo.setVisibility(View.GONE);
            mIvStrategyVideo.setVisibility(View.GONE);
          } else {
            mIvOperateVideo.setVisibility(View.VISIBLE);
            mIvStrategyVideo.setVisibility(View.VISIBLE);
          }
        }
        // 源加载状态的显示
        if (sourceLoadProgress == -1) {
          // 开始加载源
          mLayoutProgress.setVisibility(View.VISIBLE);
          // Example: onInfo(3, 45) stores 45, so buffering_text is shown with 45 and play/pause
          // stays disabled until code 2 or hideLoading resets the value to -2.
          mTvProgress.setText(R.string.buffering_loading);
          mMediaController.setEnabled(false);
        } else if (sourceLoadProgress == -2) {
          // 加载源结束
          mLayoutProgress.setVisibility(View.GONE);
          mMediaController.setEnabled(true);
        } else {
          // 加载源中
          mLayoutProgress.setVisibility(View.VISIBLE);
          mTvProgress.setText(getString(R.string.buffering_text, sourceLoadProgress));
          mMediaController.setEnabled(false);
        }
        // 播放器未初始化时不进行后续操作
        if (mPlayerView == null) {
          return;
        }
        // 操作模式的显示
        if (mPlayerView.isGestureEnable()) {
          // The icons and label follow the player's current controller state, which
          // onClickOperateMode and onCheckedChanged change.
          mTvOperate.setText(R.string.finger);
          mIvOperateImg.setBackgroundResource(R.drawable.btn_finger);
          mIvOperateVideo.setBackgroundResource(R.drawable.btn_finger);
        } else {
          mIvOperateImg.setBackgroundResource(R.drawable.btn_rotation);
          mIvOperateVideo.setBackgroundResource(R.drawable.btn_rotation);
          mTvOperate.setText(R.string.rotation);
        }
        // VR模式的显示
        mRbtnFovValue.setText("Fov " + mPlayerView.getFov());
        // 播放/暂停<BTN>的显示
        if (!mPlayerView.isPlaying()) {
          // The button shows the action available: play while stopped or paused, pause while
          // playing.
          mMediaController.setBackgroundResource(R.mipmap.btn_player_play);
        } else {
          mMediaController.setBackgroundResource(R.mipmap.btn_player_pause);
        }

        // Skipped while the user drags the bar, so the playback position does not fight the
        // finger. formatTime treats these values as milliseconds.
        if (isAutoChangeSeekBar) {
          int currentPos = mPlayerView.getCurrent();
          int totalTime = mPlayerView.getTotal();
          mSbProgress.setProgress(currentPos);
          mSbProgress.setMax(totalTime);
          if (isImage()) {
            return;
          }
          // A total of zero or less hides the seek bar, play button and time row; images returned
          // above, so this only applies to video.
          if (totalTime <= 0) {
            mSbProgress.setVisibility(View.GONE);
            mMediaController.setVisibility(View.GONE);
            mTimeLayout.setVisibility(View.GONE);
          } else {
            mSbProgress.setVisibility(View.VISIBLE);
            mMediaController.setVisibility(View.VISIBLE);
            mTimeLayout.setVisibility(View.VISIBLE);
          }
          mTvCurrentTime.setText(formatTime(currentPos, totalTime));
          // The total is already part of the current-time text, so this label is blanked.
          mTvTotalTime.setText("");
        }
      }
    });
  }

  /**
   * Cancels both download tasks and clears the fields that taskEnd compares against, then releases
   * the player. shutdown lets queued executor work finish but accepts no new tasks.
   */
  @Override
  protected void onDestroy() {
    Log.i(TAG, "onDestroy");
    if (this.downloadTask != null) {
      this.downloadTask.cancel();
      this.downloadTask = null;
    }
    if (this.loadSmallerFileTask != null) {
      this.loadSmallerFileTask.cancel();
      this.loadSmallerFileTask = null;
    }
    this.downloadListener = null;
    mGestureDetector = null;
    if (mPlayerView != null) {
      mPlayerView.onDestroy();
    }
    singleThreadExecutor.shutdown();
    super.onDestroy();
  }

  /**
   * 增加Fov范围
   */
  public void onClickAddFov(View view) {
    // The new fov shows up through the "Fov n" label drawn in updateUI.
    mPlayerView.addFov();
    updateUI();
  }

  /**
   * 减小Fov范围
   */
  public void onClickSubFov(View view) {
    mPlayerView.subFov();
    updateUI();
  }

  /**
   * 滤镜切换
   */
  public void onClickRenderEffect(View view) {
    // Each new strategy starts from the fov and distance that onScroll saved for it in VR mode.
    // When nothing was saved, both values are read as 0.
    switch (mStrategy) {
      case FishEye:
        int perspectiveFov = SharedPreferencesTools.getInstance(this).getInteger(PerspectiveStrategy.class.getSimpleName() + "_vrFov", 0);
        int perspectiveDis = SharedPreferencesTools.getInstance(this).getInteger(PerspectiveStrategy.class.getSimpleName() + "_vrDistance", 0);
        mPlayerView.setRenderEffectStrategyWithAnimation(new PerspectiveStrategy(0, 0, perspectiveFov, perspectiveDis));
        mStrategy = Strategy.Perspective;
        break;
      case Perspective:
        int littleStarFov = SharedPreferencesTools.getInstance(this).getInteger(LittleStarStrategy.class.getSimpleName() + "_vrFov", 0);
        int littleStarDis = SharedPreferencesTools.getInstance(this).getInteger(LittleStarStrategy.class.getSimpleName() + "_vrDistance", 0);
        mPlayerView.setRenderEffectStrategyWithAnimation(new LittleStarStrategy(0, 0, littleStarFov, littleStarDis));
        mStrategy = Strategy.LittleStar;
        break;
      case LittleStar:
        int fishEyeFov = SharedPreferencesTools.getInstance(this).getInteger(FishEyeStrategy.class.getSimpleName() + "_vrFov", 0);
        int fishEyeDis = SharedPreferencesTools.getInstance(this).getInteger(FishEyeStrategy.class.getSimpleName() + "_vrDistance", 0);
        mPlayerView.setRenderEffectStrategyWithAnimation(new FishEyeStrategy(0, 0, fishEyeFov, fishEyeDis));
        mStrategy = Strategy.FishEye;
        break;
    }
    updateUI();
  }

  /**
   * 操作模式修改
   */
  public void onClickOperateMode(View view) {
    // Toggles between gesture and rotation control and toasts the new mode; updateUI then swaps
    // the icon and label.
    if (mPlayerView.isGestureEnable()) {
      mPlayerView.setControllerState(false);
      Toast.makeText(this, R.string.rotation_tip, Toast.LENGTH_SHORT).show();
    } else {
      mPlayerView.setControllerState(true);
      Toast.makeText(this, R.string.finger_tip, Toast.LENGTH_SHORT).show();
    }
    updateUI();
  }

  /**
   * 视频类型修改
   */
  public void onSwitchVideoType(View view) {
    // The tag holds a mode number. Only pano and 3D are saved under "mp4_mode", and a tag of 0
    // changes mMode but not the saved value. The spinner shown here is hidden in onSwitch3dOrPano.
    showLoading();
    mMode = Integer.parseInt(view.getTag().toString());
    if (mMode == MODE_PANO) {
      SharedPreferencesTools.getInstance(this).putInteger("mp4_mode", MODE_PANO);
    } else if (mMode == MODE_3D) {
      SharedPreferencesTools.getInstance(this).putInteger("mp4_mode", MODE_3D);
    }
    mPlayerView.switch3dOrPano(mMode == MODE_3D);
    updateUI();
  }


  /**
   * 加载异常重新播放
   */
  public void onClickReload(View view) {
    // Hides the reload button that onError showed and asks the player to restart the current
    // source.
    mBtnReload.setVisibility(View.GONE);
    mPlayerView.reStart();
  }

  /**
   * 菜单栏关闭
   */
  public void onClickCancelMenu(View view) {
    dismissRightMenu();
  }

  /**
   * Header返回按钮
   */
  public void onClickGoBack(View view) {
    finish();
  }

  /**
   * Header设置按钮，设置弹出菜单
   */
  public void onClickSetting(View view) {
    // The header and the right menu are never shown together: the toolbar is hidden before the
    // menu opens.
    hideToolbar();
    showRightMenu();
  }

  /**
   * 上一个视频
   */
  public void onClickPrev(View view) {
    // The spinner shows even if switchSource drops the request because a load is already running;
    // that load hides it when it ends.
    showLoading();
    switchPrevSource();
  }

  /**
   * 下一个视频
   */
  public void onClickNext(View view) {
    showLoading();
    switchNextSource();
  }

  /**
   * 控制器-播放/暂停
   */
  public void onClickPlayer(View view) {
    // Toggles on the player's own playing state, so it stays right even if playback changed
    // without this button.
    if (mPlayerView.isPlaying()) {
      mPlayerView.pause();
    } else {
      mPlayerView.resume();
    }
  }

  /**
   * 切换VR模式开关
   */
  public void onClickVRMode(View view) {
    // Flipping the switch fires onCheckedChanged, which does the actual mode change.
    mVRSwitchCompat.setChecked(!mVRSwitchCompat.isChecked());
  }

  /**
   * 监听返回按键及媒体按键
   */
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back closes an open right menu and is otherwise left to the default handling. Other keys go
    // to MediaButtonController first, which reports whether it handled them.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (showRightBar) {
        dismissRightMenu();
        return true;
      }
    } else if (mMediaButtonController.onKeyUp(keyCode)) {
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  /**
   * Key downs are offered to the controller too, so it sees both halves of a media key press.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (mMediaButtonController.onKeyDown(keyCode)) {
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * VR模式切换
   */
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // VR forces landscape and turns gesture control off; leaving VR gives orientation back to the
    // user. isVrMode is set and the UI refreshed before the player switches.
    if (buttonView.getId() == R.id.id_sc_vr_mode) {
      Timber.i("id_sc_vr_mode check");
      if (isChecked) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        isVrMode = true;
        mPlayerView.setControllerState(false);
      } else {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        isVrMode = false;
      }
      updateUI();
      mPlayerView.switchVRMode(isChecked);
    }
  }

  @Override
  public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
    switch (seekBar.getId()) {
      case R.id.sb_progress:
        // The indicator shows the position as mm:ss from milliseconds. 125000 gives 125 s, so
        // minute "2" becomes "02", second "5" becomes "05", and the text is "02:05". Hours are not
        // split out, so 3725000 shows "62:05".
        int MillisValue = seekBar.getProgress();
        int secondValue = MillisValue / 1000;
        String minute = "" + secondValue / 60;
        minute = minute.length() == 1 ? "0" + minute : minute;
        String second = "" + secondValue % 60;
        second = second.length() == 1 ? "0" + second : second;
        seekBar.setIndicatorFormatter(String.format("%s:%s", minute, second));
        // Seeks live only while the user drags. Positions within 3000 of the end are clamped: with
        // max 60000, dragging to 58500 seeks to 57000.
        if (!isAutoChangeSeekBar) {
          if (seekBar.getProgress() + 3000 > seekBar.getMax()) {
            mPlayerView.seek(seekBar.getMax() - 3000);
          } else {
            mPlayerView.seek(seekBar.getProgress());
          }
        }
        break;
      case R.id.sb_progress_blight:
        // The value is applied at once, but it is stored only in onStopTrackingTouch.
        BrightnessTools.setBrightness(this, value);
        seekBar.setIndicatorFormatter(String.format("%d", value));
        break;
    }
  }

  @Override
  public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
    switch (seekBar.getId()) {
      case R.id.sb_progress:
        // Stops updateUI from moving the bar under the user's finger.
        isAutoChangeSeekBar = false;
        break;
      case R.id.sb_progress_blight:
        break;
    }
  }

  @Override
  public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
    switch (seekBar.getId()) {
      case R.id.sb_progress:
        // Same end clamp as during the drag, and the bar is moved to the clamped value so it
        // matches the player. Playback then resumes even if it was paused before, and automatic
        // updates restart.
        if (seekBar.getProgress() + 3000 > seekBar.getMax()) {
          mPlayerView.seek(seekBar.getMax() - 3000);
          seekBar.setProgress(seekBar.getMax() - 3000);
        } else {
          mPlayerView.seek(seekBar.getProgress());
        }
        mPlayerView.resume();
        isAutoChangeSeekBar = true;
        break;
      case R.id.sb_progress_blight:
        // Saved under "appBright", the key onResume reads back.
        SharedPreferencesTools.getInstance(this).putInteger("appBright", seekBar.getProgress());
        break;
    }
  }


  /**
   * 隐藏右侧工具栏
   */
  private void dismissRightMenu() {
    // Hiding the toolbar too means closing the menu returns to a bare view rather than to the
    // header.
    showRightBar = false;
    updateUI();
    hideToolbar();
  }

  /**
   * 显示右边工具栏
   */
  private void showRightMenu() {
    showRightBar = true;
    updateUI();
  }

  /**
   * 显示顶部工具栏
   */
  private void showToolBar() {
    showToolBar = true;
    updateUI();
  }

  /**
   * 隐藏顶部工具栏
   */
  private void hideToolbar() {
    showToolBar = false;
    updateUI();
  }

  /**
   * The target comes from getNextSource; switchSource then applies its own loading guard.
   */
  private void switchNextSource() {
    String url = getNextSource();
    switchSource(url);
  }

  private void switchPrevSource() {
    String url = getPreSource();
    switchSource(url);
  }
  /**
   * Album download in progress. While it is non-null, onClickSaveToAlbum starts no new save; it is
   * cleared in taskEnd or onDestroy.
   */
  private DownloadTask downloadTask;
  /**
   * Full-size download for the reduced-copy path, matched by identity in taskEnd and cleared there
   * or in onDestroy.
   */
  private DownloadTask loadSmallerFileTask;
  // 切换视频播放
  private void switchSource(String url) {
    // Dropped while a load runs. The mode is worked out from the new url before updateUI and
    // loadSource, so the controls match the new source from the start.
    if (isLoadingSource) {
      return;
    }
    Insta360Log.setEnabled(true);
    switchMode(url);
    updateUI();
    loadSource(url);
  }

  /**
   * Runs only while paused, so onResume and a focus gain together resume just once. It resumes
   * playback and rendering and takes a wake lock.
   */
  private void renderResume() {
    if (mRenderPause) {
      mPlayerView.resume();
      mPlayerView.onResume();
      acquireWakeLock();
      mRenderPause = false;
    }
  }

  /**
   * Runs only while active; it pauses rendering and playback and releases the wake lock.
   */
  private void renderPause() {
    if (!mRenderPause) {
      mPlayerView.onPause();
      mPlayerView.pause();
      releaseWakeLock();
      mRenderPause = true;
    }
  }

  private void showSaveSuccess() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Timber.i("show");
        // Skips the banner when one is already showing, so repeated saves do not stack alerts.
        if (!Alerter.isShowing()) {
          Alerter.create(PlayerActivity.this).setText(R.string.save_successful).show();
        }
      }
    });
  }

  /**
   * Asks the media scanner to index the saved JPEG so gallery apps list it; the completion
   * callback does nothing.
   */
  private void AddToSystemGallery(String filePath) {
    MediaScannerConnection.scanFile(this, new String[]{filePath}, new String[]{"image/jpeg", "image/jpg"}, new MediaScannerConnection.OnScanCompletedListener() {
      @Override
      public void onScanCompleted(String path, Uri uri) {
      }
    });
  }

  /**
   * Turns the downloaded full-size image into the reduced copy on the executor, then plays it;
   * taskEnd calls this after loadSmallerResource.
   */
  public void compress(final File file){
    singleThreadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        BitmapFactory.Options options = new BitmapFactory.Options();

        // Decodes at half resolution per side, so an 11520x5760 file is decoded as 5760x2880.
        options.inSampleSize = 2;
        Bitmap mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int targetWidth = 4096;
        // Multiplying before dividing keeps the aspect ratio in integers: 4096*2880/5760 = 2048,
        // so the target is 4096x2048.
        int targetHeight = 4096*mBitmap.getHeight()/mBitmap.getWidth();
        Timber.i("targetSize:" + 4096 + "," + targetHeight);
        Bitmap newbitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newbitmap);

        //把原图缩放绘制到画布上
        canvas.drawBitmap(mBitmap, null, new RectF(0,0,targetWidth,targetHeight), null);

        //使用java的io对文件进行读写操作
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        //把draw到canvas的图片以质量100压缩为JPEG，再写入文件
        newbitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
        FileOutputStream fos;
        try {
          // Written to the same MD5-named path that loadSource checks, so later loads of this url
          // skip the download. Write errors are only printed, and playback is still attempted.
          fos = new FileOutputStream(getSmallerWorkUrl(url));
          fos.write(bos.toByteArray());
          fos.flush();
          fos.close();
        } catch (FileNotFoundException e) {
          e.printStackTrace();
        } catch (IOException e) {
          e.printStackTrace();
        }
        //使用完bitmap后可以回收
        newbitmap.recycle();
        // Both bitmaps are recycled once the JPEG bytes have been written.
        mBitmap.recycle();
        // Plays the new copy with the target size rather than reading the file back to measure it.
        playInUIThread(getSmallerWorkUrl(url), targetWidth, targetHeight);
      }

    });
  }

  public void onClickSaveToAlbum(View v) {
    // Only one album save runs at a time. downloadTask is cleared in taskEnd when it ends.
    if (downloadTask != null) {
      return;
    }
    singleThreadExecutor.execute(new Runnable() {
      @Override
      public void run() {
        // Saves into a SampleCamAlbum folder at the external storage root, created on demand.
        String fullPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String folder = "SampleCamAlbum";
        String path = fullPath + "/" + folder + "/";
        File dir = new File(path);
        if (!dir.exists()) {
          dir.mkdirs();        //创建文件夹
        }
        // The name is the last url segment or, with more than two segments, the parent and last
        // segment joined by "_": "/x/a/b.jpg" gives "a_b.jpg".
        String fName = url.substring(url.lastIndexOf("/") + 1, url.length());
        String[] names = url.split("/");
        if (names.length > 2) {
          fName = "" + names[names.length - 2] + "_" + names[names.length - 1];
        }
        File file = new File(path + fName);
        int i = 1;
        // Taken names get a counter put before every dot: "a_b.jpg" becomes "a_b(1).jpg", then
        // "a_b(2).jpg", until a free name is found.
        while (file.exists()) {
          fName = "" + names[names.length - 2] + "_"
              + names[names.length - 1].replace(".", "(" + i + ").");
          file = new File(path + fName);
          i++;
        }
        Timber.i("onClickSaveToAlbum startDownload: saveName=" + fName + ", savePath=" + path);
        // taskEnd recognises this task by identity to show the success banner and scan the saved
        // file.
        downloadTask = new DownloadTask.Builder(url, dir)
            .setFilename(fName)
            // the minimal interval millisecond for callback progress.
            .setMinIntervalMillisCallbackProcess(30)
            // do not skip a task that has already completed before.
            .setPassIfAlreadyCompleted(false)
            .build();
        downloadTask.execute(downloadListener);
      }
    });

  }

  // 判断源是图片 or 视频
  private boolean isImage() {
    // Case-insensitive suffix check on the url; anything not ending in jpg or png counts as video.
    return this.url.toLowerCase().endsWith("jpg")
        || this.url.toLowerCase().endsWith("png");
  }

  /**
   * Returns the entry after the current url and wraps from last to first: with 3 files and the
   * current one at index 2, it returns index 0. An empty string comes back when there is no url,
   * no files, or the url is not in the list.
   */
  private String getNextSource() {
    if (TextUtils.isEmpty(this.url) || mFiles.isEmpty()) {
      return "";
    }
    int index = mFiles.indexOf(this.url);
    if (index >= 0) {
      if (++index >= mFiles.size()) {
        index = 0;
      }
      return mFiles.get(index);
    }
    return "";
  }

  /**
   * Steps back with wrap-around, so index 0 gives the last entry. A url not in the list gives
   * indexOf -1, which drops to -2 and also wraps to the last entry.
   */
  private String getPreSource() {
    if (TextUtils.isEmpty(this.url) || mFiles.isEmpty()) {
      return "";
    }
    int index = mFiles.indexOf(this.url);
    if (--index < 0) {
      index = mFiles.size() - 1;
    }
    return mFiles.get(index);
  }

  /**
   * Each call creates a new lock that keeps the screen bright; ON_AFTER_RELEASE keeps it on a
   * little longer once released. A missing permission is only logged.
   */
  private void acquireWakeLock() {
    PowerManager pm = ((PowerManager) this.getSystemService(Context.POWER_SERVICE));
    this.mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "SampleCamViewer");
    try {
      mWakeLock.acquire();
    } catch (SecurityException e) {
      Log.e("error", "You have to add\n\t<uses-permission android:name=\"android.permission.WAKE_LOCK\"/>\nto your AndroidManifest.xml !");
    }
  }

  /**
   * Releases only a lock that is currently held.
   */
  private void releaseWakeLock() {
    if (this.mWakeLock != null && this.mWakeLock.isHeld()) {
      this.mWakeLock.release();
    }
  }

  /**
   * Requests transient focus when bMute is true and abandons focus when it is false. Returns
   * whether the result was AUDIOFOCUS_REQUEST_GRANTED, or false for a null context.
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static boolean muteAudioFocus(Context context, boolean bMute) {
    if (context == null) {
      Log.d("ANDROID_LAB", "context is null.");
      return false;
    }
    boolean bool = false;
    AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    if (bMute) {
      int result = am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
      bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    } else {
      int result = am.abandonAudioFocus(null);
      bool = result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    Log.d("ANDROID_LAB", "pauseMusic bMute=" + bMute + " result=" + bool);

    return bool;
  }

  /**
   * Both values are milliseconds cut to whole seconds and printed as "mm:ss / mm:ss" with
   * two-digit padding: (65000, 3600000) gives "01:05 / 60:00".
   */
  private String formatTime(long currentPos, long totalTime) {
    currentPos = currentPos / 1000;
    totalTime = totalTime / 1000;
    StringBuilder sb = new StringBuilder();
    String minute = "" + currentPos / 60;
    minute = minute.length() == 1 ? "0" + minute : minute;
    sb.append(minute).append(":");
    String second = "" + currentPos % 60;
    second = second.length() == 1 ? "0" + second : second;
    sb.append(second).append(" / ");
    minute = "" + totalTime / 60;
    minute = minute.length() == 1 ? "0" + minute : minute;
    sb.append(minute).append(":");
    second = "" + totalTime % 60;
    second = second.length() == 1 ? "0" + second : second;
    sb.append(second);
    return sb.toString();
  }

  /**
   * Converts dp to pixels for the current display metrics, truncating the fraction; resizeUI uses
   * it for margins.
   */
  public static int dp2px(Context context, int dpval) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpval, context.getResources().getDisplayMetrics());
  }

  private void showLoading() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        mLayoutLoadingSwitch.setVisibility(View.VISIBLE);
      }
    });
  }

  private void hideLoading() {
    runOnUiThread(new Runnable() {
      @Override
      public void run() {
        // Also resets sourceLoadProgress to -2, so the next updateUI hides the buffering text and
        // enables play/pause again.
        sourceLoadProgress = -2;
        mLayoutLoadingSwitch.setVisibility(View.GONE);
      }
    });
  }


  /**
   * Reads the source from the "url" intent extra. An empty or missing value finishes the activity,
   * which onCreate detects through isFinishing.
   */
  private void checkUrl() {
    url = getIntent().getStringExtra("url");
    if (TextUtils.isEmpty(url)) {
      finish();
      return;
    }
    switchMode(url);
  }

  /**
   * Local absolute paths show the file name, http(s) urls their last segment, and rtmp/rtsp
   * streams a generic label; anything else shows nothing.
   */
  private String getFileName(String url) {
    String lowerCaseUrl = url.toLowerCase();
    if (TextUtils.isEmpty(url)) {
      return "";
    }
    if (url.startsWith("/")) {
      File file = new File(url);
      return file.getName();
    } else if (lowerCaseUrl.startsWith("http")) {
      return url.substring(url.lastIndexOf("/") + 1);
    } else if (lowerCaseUrl.startsWith("rtmp://") || lowerCaseUrl.startsWith("rtsp://")) {
      return getString(R.string.network_stream);
    }
    return "";
  }

  /**
   * Guessed from url substrings in order, so "3d" anywhere beats "origin" and everything else is
   * pano: ".../origin_3d.mp4" gives MODE_3D.
   */
  private void switchMode(String url) {
    if (url.contains("3d")) {
      mMode = MODE_3D;
    } else if (url.contains("origin")) {
      mMode = MODE_UN_PANO;
    } else {
      mMode = MODE_PANO;
    }
  }

  // 屏幕方向改变, 改变元素尺寸和间距
  private void resizeUI() {
    // Portrait stretches the scroll panel across the width at its natural height, with a 36dp
    // operate margin. Landscape fills the height at a fixed width from dimens, with an 84dp
    // margin.
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
      RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
      scrollViewLayoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
      scrollViewLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewOperate.getLayoutParams();
      layoutParams.setMargins(dp2px(this, 36), 0, 0, 0);
    } else {
      RelativeLayout.LayoutParams scrollViewLayoutParams = (RelativeLayout.LayoutParams) mScrollView.getLayoutParams();
      scrollViewLayoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
      scrollViewLayoutParams.width = (int) getResources().getDimension(R.dimen.media_controller_width);
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewOperate.getLayoutParams();
      layoutParams.setMargins(dp2px(this, 84), 0, 0, 0);
    }
  }

  /**
   * Shared by both download tasks; every callback except taskEnd only logs.
   */
  private DownloadListener downloadListener = new DownloadListener() {
    @Override
    public void taskStart(@NonNull DownloadTask task) {
      Timber.i("download taskStart");
    }

    @Override
    public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {
      Timber.i("download connectTrialStart");

    }

    @Override
    public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
      Timber.i("download connectTrialEnd");

    }

    @Override
    public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {
      Timber.i("download downloadFromBeginning");

    }

    @Override
    public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {
      Timber.i("download downloadFromBreakpoint");

    }

    @Override
    public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {
      Timber.i("download connectStart");

    }

    @Override
    public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {
      Timber.i("download connectEnd");

    }

    @Override
    public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {
      Timber.i("download fetchStart");
    }

    @Override
    public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
      Timber.i("download progress:" +blockIndex + ","+ increaseBytes);
    }

    @Override
    public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {
      Timber.i("download fetchEnd");
    }

    @Override
    public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
      // Both the album download and the reduced-image download report here through the same
      // listener. Comparing the task by identity decides which follow-up runs. Each field is
      // cleared afterwards, so a second completion of the same task does nothing. A task that
      // ends any other way clears its field too, and a failed full-size download ends the load.
      if (cause == EndCause.COMPLETED) {
        if (PlayerActivity.this.downloadTask != null && PlayerActivity.this.downloadTask == task) {
          showSaveSuccess();
          AddToSystemGallery(task.getFile().getAbsolutePath());
          PlayerActivity.this.downloadTask = null;
        }
        if (PlayerActivity.this.loadSmallerFileTask != null && PlayerActivity.this.loadSmallerFileTask == task) {
          compress(PlayerActivity.this.loadSmallerFileTask.getFile());
          PlayerActivity.this.loadSmallerFileTask = null;
        }
      } else {
        if (PlayerActivity.this.downloadTask == task) {
          PlayerActivity.this.downloadTask = null;
        }
        if (PlayerActivity.this.loadSmallerFileTask == task) {
          PlayerActivity.this.loadSmallerFileTask = null;
          loadSourceFail();
        }
      }
    }
  };
}
