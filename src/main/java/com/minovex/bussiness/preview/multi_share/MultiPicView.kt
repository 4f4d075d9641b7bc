/*
 * Builds a vertical view that shows a summary title, a two-column grid of pictures and a footer
 * line made of a daily title plus the weekday. Every constructor calls initView, which inflates
 * the layout and stores the binding, and bindData then fills all three parts from the given list.
 * The footer title index is stored in SharedPrefs together with the day count, so the same title
 * returns all day. highlightText colors and emboldens the picture count and the formatted time
 * inside the title text.
 */
package com.minovex.bussiness.preview.multi_share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import achievement4.AchievementTypes
import app.binding.ListTitleBinding
import app.colorlist.ImageUrls
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.achievement.entity.UserAchBehaviorEntity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.preview.finish.FinishHelper
import com.minovex.bussiness.preview.view.TypefaceSpan
import pelrolia.PelroLiaPicItem
import app.pelrolia.GridDividerDecoration
import gallery.GalleryItem
import happy.paint.coloring.color.number.R
import java.util.Calendar
import kotlin.random.Random
import skin.SkinHelper

class MultiPicView : LinearLayoutCompat {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    companion object {
        /**
         * SharedPrefs keys: the first holds the day count on which the footer title index was last
         * picked, the second holds that index; getTitleDesc reads and writes them as a pair.
         */
        const val PRE_SAVE_MULTI_TITLE_DAY = "save_multi_title_day"
        const val PRE_SAVE_MULTI_TITLE_DAY_NUM = "save_multi_title_day_num"
    }

    private var binding: ListTitleBinding? = null
    /**
     * Pixel size handed to every grid item; it is computed on first use and then reused for all
     * later binds.
     */
    private val size: Int by lazy { ImageUrls.calcGridImageSize(context) }
    /**
     * One adapter is kept across bindData calls, and its contents are replaced wholesale each time
     * rather than appended.
     */
    private val adapter = ItemAdapter<PelroLiaPicItem>(context)

    // Indexed by Calendar.DAY_OF_WEEK (1..7); index 0 is only padding
    private val weekResources = arrayListOf(
        R.string.finish_share_Sunday, R.string.finish_share_Sunday,
        R.string.finish_share_Monday, R.string.finish_share_Tuesday,
        R.string.finish_share_Wednesday, R.string.finish_share_Thursday,
        R.string.finish_share_Friday, R.string.finish_share_Saturday,
    )

    private fun getDayOfWeek(): String {
        val c = Calendar.getInstance()
        // DAY_OF_WEEK is used directly as the index, so on a Tuesday the value 3 selects
        // finish_share_Tuesday.
        return resources.getString(weekResources[c.get(Calendar.DAY_OF_WEEK)])
    }

