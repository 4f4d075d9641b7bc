/*
 * Seven-column week strip, Monday first, that shows abbreviated weekday names, a marker under
 * today and, for each day, either its day of month or a finished icon. The day views are inflated
 * once. invalidate() then recomputes today and the week's dates from the current clock, so any
 * redraw request or setFinishedProvider call refreshes them. A private drawable paints the rounded
 * outline with a horizontal gradient.
 */
package com.minovex.bussiness.common.achievement.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Shader
import android.icu.text.DateFormatSymbols
import android.icu.util.Calendar
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import anim.getSkinColor
import app.binding.AbstractWeeklyHeadDayInfoBinding
import app.date.CivilDate
import paint.drawable.NoOpDrawable
import happy.paint.coloring.color.number.R
import app.altevel.toPxFromFloat
import app.altevel.toPxInt

class AchievementV2WeeklyInfoView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs) {
	/**
	 * Outline whose stroke fades from the text_05 skin color at both side edges to transparent in
	 * the middle.
	 */
	private class WeeklyInfoBackground :
		NoOpDrawable() {
		private val paint = Paint()
		
		init {
			paint.style = Paint.Style.STROKE
			paint.strokeWidth = 0.5f.toPxFromFloat().toFloat()
		}
		
		override fun draw(canvas: Canvas) {
			// The rectangle is inset by one stroke width on each side so the stroke stays inside
			// the bounds. Both corner radii use the converted value of 8.
			canvas.drawRoundRect(
				bounds.left + paint.strokeWidth, bounds.top + paint.strokeWidth,
				bounds.right - paint.strokeWidth,
				bounds.bottom - paint.strokeWidth, 8f.toPxFromFloat().toFloat(),
				8f.toPxFromFloat().toFloat(),
				paint
			)
		}
		
		/**
		 * The gradient endpoints are absolute x positions, so the shader is rebuilt whenever the
		 * bounds move or change size.
		 */
		override fun onBoundsChange(bounds: Rect) {
			paint.shader = LinearGradient(
				bounds.left.toFloat(), 0f, bounds.right.toFloat(), 0f, intArrayOf(
					getSkinColor(R.color.text_05),
					0x00ffffff, getSkinColor(R.color.text_05)
				), floatArrayOf(0f, 0.5f, 1f),
				Shader.TileMode.CLAMP
			)
		}
	}
	
	private val dayBindings = run {
		// ICU's weekday array leaves index 0 unused. Dropping it puts Sunday at 0 through Saturday
		// at 6.
		val dayNames = DateFormatSymbols.getInstance().getWeekdays(DateFormatSymbols.FORMAT, DateFormatSymbols.ABBREVIATED)
			.filterIndexedTo(ArrayList()) { index, _ ->
				index != 0
			}
		Array(7) { index    ->
			AbstractWeeklyHeadDayInfoBinding.inflate(
				LayoutInflater.from(
					context
				), this, false
			).also {
				// dayNames starts on Sunday, the first column is Monday
				val dayOfWeek = (index - 1 + Calendar.MONDAY) % 7
				// With MONDAY = 2 this is (index + 1) % 7, so column 0 reads entry 1 (Monday) and
				// column 6 reads entry 0 (Sunday).
				it.dayText.text = dayNames[dayOfWeek]
				addView(it.root)
			}
		}
	}
	
	init {
		background = WeeklyInfoBackground()
		setPadding(0, 10.toPxInt(), 0, 6.toPxInt())
		invalidate()
	}
	
	override fun invalidate() {
		val calendar = Calendar.getInstance()
		calendar.firstDayOfWeek = Calendar.MONDAY
		val today = calendar.get(Calendar.DAY_OF_WEEK)
		// DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (today + 5) % 7 puts Monday (2) in
		// column 0 and Sunday (1) in column 6.
		dayBindings.forEachIndexed { index, binding ->
			binding.shapeView.visibility = if (index == (today + 7 - 2) % 7) View.VISIBLE else View.GONE
		}
		// With Monday as the first day of the week, this moves to the Monday of the current week,
		// which may fall in the previous month.
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY)
		dayBindings.forEachIndexed { index, binding ->
			val isFinished = finishedProvider?.invoke(index, CivilDate(calendar)) == true
			binding.iconImage.visibility = if (isFinished) View.VISIBLE else View.GONE
			binding.titleText.text = calendar[Calendar.DAY_OF_MONTH].toString()
			binding.titleText.visibility = if (!isFinished) View.VISIBLE else View.GONE
			// Going past the month's last day relies on the calendar's default lenient handling to
			// roll the date into the next month.
			calendar[Calendar.DAY_OF_MONTH]++
		}
		super.invalidate()
	}
	
	private var finishedProvider: ((Int, CivilDate) -> Boolean)? = null
	/**
	 * Stores the callback and redraws at once so the icons match it.
	 */
	fun setFinishedProvider(provider: (Int, CivilDate) -> Boolean) {
		finishedProvider = provider
		invalidate()
	}
	
	companion object
}
