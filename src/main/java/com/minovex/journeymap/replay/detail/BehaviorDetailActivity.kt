/*
 * Replays a recorded coloring session for one picture. The activity reads a picture entity and a
 * record entity from its intent and loads the color panel through ColorSourceLoadHelper. When that
 * load succeeds it sets up the paint view. Only after the paint view reports success does it give
 * the behavior data file to BehaviorPlayer and prepare it. Player callbacks arrive through
 * VideoListener and ReplayActionListener, and frameChange routes each recorded action to a handler
 * here. Each handler fills blocks, moves the canvas, scrolls the panel, swaps the shadow texture
 * or shows a short tip. The seek bar and the play button drive the player, and the fill state is
 * reset before seeking backward or replaying from the end.
 */
package com.minovex.journeymap.replay.detail

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Parcelable
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import app.journey2.ActionParams
import app.journey2.BehaviorAction
import com.minovex.journeymap.record.CanvasParams
import com.minovex.journeymap.record.EnterColorParams
import com.minovex.journeymap.record.FillColorParams
import com.minovex.journeymap.record.SingleParams
import com.minovex.journeymap.replay.BehaviorViewActivity
import com.minovex.journeymap.replay.detail.entity.BehaviorRecordEntity
import com.minovex.journeymap.replay.entity.PaintEntity
import com.minovex.journeymap.replay.ScreenSize
import com.minovex.journeymap.replay.view.clickWithTrigger
import com.minovex.journeymap.replay.view.setDefaultTouchListener
import com.minovex.paintcolor.entity.ParamsData
import paint.style.ColorConfig
import app.ui.binding.DetailBinding
import com.minovex.framework.ViewTouchUtils
import paint.operator.ColorPanelCallback
import torsano.common.Logger
import app.replay.player.BehaviorPlayer
import app.replay.player.VideoListener
import journey.resources.DrawableRes
import paint.style.PatternMode
import paint.style.PatternTexture
import app.replay.BehaviorToastItemView
import beltavo.BeltaVoInitHelper

/**
 * Acts as both the action listener and the video listener of its own player, so every callback
 * below runs against this activity's views.
 */
class BehaviorDetailActivity : AppCompatActivity(), ReplayActionListener, VideoListener {

    companion object {
        const val IMG_DATA = "img_data"
        const val RECORD_DATA = "record_data"

        /**
         * Both entities travel as Parcelable extras, and the lazy properties below cast them back.
         * Callers must therefore pass exactly these types.
         */
        @JvmStatic
        fun start(context: Context, imgEntity: PaintEntity, recordData: BehaviorRecordEntity) {
            val starter = Intent(context, BehaviorDetailActivity::class.java)
            starter.putExtra(IMG_DATA, imgEntity)
            starter.putExtra(RECORD_DATA, recordData)
            context.startActivity(starter)
        }
    }

    private lateinit var mBinding: DetailBinding
    /**
     * Read on first access. The cast throws if the extra is missing or has another type.
     */
    private val imgEntity: PaintEntity by lazy {
        intent.getParcelableExtra<Parcelable>(IMG_DATA) as PaintEntity
    }
    private val recordData: BehaviorRecordEntity by lazy {
        intent.getParcelableExtra<Parcelable>(RECORD_DATA) as BehaviorRecordEntity
    }
    /**
     * Created on first use in observeLoadResult, so the intent has already been read by then.
     */
    private val panelHelper: ColorSourceLoadHelper by lazy {
        ColorSourceLoadHelper(this, imgEntity, recordData)
    }

    /**
     * Lazy, but onResume, onStop and onDestroy all touch it, so the player object exists before
     * initPlayer gives it a data source.
     */
    private val player : BehaviorPlayer by lazy {
        BehaviorPlayer(this, this)
    }