    private fun getTitleDesc(): String {

        // Keeps one title per day. If the stored day matches today's day count, the stored index
        // is reused; otherwise, or if nothing was stored (-1), a new one is drawn. For example, a
        // stored day 5 with index 7 gives 7 for the whole of day 5, and the first call on day 6
        // draws again.
        val titleRandomIdx = SharedPrefs.getInt(PRE_SAVE_MULTI_TITLE_DAY, -1).let { preTime ->
            UserTimestamp.getDaysSinceFirstLaunch().let { currTime ->
                (if (preTime == currTime) {
                    SharedPrefs.getInt(PRE_SAVE_MULTI_TITLE_DAY_NUM, -1)
                } else {
                    -1
                }).let { savedIdx ->
                    if (savedIdx < 0) {
                        // The upper bound of nextInt is exclusive, so the index is 1..19. The day
                        // and the index are written together so that the next call on the same day
                        // finds both.
                        Random.nextInt(1, 20).also { newRand ->
                            SharedPrefs.putInt(PRE_SAVE_MULTI_TITLE_DAY, currTime)
                            SharedPrefs.putInt(PRE_SAVE_MULTI_TITLE_DAY_NUM, newRand)
                        }
                    } else {
                        savedIdx
                    }
                }
            }
        }

        return try {
            // Resolves the string resource by name at runtime. An unknown name gives id 0,
            // getString then throws, and the catch turns that into an empty title.
            val id = context.resources.getIdentifier(
                "finish_share_title_$titleRandomIdx",
                "string", context?.packageName
            )
            context.getString(id)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Colors the first occurrence of specialContent with the skin's primary color and makes it
     * bold, using a dedicated font for English. A String is wrapped in a new SpannableString,
     * while a SpannableString is styled in place, so chained calls add their spans to one object.
     * Any other type, null included, gives null. If specialContent is absent, the text comes back
     * unstyled. For example, "You colored 3 pictures" with "3" spans 12 until 13.
     */
    private fun highlightText(content: Any?, specialContent: String): SpannableString? {
        val spannedText: SpannableString
        when (content) {
            is SpannableString -> spannedText = content
            is String -> spannedText = SpannableString(content)
            else -> return null
        }
        val skinColor = SkinHelper.instance
            .getSkinColor(R.color.primary_01)
        val textColorSpan = ForegroundColorSpan(skinColor)
        val beginIndex: Int = spannedText.indexOf(specialContent, startIndex = 0, ignoreCase = false)
        val endIndex = beginIndex + specialContent.length
        // indexOf returns -1 when nothing is found; the end check keeps the span inside the text.
        if (beginIndex != -1 && endIndex <= spannedText.length) {
            spannedText.setSpan(
                textColorSpan,
                beginIndex,
                endIndex,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            if (FinishHelper.isEnglish()) {
                val spannableTypeface = TypefaceSpan(
                    Typeface.create(
                        ResourcesCompat.getFont(
                            context,
                            R.font.nunito_extrabold800
                        ), Typeface.NORMAL
                    )
                )
                spannedText.setSpan(
                    spannableTypeface,
                    beginIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {

                spannedText.setSpan(
                    StyleSpan(Typeface.BOLD),
                    beginIndex,
                    endIndex,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            }
        }
        return spannedText
    }


    @SuppressLint("SetTextI18n")
    fun bindData(action: String, picList: List<GalleryItem>) {
        binding?.let {
            val footerTitle = getTitleDesc()
            val week = getDayOfWeek()
            val footerFinalTxt = "$footerTitle $week"
            it.footerText.text = footerFinalTxt

            if (FinishHelper.isEnglish()) {
                it.titleText.typeface = Typeface.create(
                    ResourcesCompat.getFont(
                        context,
                        R.font.nunito_regular400
                    ), Typeface.NORMAL
                )
            }

            // Takes the count of the TODAY_ACTIVE_TIME record from the achievement cache, or 0
            // when there is none; the cast expects the cached value to be a UserAchBehaviorEntity.
            val timeCost = AchievementTypes.AchievementRecorder.cache
                .get("TODAY_ACTIVE_TIME").let { data ->
                    if (data != null) (data as UserAchBehaviorEntity).count else 0
                }
            val titleTxt = FinishHelper.formatCostTime(timeCost)
            val title = if (action == "finish_action_today_new") {
                val count = resources.getString(
                    R.string.finish_share_newpic_count,
                    "${picList.size}"
                )
                // When lifeTimeError rejects the time, the error strings are not given titleTxt,
                // so in practice only the count is meant to be highlighted.
                val s = (if (lifeTimeError(timeCost)) {
                    context.getString(R.string.finish_share_newpic_error, count)
                } else {
                    context.getString(R.string.finish_share_newpic, count, titleTxt)
                }).let { text ->
                    highlightText(text, count)
                }.let { text ->
                    highlightText(text, titleTxt)
                }
                s
            } else {
                val s = (if (lifeTimeError(timeCost)) {
                    context.getString(
                        R.string.finish_share_journey_error,
                        "${picList.size}"
                    )
                } else {
                    context.getString(
                        R.string.finish_share_journey,
                        "${picList.size}",
                        titleTxt
                    )
                }).let { text ->
                    highlightText(text, "${picList.size}")
                }.let { text ->
                    highlightText(text, titleTxt)
                }
                s
            }

            it.titleText.text = title

            it.list.apply {
                adapter = this@MultiPicView.adapter
                val itemDecor = GridDividerDecoration(
                    this@MultiPicView.context, this@MultiPicView.context.resources
                        .getDimensionPixelSize(R.dimen.s4)
                )
                // The list keeps its decorations across calls, so a divider is added only on the
                // first bind; otherwise repeated binds would stack dividers.
                if (itemDecorationCount == 0) addItemDecoration(itemDecor)

                val manager = GridLayoutManager(this@MultiPicView.context, 2)
                layoutManager = manager
            }

            // Builds one item per gallery entry, all with the same computed size, and swaps the
            // whole list in at once.
            adapter.replaceAll(ArrayList<PelroLiaPicItem>().apply {
                picList.forEach {
                    add(PelroLiaPicItem(context, this@MultiPicView.size, it))
                }
            })
        }
    }

    /**
     * Called from every constructor; it inflates the layout attached to this view and stores the
     * binding that bindData relies on.
     */
    fun initView() {
        orientation = VERTICAL
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_multi_finish_pic,
            this,
            true
        )
    }

    /**
     * Accepts only 1..86400 (24*60*60); zero, negative values and anything larger count as errors.
     * For example, 0 and 90000 are errors, while 3600 is not.
     */
    fun lifeTimeError(time: Int): Boolean {
        return time <= 0 || time > 24 * 60 * 60
    }
}
