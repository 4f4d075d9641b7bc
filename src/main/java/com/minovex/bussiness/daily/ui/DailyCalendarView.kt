/*
 * Shows a horizontally paged calendar with one page per month, from a fixed start month up to the
 * current month, and marks the days found in a set of completed dates. The outer ViewPager2 holds
 * month pages, and each page fills its own RecyclerView with weekday labels, leading blank cells
 * and day cells drawn from one shared view pool. refresh rebuilds the month list at most once per
 * day, and string payloads passed through notifyAllChanged let cells redraw only the parts that
 * changed. Month changes and day taps reach the host through CalendarListener. A one-time guide
 * fakes swipes on the pager and is cancelled by any touch or by a call to refresh or
 * setSelectMonth.
 */
package com.minovex.bussiness.daily.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.icu.text.DateFormatSymbols
import android.icu.util.Calendar
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import anim.ViewPagerFakeDragProperty
import anim.createFloatAnimator
import anim.getColorRes
import anim.getEaseInOutQuadInterpolator
import anim.getStringRes
import anim.clickWithTrigger
import anim.setLayoutSize
import anim.setMargins
import anim.playLottieAnimator
import anim.setPressEffect
import app.binding.DailyCalendarDayBinding
import app.binding.ItemDailyCalendarEmptyBinding
import app.binding.ItemDailyCalendarMonthBinding
import app.binding.ItemDailyCalendarWeekBinding
import app.date.CivilDate
import app.date.YearMonth
import app.altevel.toPxFromFloat
import app.altevel.toPxInt
import app.skin.SkinManager
import theme.ThemeUpdatable
import beltavo.AnalyticsEvent
import com.airbnb.lottie.LottieAnimationView
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.common.uikit.recyclerview.BindingViewHolder
import com.minovex.bussiness.common.uikit.recyclerview.BindingViewHolder.ViewInflater.getInflater
import com.minovex.bussiness.common.uikit.recyclerview.MultiTypeAdapter
import happy.paint.coloring.color.number.R
import logging.AppLogger
import skin.SkinHelper

/**
 * Hosts the pager as its only child at first; the guide adds a Lottie view above it for a while,
 * and on tablets edge fades are drawn over the children.
 */
class DailyCalendarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        /**
         * First month the calendar can show; page index 0 is built from this date and
         * setSelectMonth measures its offsets from START_MONTH.
         */
        private val START_DATE = CivilDate(2021, 3 + 1, 1)
        private val START_MONTH = YearMonth(START_DATE.year, START_DATE.month)
        /**
         * ICU returns weekday names indexed by Calendar day constants with an unused slot 0;
         * dropping index 0 leaves seven abbreviated names in Calendar order, starting with Sunday.
         */
        private val WEEKDAY_LABELS = DateFormatSymbols.getInstance()
            .getWeekdays(DateFormatSymbols.FORMAT, DateFormatSymbols.ABBREVIATED)
            .withIndex()
            .filter { it.index != 0 }
            .map { it.value }
    }

    private val pager = ViewPager2(context)
    private val adapter = MultiTypeAdapter()
        .registerViewHolder(MonthViewHolder::class, object : MultiTypeAdapter.ViewHolderFactory<MonthViewHolder> {
        override fun create(parent: ViewGroup) = MonthViewHolder(parent)
    })
    /**
     * Shared by every month page's inner RecyclerView, so day, weekday and spacer cells can be
     * reused across pages.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()

    var selectMonth = YearMonth.current()
        private set

    /**
     * Replaced as a whole by setCompletedDate and read by each DayViewHolder when it binds.
     */
    private var completedDates = setOf<CivilDate>()

    /**
     * Width of each edge fade; createEdgeFades scales the gradients to it and drawChild erases a
     * band of this width at each side.
     */
    private var shadowWidth = 8f.toPxFromFloat()
    /**
     * Null until the first refresh, so that first call always builds the month list.
     */
    private var lastRefreshDate: CivilDate? = null

    /**
     * The guide animation now running; cancelGuide sets it to null before cancelling, and the
     * guide's end listener reads that null as a signal to stop repeating.
     */
    private var guideAnimator: Animator? = null

    private var leftShadePaint: Paint? = null
    private var rightShadePaint: Paint? = null

    private var listener: CalendarListener? = null

    /**
     * Optional cap on the measured width, set by setMaxSize and used only in the next measure
     * pass.
     */
    private var maxSize: Int? = null

    init {
        addView(pager)

        pager.apply {
            adapter = this@DailyCalendarView.adapter
            overScrollMode = ViewPager2.OVER_SCROLL_NEVER
            // ViewPager2's first child is its inner RecyclerView, so the overscroll glow must also
            // be turned off there.
            getChildAt(0).apply {
                overScrollMode = ViewPager2.OVER_SCROLL_NEVER
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                // Set by onPageSelected, so each page change is reported only once, at the first
                // scroll state after dragging stops.
                private var pageSelected = false

                override fun onPageScrollStateChanged(state: Int) {
                    if (state != ViewPager2.SCROLL_STATE_DRAGGING && pageSelected) {
                        // Builds the month from START_DATE's year and month plus the page index;
                        // Calendar carries any month overflow into later years. The second
                        // listener argument is true only when the pager is already idle, and false
                        // when it is still settling.
                        selectMonth = YearMonth(Calendar.getInstance().apply {
                            set(START_DATE.year, START_DATE.month + currentItem, 1)
                        })
                        AppLogger.info("DailyCalendarView", "onSelectMonth($selectMonth)")
                        listener?.onMonthSelected(this@DailyCalendarView.selectMonth, state == ViewPager2.SCROLL_STATE_IDLE)
                        pageSelected = false
                    }
                }

                override fun onPageSelected(position: Int) {
                    pageSelected = true
                }
            })
        }

        // The list must be filled before the jump to the last page, which is the current month.
        refresh()
        pager.setCurrentItem(adapter.itemCount - 1, false)
        // Posted so the guide starts after the pager has been attached and laid out.
        pager.post {
            showGuideIfNeed()
        }
    }

    private fun createEdgeFades() {
        // A hardware layer is needed so the DST_OUT paints erase only this view's own pixels and
        // not what lies behind it.
        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        leftShadePaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            // The gradient runs from 0 to 1 and the matrix stretches it to shadowWidth. Opaque
            // black at x 0 removes the content fully at the left edge, and the fade reaches
            // transparent, erasing nothing, at shadowWidth.
            shader = LinearGradient(0f, 0f, 1f, 0f,
                Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP
            ).also { shader ->
                Matrix().also { matrix ->
                    matrix.setScale(shadowWidth, 1f)
                    matrix.postTranslate(0f, 0f)
                    shader.setLocalMatrix(matrix)
                }
            }
        }

        rightShadePaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            shader = LinearGradient(0f, 0f, 1f, 0f,
                Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP
            ).also { shader ->
                Matrix().also { matrix ->
                    matrix.setScale(shadowWidth, 1f)
                    // Moved to the right band using the current width, which is why onSizeChanged
                    // rebuilds both paints.
                    matrix.postTranslate(width - shadowWidth, 0f)
                    shader.setLocalMatrix(matrix)
                }
            }
        }
    }

    fun cancelGuide() {
        guideAnimator?.apply {
            guideAnimator = null
            cancel()
        }
    }

    /**
     * Any touch, from a tap to a drag, ends the guide before the event reaches the pager.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        cancelGuide()
        return super.dispatchTouchEvent(ev)
    }

    override fun drawChild(canvas: Canvas, child: View?, drawingTime: Long): Boolean {
        // The fades are drawn after the child so their DST_OUT mode erases the pixels the child
        // has just drawn.
        val result = super.drawChild(canvas, child, drawingTime)
        leftShadePaint?.also { paint ->
            canvas.drawRect(0F, 0F, shadowWidth, height.toFloat(), paint)
        }
        rightShadePaint?.also { paint ->
            canvas.drawRect(width - shadowWidth, 0F, width.toFloat(), height.toFloat(), paint)
        }
        return result
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        // Only when both sides are EXACTLY is the width capped by maxSize; for example, an exact
        // width of 1200 with a maxSize of 900 measures at 900. In every other mode the spec sizes
        // are taken as they are and the children are not measured.
        if (widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(maxSize?.let { widthSize.coerceAtMost(it) } ?: widthSize, widthMode),
                MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY),
            )
        } else {
            setMeasuredDimension(widthSize, heightSize)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Edge fades are created only on tablets, and only after a size is known, since the right
        // gradient depends on the width.
        if (App.isTablet()) {
            createEdgeFades()
        }
    }

    /**
     * Returns true only when the list was rebuilt. Repeated calls on the same day do nothing but
     * cancel the guide.
     */
    fun refresh(): Boolean {
        cancelGuide()
        val now = CivilDate.today()
        if (now == lastRefreshDate) {
            return false
        }
        val monthNow = YearMonth.current()
        var month = START_MONTH
        val calendar = Calendar.getInstance()
        month.applyToCalendar(calendar)
        with(adapter.edit(false)) {
            clear()
            // Adds one page per month up to and including the current month; raising the Calendar
            // month rolls into the next year. If today is three months after START_MONTH, four
            // pages result.
            while (month <= monthNow) {
                add(MonthViewHolder::class, month)
                calendar[Calendar.MONTH] = calendar[Calendar.MONTH] + 1
                month = YearMonth(calendar)
            }
            dispatchDiffUpdates(false)
        }
        // The REFRESH payload makes bound day cells redraw their number, color, today marker and
        // enabled state, because the meaning of today may have changed.
        adapter.notifyAllChanged("REFRESH")
        lastRefreshDate = now
        return true
    }

    /**
     * The payload limits the rebind to the completion mark and the day number's visibility.
     */
    fun setCompletedDate(v: Set<CivilDate>) {
        completedDates = v
        adapter.notifyAllChanged("COMPLETE_STATE_UPDATE")
    }

    fun setListener(listener: CalendarListener) {
        this.listener = listener
    }

    fun setSelectMonth(month: YearMonth) {
        cancelGuide()
        // The offset is the page index of the month. When the pager is more than five pages past
        // the target, it first jumps without animation to five pages past, so the smooth scroll
        // covers at most five pages; for example, from page 30 to page 10 it jumps to 15 and then
        // animates to 10.
        val offset = month.monthsBetween(START_MONTH)
        if (pager.currentItem - offset > 5) {
            pager.setCurrentItem(offset + 5, false)
            pager.setCurrentItem(offset, true)
        }
        pager.setCurrentItem(offset, true)
    }

    fun showGuideIfNeed() {
        // The flag is stored before the guide plays, so the guide shows once unless resetGuide
        // clears the flag.
        if (SharedPrefs.getBoolean("DAILY_CALENDAR_GUIDE", false)) {
            return
        }
        SharedPrefs.putBoolean("DAILY_CALENDAR_GUIDE", true)
        val lottieView = LottieAnimationView(context)
        lottieView.setAnimation("lottie/calendar_guide/data.json")
        lottieView.imageAssetsFolder = "lottie/calendar_guide/images"
        lottieView.layoutParams = FrameLayout.LayoutParams(
            180.toPxInt(), 180.toPxInt(), Gravity.CENTER_HORIZONTAL).apply {
            topMargin = 80.toPxInt()
        }
        addView(lottieView)
        val set = AnimatorSet().apply {
            interpolator = getEaseInOutQuadInterpolator()
        }
        val property = ViewPagerFakeDragProperty()
        // Holds the first 500 ms of each cycle with no movement while the Lottie animation begins.
        val dive = ValueAnimator.ofFloat(0f).setDuration(500)
        // swipe animates the pager's fake-drag property to 72 dp over 660 ms, and back animates it
        // to 0 over 700 ms.
        val swipe = pager.createFloatAnimator(property, 72f.toPxFromFloat())
            .setDuration(660)
        val back = pager.createFloatAnimator(property, 0f.toPxFromFloat())
            .setDuration(700)
        // Lasts for the whole cycle (500 + 660 + 700 = 1860 ms) and starts together with dive, so
        // the set's total duration stays 1860 ms.
        val sfx = lottieView.playLottieAnimator(needStart = false).setDuration(dive.duration + swipe.duration + back.duration)
        set.playSequentially(dive, swipe, back)
        set.playTogether(sfx, dive)
        var repeat = 5
        // A fake drag must be active before the property animators can move the pager; the end
        // listener closes it.
        pager.beginFakeDrag()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // Restarts the set until repeat reaches 0, which makes five cycles. cancelGuide
                // sets guideAnimator to null first, so a cancel, which also reaches
                // onAnimationEnd, leads to cleanup: the toast and the Lottie view are removed, the
                // remaining fake-drag offset is undone, and the drag ends.
                if (guideAnimator != set || --repeat <= 0) {
                    MessageToast.instance.dismiss()
                    removeView(lottieView)
                    pager.fakeDragBy(-property.get(pager))
                    pager.endFakeDrag()
                } else {
                    set.start()
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

        })
        // Covers every cycle but is capped: 5 × 1860 ms = 9300 ms, which becomes 8000 ms.
        MessageToast.instance.show(
            getStringRes(R.string.daily_calendar_guide),
            duration = (repeat * set.totalDuration).coerceAtMost(8000)
        )
        set.start()
        // Assigned after start; the end listener compares this field with set to tell normal
        // repetition apart from cancellation.
        guideAnimator = set
    }

    fun resetGuide() {
        SharedPrefs.putBoolean("DAILY_CALENDAR_GUIDE", false)
    }

    /**
     * Takes effect on the next measure pass; null removes the cap.
     */
    fun setMaxSize(w: Int?) {
        maxSize = w
    }

    /**
     * A blank cell that moves the first day under its weekday column; its Int data is never shown.
     */
    private class SpacerViewHolder(parent: ViewGroup) :
        BindingViewHolder<ItemDailyCalendarEmptyBinding, Int>(
            ItemDailyCalendarEmptyBinding.inflate(parent.getInflater(), parent, false)
        )

    private inner class MonthViewHolder(parent: ViewGroup) :
        BindingViewHolder<ItemDailyCalendarMonthBinding, YearMonth>(
            ItemDailyCalendarMonthBinding.inflate(parent.getInflater(), parent, false)
        ) {

        private val innerAdapter = MultiTypeAdapter()
            .registerViewHolder(WeekdayViewHolder::class, object : MultiTypeAdapter.ViewHolderFactory<WeekdayViewHolder> {
            override fun create(parent: ViewGroup) = WeekdayViewHolder(parent)
        })
            .registerViewHolder(DayViewHolder::class, object : MultiTypeAdapter.ViewHolderFactory<DayViewHolder> {
            override fun create(parent: ViewGroup) = DayViewHolder(parent)
        }).registerViewHolder(SpacerViewHolder::class, object : MultiTypeAdapter.ViewHolderFactory<SpacerViewHolder> {
            override fun create(parent: ViewGroup) = SpacerViewHolder(parent)
        })

        init {
            binding.recyclerView.apply {
                // the month pages share one pool sized for their cells
                this@DailyCalendarView.recycledViewPool.setMaxRecycledViews(innerAdapter.viewTypeOf(SpacerViewHolder::class), 10 * 7)
                this@DailyCalendarView.recycledViewPool.setMaxRecycledViews(innerAdapter.viewTypeOf(WeekdayViewHolder::class), 5 * 7)
                this@DailyCalendarView.recycledViewPool.setMaxRecycledViews(innerAdapter.viewTypeOf(DayViewHolder::class), 30 * 7)
                setRecycledViewPool(this@DailyCalendarView.recycledViewPool)
                layoutManager = DailyCalendarMonthLayoutManager()
                adapter = innerAdapter
            }
            // Device levels other than "small" and "large" keep the card margins from the layout.
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    binding.cardView.setMargins(24.toPxInt(), 8.toPxInt(), 24.toPxInt(),
                        20.toPxInt()
                    )
                }
                "large" -> {
                    binding.cardView.setMargins(32.toPxInt(), 12.toPxInt(), 32.toPxInt(),
                        32.toPxInt()
                    )
                }
            }
        }

        /**
         * A non-null payload is passed to the inner adapter so that cells apply only that partial
         * update, without the month's list being rebuilt.
         */
        override fun onBindPayload(data: YearMonth, payload: Any?) {
            if (payload != null) {
                innerAdapter.notifyAllChanged(payload)
                return
            }
            val calendar = Calendar.getInstance()
            data.applyToCalendar(calendar)
            with(innerAdapter.edit(true)) {
                clear()
                addAll(WeekdayViewHolder::class, WEEKDAY_LABELS)
                // The number of spacers is the weekday number minus one; when the calendar is on
                // the first of the month and that day is a Wednesday (DAY_OF_WEEK 4), three
                // spacers fill Sunday through Tuesday.
                addAll(SpacerViewHolder::class, (0 until calendar[Calendar.DAY_OF_WEEK] - 1).toList())
                // Uses the calendar's actual maximum day count, so February and leap years get the
                // right number of cells.
                addAll(DayViewHolder::class, (1..calendar.getActualMaximum(Calendar.DAY_OF_MONTH))
                    .map { CivilDate(data.year, data.month, it) })
                dispatchDiffUpdates(false)
            }
        }
    }

    private class WeekdayViewHolder(parent: ViewGroup) :
        BindingViewHolder<ItemDailyCalendarWeekBinding, String>(
            ItemDailyCalendarWeekBinding.inflate(parent.getInflater(), parent, false)
        ) {
        /**
         * Device levels other than "small" and "large" keep the label height and text size from
         * the layout.
         */
        init {
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    binding.tvWeek.apply {
                        setLayoutSize(height = 28.toPxInt())
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                    }
                }
                "large" -> {
                    binding.tvWeek.apply {
                        setLayoutSize(height = 32.toPxInt())
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f)
                    }
                }
            }
        }

        override fun onBindPayload(data: String, payload: Any?) {
            binding.tvWeek.text = data
        }

    }

    private inner class DayViewHolder(
        parent: ViewGroup,
    ) : BindingViewHolder<DailyCalendarDayBinding, CivilDate>(
        DailyCalendarDayBinding.inflate(parent.getInflater(), parent, false)
    ), ThemeUpdatable {

        init {
            binding.root.clickWithTrigger {
                AnalyticsEvent.DAILY_CALENDAR_DAY.report()
                // The click listener receives the bound item and does nothing if no item is bound;
                // disabled future days are set up in onBindPayload.
                listener?.onDateClick(item ?: return@clickWithTrigger)
            }
            binding.root.setPressEffect()
            binding.apply {
                // Tints the icons once at creation; onThemeUpdate tints them again after each bind
                // and when the skin changes.
                dailyCalendarDayToday.setColorFilter(SkinHelper.instance.getSkinColor(R.color.primary_01))
                dailyCalendarDayLotus.setColorFilter(SkinHelper.instance.getSkinColor(R.color.primary_01))
            }
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    binding.apply {
                        dailyCalendarDayToday.setLayoutSize(40.toPxInt(), 40.toPxInt())
                        dailyCalendarDayLotus.setLayoutSize(34.toPxInt(), 34.toPxInt())
                        dailyCalendarDayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                    }
                }
                "large" -> {
                    binding.apply {
                        dailyCalendarDayToday.setLayoutSize(44.toPxInt(), 44.toPxInt())
                        dailyCalendarDayLotus.setLayoutSize(36.toPxInt(), 36.toPxInt())
                        dailyCalendarDayText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22f)
                    }
                }
            }
        }

        /**
         * Pairs with the addObserver call in onBindPayload so a recycled cell stops getting skin
         * updates.
         */
        override fun onRecycled(data: CivilDate) {
            SkinManager.instance.removeObserver(this)
        }

        override fun onBindPayload(data: CivilDate, payload: Any?) {
            // Registered on every bind, including partial ones, and removed only when the cell is
            // recycled.
            SkinManager.instance.addObserver(this)
            with(binding) {
                // A full bind (null payload) runs both blocks. COMPLETE_STATE_UPDATE runs only the
                // completion block and REFRESH only the date block. When the lotus mark is shown
                // it replaces the day number.
                if (payload == null || payload == "COMPLETE_STATE_UPDATE") {
                    dailyCalendarDayLotus.isVisible = completedDates.contains(data)
                    dailyCalendarDayText.isVisible = !dailyCalendarDayLotus.isVisible
                }
                if (payload == null || payload == "REFRESH") {
                    dailyCalendarDayText.text = data.day.toString()
                    dailyCalendarDayText.setTextColor(
                        getColorRes(if (data > CivilDate.today()) R.color.black_alpha_0_1 else R.color.black)
                    )
                    dailyCalendarDayToday.isVisible = data == CivilDate.today()
                    root.isEnabled = data <= CivilDate.today()
                }
            }
            // Called after binding so icons that have just become visible get the current skin
            // color.
            onThemeUpdate()
        }

        override fun onThemeUpdate() {
            binding.apply {
                // Only visible icons are tinted; a hidden icon gets its tint the next time a bind
                // makes it visible.
                if (dailyCalendarDayToday.isVisible) {
                    dailyCalendarDayToday.setColorFilter(SkinHelper.instance.getSkinColor(R.color.primary_01))
                }
                if (dailyCalendarDayLotus.isVisible) {
                    dailyCalendarDayLotus.setColorFilter(SkinHelper.instance.getSkinColor(R.color.primary_01))
                }
            }
        }

    }

    interface CalendarListener {
        /**
         * idle is false when the report is made while the pager is still settling on the new page.
         */
        fun onMonthSelected(month: YearMonth, idle: Boolean)
        fun onDateClick(date: CivilDate)
    }

}