    /**
     * Order matters here: views and listeners are set first, and the load started by
     * observeLoadResult later leads to initPaintView and then initPlayer.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewTouchUtils.applyImmersiveMode(null, window)
        mBinding = DetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        initViews()
        observeLoadResult()
        initRecyclerView()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
    }

    override fun onResume() {
        super.onResume()
        player.resume()
    }

    override fun onStop() {
        super.onStop()
        player.pause()
    }

    private fun initViews() {
        // The canvas only shows replayed actions, so user touches on it are disabled.
        mBinding.paintView.isEnabled = false
        mBinding.backButton.setDefaultTouchListener()
        mBinding.backButton.clickWithTrigger {
            onBackPressed()
        }
        // 面板不需要交互
        mBinding.panelView.isEnabled = false
        mBinding.loadingView.loading()
        mBinding.progressBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Progress at the start of a drag, kept so the end of the drag can tell whether the
            // user moved backward.
            private var mStartProgress = 0
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                mStartProgress = seekBar?.progress ?: 0
                Logger.logDebug("onStartTrackingTouch progress： ${seekBar?.progress}")
                // Playback is stopped for the whole drag.
                player.stop()
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress ?: 0
                Logger.logDebug("onStopTrackingTouch progress：$progress")
                // A backward drag, for example from 5000 to 2000, clears the fills before
                // seekTo(2000). A forward drag or an unchanged position keeps the current fills.
                if (mStartProgress > progress) {
                    resetPaint()
                }
                player.seekTo(progress)

            }
        })

        mBinding.playButton.clickWithTrigger {
            // Compares against the same state strings that state() receives from the player.
            if (player.state == "state_playing") {
                player.stop()
            } else {
                // Replaying from the end starts on a cleared canvas, matching the backward-seek
                // case.
                if (player.isAtEnd) {
                    resetPaint()
                }
                player.play()
            }
        }
        mBinding.saveButton.clickWithTrigger {
            // Paused before the dialog opens. If either early return fires, playback stays paused.
            player.pause()
            val colorData = mBinding.paintView.colorData ?: return@clickWithTrigger
            val headerInfo = player.headerInfo ?: return@clickWithTrigger
            // The dialog gets the header, the painted colors and the player's action map and
            // records. Its callback resumes playback.
            BehaviorRecordDialog.show4(this, headerInfo, colorData, player.actionMap, player.records) {
                player.resume()
            }
        }
    }

    /**
     * Every load failure leads here: a toast, then the screen closes.
     */
    private fun onLoadFailed() {
        ToastHelper.showToast("加载失败")
        onBackPressed()
    }

    private fun initPaintView() {
        val colorConfig = ColorConfig()
        colorConfig.hotOffset = 300
        colorConfig.pattern = PatternTexture(
            BitmapFactory.decodeResource(resources, DrawableRes.hint_shader64_planb), PatternMode.FULL_FILL
        )
        // The recorded canvas offsets are the coloring page's: the picture fits in the same insets.
        BeltaVoInitHelper.applyInsets(colorConfig.style, this)
        // Paint data for the replay is read from the replay directory of this picture's id.
        val imgId = imgEntity.id
        val paramsData = ParamsData(
            imgId,
            JourneyMapFilePaths.getReplayFileDir(imgId)
        )
        // On success the fill state is cleared before the player is prepared, so replayed fills
        // land on a ready, empty canvas. On error the screen closes.
        mBinding.paintView.init(this, colorConfig, paramsData, initListener = object : ColorPanelCallback {
            override fun onSuccess(mColorPanel: List<com.minovex.paintcolor.entity.ColorOfPanel?>?) { resetPaint(); initPlayer() }
            override fun onError(e: Exception?) {
                onLoadFailed()
            }
        }, colorByNumListener = object : NoOpPaintListener() {})
    }

    /**
     * The callback gets true on success, and only then is the paint view set up.
     */
    private fun observeLoadResult() {
        panelHelper.load {
            if (it) {
                initPaintView()
            } else {
                onLoadFailed()
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.tipList.initRecyclerView(1)
    }

    /**
     * Each call adds its own tip view, and each one removes itself after 3000 ms, so several tips
     * can be visible at once.
     */
    private fun showTipItem(params: ActionParams) {
        val behaviorToastItemView =
            BehaviorToastItemView(this, params)
        mBinding.tipList.addItem(behaviorToastItemView)
        // 3 秒后移除提示
        mBinding.tipList.postDelayed(
            {
                mBinding.tipList.removeItem(behaviorToastItemView)
            }, 3000
        )
    }


    /**
     * A tip appears only when the params carry an int value. The same holds for handChangeNum and
     * longPressChangeNum.
     */
    override fun autoChangeNum(params: ActionParams) {
        if (params is SingleParams) {
            params.getSingleParamsIntValue()?.let {
                showTipItem(params)
            }
        }
    }

    /**
     * The scale label shows two decimals, so s = 1.5 shows "1.50". The matrix is rebuilt from s
     * and x, y converted to floats.
     */
    override fun canvasChange(params: ActionParams) {
        if (params is CanvasParams) {
            params.run {
                mBinding.scaleText.text = String.format("%.2f", s)
                mBinding.paintView.resetMatrix(s, x.toFloat(), y.toFloat())
            }
        }
    }

    /**
     * Looks the texture up in a map held by BehaviorViewActivity. If the map is null or the key is
     * absent, the shadow stays as it is.
     */
    private fun changeShadow(shadow: String) {
        BehaviorViewActivity.shadowMap?.get(shadow)?.let {
            mBinding.paintView.changeShadow(PatternTexture(it, PatternMode.REPEAT))
        }
    }

    override fun clickBucket(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun clickHint(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun clickHint2(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun endReward(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun enterColor(params: ActionParams) {
        if (params is EnterColorParams) {
            showTipItem(params)
            changeShadow(params.shadow)
        }
    }

    override fun exitColor(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    /**
     * Fills the blocks listed in the params, one recorded fill action at a time.
     */
    override fun fillBlock(params: ActionParams) {
        if (params is FillColorParams) {
            mBinding.paintView.fillBlocks(params.b)
        }
    }

    /**
     * Every frame action goes through the dispatcher, which calls the matching handler method on
     * this activity.
     */
    override fun frameChange(action: BehaviorAction, params: ActionParams) {
        ReplayActionListener.ActionDispatcher.dispatch(this, action, params)
    }

    override fun getBucket(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun getHint(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun handChangeNum(params: ActionParams) {
        if (params is SingleParams) {
            params.getSingleParamsIntValue()?.let {
                showTipItem(params)
            }
        }
    }

    /**
     * prepareAsync finishes through prepareComplete, which sets up the timeline and starts
     * playback.
     */
    fun initPlayer() {
        player.setDataSource(
            JourneyMapFilePaths.getBehaviorDataFile(imgEntity.id).absolutePath
        )
        player.prepareAsync()
    }

    override fun longPressChangeNum(params: ActionParams) {
        if (params is SingleParams) {
            params.getSingleParamsIntValue()?.let {
                showTipItem(params)
            }
        }
    }

    /**
     * Scrolls the panel by the recorded int offset. Nothing happens when the value is null.
     */
    override fun panelOffset(params: ActionParams) {
        if (params is SingleParams) {
            params.getSingleParamsIntValue()?.let {
                mBinding.panelView.scrollOffset(it)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    override fun prepareComplete(totalFrame: Int, totalTime: Long) {
        player.headerInfo?.run {
            val screenSize = device.screen_size
            mBinding.infoText.text = "${app}|${device.platform}|${timezone}|${if (isEnd) "已完成" else "未完成"}\n" +
                    "${screenSize.w}x${screenSize.h}|${screenSize.density}|${device.device_type}\n" +
                    "${ScreenSize.getScreenWidth(this@BehaviorDetailActivity)}x${ScreenSize.getScreenHeight(this@BehaviorDetailActivity)}"
        }
        mBinding.totalTimeText.text = ReplayRecordReader.formatTime(totalTime)
        // The seek bar's max is the total time, and progress() sets it in the same units, so thumb
        // position maps directly to player time.
        mBinding.progressBar.max = totalTime.toInt()
        player.play()
    }

    /**
     * Called during playback, it keeps the time label and the thumb in step with the player.
     */
    override fun progress(currentFrame: Int, currentTime: Long) {
        mBinding.currentTimeText.text = ReplayRecordReader.formatTime(currentTime)
        mBinding.progressBar.progress = currentTime.toInt()
    }

    override fun resetCanvas(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun screenRotate(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    /**
     * After a seek, the player reports all blocks filled up to that point, and they are
     * force-filled at once.
     */
    override fun seek(filledBlocks: IntArray) {
        mBinding.paintView.forceFillBlocks(*filledBlocks)
    }

    override fun showHint2(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun startReward(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    /**
     * Only pause, stop and playing change the icon. Any other state leaves it as it is.
     */
    override fun state(state: String) {
        when (state) {
            "state_pause", "state_stop" -> {
                mBinding.playButton.setImageResource(DrawableRes.vector_ic_play_fill)
            }
            "state_playing" -> {
                mBinding.playButton.setImageResource(DrawableRes.vector_ic_play_pause)
            }
        }
    }

    override fun useBucket(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    override fun useHint(params: ActionParams) {
        if (params is SingleParams) {
            showTipItem(params)
        }
    }

    /**
     * Clears all fills. Called before a backward seek, before replay from the end, and once the
     * paint view has loaded.
     */
    fun resetPaint() {
        mBinding.paintView.resetFillState()
    }
}
