/*
 * Turns the user's ad revenue value (LTV) and ad show counts into one-off milestone analytics
 * events. day7LtvUpdate skips users with ads removed, and while the day count from
 * UserTimestamp.getDaysSinceFirstLaunch is under 9 it asks AdSdk for the LTV. sendLtvUpdate then,
 * on a GlobalScope coroutine, passes that value to reportLtv on every call, to reportMidLtv when
 * the day count is under 5 and to reportLowLtv when it is under 3; reportLtv then picks one of
 * three country-tier methods. adShow and interShow each raise their own counter, write it to
 * SharedPrefs and report count thresholds limited to the first 7 and 30 days. The two counters and
 * the country code are object-wide state shared by every call.
 */
package ads3

import app.analytics.GrtInter10D30Event
import app.analytics.GrtInter10D7Event
import app.analytics.GrtInter15D7Event
import app.analytics.GrtInter20D30Event
import app.analytics.GrtInter20D7Event
import app.analytics.GrtInter25D7Event
import app.analytics.GrtInter30D30Event
import app.analytics.GrtInter30Day7Event
import app.analytics.GrtInter40Day30Event
import app.analytics.GrtInter50Day30Event
import app.analytics.GrtInter5Day7Event
import app.analytics.GrtInterReward10Day30Event
import app.analytics.GrtInterReward10Day7Event
import app.analytics.GrtInterReward15Day7Event
import app.analytics.GrtInterReward20Day30Event
import app.analytics.GrtInterReward20Day7Event
import app.analytics.GrtInterReward25Day7Event
import app.analytics.GrtInterReward30Day30Event
import app.analytics.GrtInterReward30Day7Event
import app.analytics.GrtInterReward40Day30Event
import app.analytics.GrtInterReward50D30Event
import app.analytics.GrtInterReward5D7Event
import app.analytics.GrtLtv010Pic10_7dEvent
import app.analytics.GrtLtv010Pic20_7dEvent
import app.analytics.GrtLtv010Pic2_7dEvent
import app.analytics.GrtLtv010Pic5Day7Event
import app.analytics.GrtLtv020Pic10Day7Event
import app.analytics.GrtLtv020Pic20Day7Event
import app.analytics.GrtLtv020Pic2Day7Event
import app.analytics.GrtLtv020Pic30Day7Event
import app.analytics.GrtLtv020Pic3Day7Event
import app.analytics.GrtLtv020Pic5Day7Event
import app.analytics.GrtLtv030Pic2Day7Event
import app.analytics.GrtLtv040Pic2Day7Event
import app.analytics.GrtLtv050Pic10Day7Event
import app.analytics.GrtLtv050Pic20Day7Event
import app.analytics.GrtLtv050Pic5Day7Event
import app.analytics.GrtLtv100Pic10Day7Event
import app.analytics.GrtLtv100Pic20Day7Event
import app.analytics.GrtLtv100Pic5Day7Event
import app.analytics.GrtLtv100Day3Event
import app.analytics.GrtLtv100Day7Event
import app.analytics.GrtLtv10Day1Event
import app.analytics.GrtLtv10Day3Event
import app.analytics.GrtLtv10Day7Event
import app.analytics.GrtLtv120_3dEvent
import app.analytics.GrtLtv120_7dEvent
import app.analytics.GrtLtv130_7dEvent
import app.analytics.GrtLtv140_7dEvent
import app.analytics.GrtLtv150Day7Event
import app.analytics.GrtLtv15Day1Event
import app.analytics.GrtLtv15Day3Event
import app.analytics.GrtLtv180Day7Event
import app.analytics.GrtLtv200Day7Event
import app.analytics.GrtLtv200Pic10Day7Event
import app.analytics.GrtLtv200Pic20Day7Event
import app.analytics.GrtLtv200Pic5Day7Event
import app.analytics.GrtLtv20Day1Event
import app.analytics.GrtLtv20Day3Event
import app.analytics.GrtLtv20Day7Event
import app.analytics.GrtLtv230Day7Event
import app.analytics.GrtLtv25Day1Event
import app.analytics.GrtLtv25Day3Event
import app.analytics.GrtLtv300Day7Event
import app.analytics.GrtLtv30Day1Event
import app.analytics.GrtLtv30Day3Event
import app.analytics.GrtLtv30Day7Event
import app.analytics.GrtLtv35Day1Event
import app.analytics.GrtLtv35Day3Event
import app.analytics.GrtLtv400D7Event
import app.analytics.GrtLtv40_1dEvent
import app.analytics.GrtLtv40_3dEvent
import app.analytics.GrtLtv40_7dEvent
import app.analytics.GrtLtv45_3dEvent
import app.analytics.GrtLtv50Day3Event
import app.analytics.GrtLtv50Day7Event
import app.analytics.GrtLtv5Day1Event
import app.analytics.GrtLtv5Day3Event
import app.analytics.GrtLtv60Day1Event
import app.analytics.GrtLtv60Day3Event
import app.analytics.GrtLtv60Day7Event
import app.analytics.GrtLtv70Day3Event
import app.analytics.GrtLtv70Day7Event
import app.analytics.GrtLtv80Day3Event
import app.analytics.GrtLtv80Day7Event
import app.analytics.GrtLtv90Day1Event
import app.analytics.GrtLtv90Day3Event
import app.analytics.GrtLtv90Day7Event
import app.analytics.GrtLtv1OneDayEvent
import app.analytics.GrtLtvTop30Day7Event
import app.analytics.GrtLtvTop50Day7Event
import app.analytics.GrtLtvTop70Day7Event
import app.analytics.Ltv010Pic30SevenDayEvent
import app.analytics.Ltv150Revenue3DayEvent
import app.analytics.Ltv50Revenue1DayEvent
import app.altevel.lazyNone
import app.purchase.AdRemovalManager
import ads.sdk.AdSdk
import beltavo.BeltaVoMediator
import com.minovex.App
import com.minovex.abtest.AbTestManager
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import logging.AppLogger

/**
 * 广告GRT指标上报器
 * 根据真实LTV与广告展示次数上报GRT事件
 */
object AdGrtAnalyzer {

    private const val TAG = "AdGrtAnalyzer"
    /**
     * Set as currency on every LTV event built from this constant; the three country-tier methods
     * pass the literal "USD" instead, so changing this constant does not change those.
     */
    private const val CURRENCY = "USD"

    // 插屏广告展示计数
    private var interShowCount = SharedPrefs.getInt("inter_ad_show_count", 0)  // 插屏广告总展示次数
    /**
     * Loaded from SharedPrefs once, when the object is first used, with 0 when the key is absent;
     * adShow increments it and writes it back under the same key, so the count carries over
     * between launches. This file never resets it.
     */
    private var interRewardShowCount = SharedPrefs.getInt("inter_reward_ad_show_count", 0) // 激励广告展示次数
    /**
     * Upper-cased so that contains() in isInTargetCountries can match the upper-case codes in
     * targetCountriesLazy; isUsCountry compares ignoring case either way. getCountryCode reads it
     * through value.
     */
    private val countryCodeLazy = lazyNone { AbTestManager.getInstance().getCountry(App.instance()).uppercase() }
    /**
     * Nine country codes that send reportLtv to the tier-2 cutoffs; US is absent because
     * reportLtv's when tests isUsCountry first.
     */
    private val targetCountriesLazy = lazyNone {
        arrayOf("AU", "CA", "JP", "KR", "GB", "DE", "FR", "ES", "IT")
    }

    /**
     * 上报低LTV阈值事件 (0.01 - 0.9)
     */
    private fun reportLowLtv(ltv: Double) {
        // Every threshold is a separate if, so the events add up: an ltv of 0.27 fires the 0.01,
        // 0.05, 0.10, 0.15, 0.20 and 0.25 events (six calls), and below 0.01 nothing fires. There
        // is no step between 0.60 and 0.90, so 0.85 stops at the 0.60 event.
        if (ltv >= 0.01) {
            GrtLtv1OneDayEvent().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.05) {
            GrtLtv5Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.10) {
            GrtLtv10Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.15) {
            GrtLtv15Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.20) {
            GrtLtv20Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.25) {
            GrtLtv25Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.30) {
            GrtLtv30Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.35) {
            GrtLtv35Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.40) {
            GrtLtv40_1dEvent().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.50) {
            Ltv50Revenue1DayEvent().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.60) {
            GrtLtv60Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.90) {
            GrtLtv90Day1Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
    }

    /**
     * 上报中LTV阈值事件 (0.05 - 1.5)
     */
    private fun reportMidLtv(ltv: Double) {
        // Unlike reportLtv, these are independent ifs, so their descending order has no effect:
        // 0.47 fires the 0.45, 0.40, 0.35, 0.30, 0.25, 0.20, 0.15, 0.10 and 0.05 events, nine in
        // all. Every event here but the 1.5 one also sets the af currency and af revenue fields.
        if (ltv >= 1.5) {
            Ltv150Revenue3DayEvent().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 1.2) {
            GrtLtv120_3dEvent().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 1.0) {
            GrtLtv100Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.90) {
            GrtLtv90Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.80) {
            GrtLtv80Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.70) {
            GrtLtv70Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.60) {
            GrtLtv60Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.50) {
            GrtLtv50Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.45) {
            GrtLtv45_3dEvent().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.4) {
            GrtLtv40_3dEvent().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.35) {
            GrtLtv35Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.30) {
            GrtLtv30Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.25) {
            GrtLtv25Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.20) {
            GrtLtv20Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.15) {
            GrtLtv15Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.10) {
            GrtLtv10Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        if (ltv >= 0.05) {
            GrtLtv5Day3Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
    }

    /**
     * 上报LTV阈值事件 (0.1 - 4.0) + 分组阈值事件
     */
    private fun reportLtv(ltv: Double) {
        // 上报LTV阈值事件
        if (ltv >= 2.3) {
            // Kept outside the else-if chain below, so it fires alongside a chain event: 2.5
            // reports both this event and GrtLtv200Day7Event.
            GrtLtv230Day7Event().setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }
        // Only the first matching band in this chain fires on each call: 1.25 skips 4.0 down to
        // 1.3, matches 1.2 and reports GrtLtv120_7dEvent alone. Values under 0.10 report nothing.
        if (ltv >= 4.0) {
            GrtLtv400D7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 3.0) {
            GrtLtv300Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 2.0) {
            GrtLtv200Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 1.8) {
            GrtLtv180Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 1.5) {
            GrtLtv150Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 1.4) {
            GrtLtv140_7dEvent().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 1.3) {
            GrtLtv130_7dEvent().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 1.2) {
            GrtLtv120_7dEvent().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 1.0) {
            GrtLtv100Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.90) {
            GrtLtv90Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.80) {
            GrtLtv80Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.70) {
            GrtLtv70Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.60) {
            GrtLtv60Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.50) {
            GrtLtv50Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.40) {
            GrtLtv40_7dEvent().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.30) {
            GrtLtv30Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.20) {
            GrtLtv20Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        } else if (ltv >= 0.10) {
            GrtLtv10Day7Event().setAfCurrency(CURRENCY).setAfRevenue(ltv).setCurrency(CURRENCY).setValue(ltv).reportOnce()
        }

        // 上报分组LTV阈值事件 - 根据用户绘制图片数量
        val beltaVoCount = BeltaVoMediator.getCompletedNumCount()

        // 绘制2张图片以上的用户
        if (beltaVoCount >= 2) {
            // The drawing-count blocks are nested and not exclusive. With a count of 12 and an ltv
            // of 0.6, the 2+ block fires four events (0.1 to 0.4), the 3+ block one, the 5+ block
            // three (0.1, 0.2, 0.5) and the 10+ block three, eleven in all; the 20+ and 30+ blocks
            // are skipped.
            if (ltv >= 0.1) {
                // These grouped events carry only the drawing count through setCount; the ltv is
                // used only to choose which ones fire.
                GrtLtv010Pic2_7dEvent().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.2) {
                GrtLtv020Pic2Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.3) {
                GrtLtv030Pic2Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.4) {
                GrtLtv040Pic2Day7Event().setCount(beltaVoCount).reportOnce()
            }
        }

        // 绘制3张图片以上的用户
        if (beltaVoCount >= 3) {
            if (ltv >= 0.2) {
                GrtLtv020Pic3Day7Event().setCount(beltaVoCount).reportOnce()
            }
        }

        // 绘制5张图片以上的用户
        if (beltaVoCount >= 5) {
            if (ltv >= 0.1) {
                GrtLtv010Pic5Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.2) {
                GrtLtv020Pic5Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.5) {
                GrtLtv050Pic5Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 1.0) {
                GrtLtv100Pic5Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 2.0) {
                GrtLtv200Pic5Day7Event().setCount(beltaVoCount).reportOnce()
            }
        }

        // 绘制10张图片以上的用户
        if (beltaVoCount >= 10) {
            if (ltv >= 0.1) {
                GrtLtv010Pic10_7dEvent().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.2) {
                GrtLtv020Pic10Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.5) {
                GrtLtv050Pic10Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 1.0) {
                GrtLtv100Pic10Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 2.0) {
                GrtLtv200Pic10Day7Event().setCount(beltaVoCount).reportOnce()
            }
        }

        // 绘制20张图片以上的用户
        if (beltaVoCount >= 20) {
            if (ltv >= 0.1) {
                GrtLtv010Pic20_7dEvent().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.2) {
                GrtLtv020Pic20Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.5) {
                GrtLtv050Pic20Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 1.0) {
                GrtLtv100Pic20Day7Event().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 2.0) {
                GrtLtv200Pic20Day7Event().setCount(beltaVoCount).reportOnce()
            }
        }

        // 绘制30张图片以上的用户
        if (beltaVoCount >= 30) {
            // The 30+ group has only the 0.1 and 0.2 cutoffs, unlike the 5, 10 and 20 groups.
            if (ltv >= 0.1) {
                Ltv010Pic30SevenDayEvent().setCount(beltaVoCount).reportOnce()
            }
            if (ltv >= 0.2) {
                GrtLtv020Pic30Day7Event().setCount(beltaVoCount).reportOnce()
            }
        }

        // 上报国家相关的LTV事件 - 根据具体LTV值上报
        when {
            // Order matters: US is tested before the target list, and any code that is neither US
            // nor in the list, including an empty one, goes to the tier-3 cutoffs.
            isUsCountry() -> reportUsLtv(ltv)
            isInTargetCountries() -> reportTier2Ltv(ltv)
            else -> reportTier3Ltv(ltv)
        }
    }

    /**
     * 目标国家用户LTV里程碑上报
     * @param currentLtv 当前用户的真实LTV值
     */
    private fun reportTier2Ltv(currentLtv: Double) {
        // Logged at error level under a literal tag rather than TAG. The same three event classes
        // are used in every tier, with separate ifs and tier-specific cutoffs, and reportOnce gets
        // the country code.
        AppLogger.error("AdGrtAnalyzer", "grt_ltvtop  hit t2 currentLtv=$currentLtv")
        // 根据具体LTV值上报对应的里程碑事件
        if (currentLtv >= 0.124815) {
            // Worked case for an ltv of 0.05: here it is below 0.124815 but at least 0.027842, so
            // Top50 and Top70 fire; reportUsLtv fires only Top70 (0.05 < 0.062959), and
            // reportTier3Ltv fires all three (0.05 >= 0.017642).
            GrtLtvTop30Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
        if (currentLtv >= 0.027842) {
            GrtLtvTop50Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
        if (currentLtv >= 0.003197) {
            GrtLtvTop70Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
    }

    /**
     * 其他国家用户LTV里程碑上报
     * @param currentLtv 当前用户的真实LTV值
     */
    private fun reportTier3Ltv(currentLtv: Double) {
        AppLogger.error("AdGrtAnalyzer", "grt_ltvtop  hit t3 currentLtv=$currentLtv")
        // 根据具体LTV值上报对应的里程碑事件
        if (currentLtv >= 0.017642) {
            // These cutoffs are the lowest of the three tiers, so for any given ltv this tier
            // fires at least as many of the three events as the other two.
            GrtLtvTop30Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
        if (currentLtv >= 0.003572) {
            GrtLtvTop50Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
        if (currentLtv >= 0.000354) {
            GrtLtvTop70Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
    }

    /**
     * US国家用户LTV里程碑上报
     * @param currentLtv 当前用户的真实LTV值
     */
    private fun reportUsLtv(currentLtv: Double) {
        AppLogger.error("AdGrtAnalyzer", "grt_ltvtop  hit us currentLtv=$currentLtv")
        // 根据具体LTV值上报对应的里程碑事件
        if (currentLtv >= 0.303177) {
            // These cutoffs are the highest of the three tiers; an ltv under 0.004724 reports
            // nothing for a US user.
            GrtLtvTop30Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
        if (currentLtv >= 0.062959) {
            GrtLtvTop50Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
        if (currentLtv >= 0.004724) {
            GrtLtvTop70Day7Event().setAfCurrency("USD").setAfRevenue(currentLtv).setCurrency("USD").setValue(currentLtv).reportOnce(getCountryCode())
        }
    }


    /**
     * 获取真实LTV并上报所有阈值事件
     */
    fun day7LtvUpdate() {
        // Users with ads removed stop here: no LTV request and no LTV events of any kind.
        if (AdRemovalManager.getInstance().isAdRemoved())  {
            return
        }

        // 如果用户在9天内，则上报真实的LTV
        val dayCount = UserTimestamp.getDaysSinceFirstLaunch()
        // Allows day counts 0 to 8. dayCount is read before the request and captured by the
        // callback, so sendLtvUpdate gates on this value rather than on the day when the callback
        // runs.
        if (dayCount < 9) {
            // The callback's Double is passed on unchanged as realLtv.
            AdSdk.requestLtv { ltv ->
                sendLtvUpdate(dayCount, ltv)
            }
        }
    }

    /**
     * count is the day count passed from day7LtvUpdate, not an ad show count.
     */
    private fun sendLtvUpdate(count: Int, realLtv: Double) {
        // The reporting runs on a GlobalScope coroutine, so this method returns before any event
        // is built.
        GlobalScope.launch {
            // ltv is the same value as realLtv; both are logged side by side.
            val ltv = realLtv
            AppLogger.info(TAG, "grt_ltv", "realLtv: $realLtv, ltv: $ltv")

            // 上报完成ltv事件
            reportLtv(ltv)

            // 在5天内上报一次总广告的中等LTV值
            if (count < 5) {
                // Runs for day counts 0 to 4, after reportLtv, so on days 3 and 4 only reportLtv
                // and reportMidLtv fire.
                reportMidLtv(ltv)
            }

            // 在3天内上报一次广告的LTv值
            if (count < 3) {
                // Runs only for day counts 0 to 2, when all three report methods fire for the same
                // ltv.
                reportLowLtv(ltv)
            }
        }
    }



    /**
     * Each call reads targetCountriesLazy.value.
     */
    private fun getTargetCountries() : Array<String> = targetCountriesLazy.value
    /**
     * Reads the upper-cased code held in countryCodeLazy; all three tier methods also pass it to
     * reportOnce.
     */
    private fun getCountryCode() : String = countryCodeLazy.value
    /**
     * Exact, case-sensitive match against the nine codes, which works because the stored code is
     * upper-cased.
     */
    private fun isInTargetCountries(): Boolean {
        // 检查指定的国家
        return getTargetCountries().contains(getCountryCode())
    }
    /**
     * Compared ignoring case, so "US" from countryCodeLazy matches "us".
     */
    private fun isUsCountry() : Boolean {
        // 国家是否为US（忽略大小写）
        return "us".equals(getCountryCode(), true)
    }


    /**
     * 每次广告展示时调用 - 累加计数并按天数上报事件
     */
    fun adShow() {
        // The increment, the write and the checks run on a GlobalScope coroutine, so adShow
        // returns right away and the event reports come later.
        GlobalScope.launch {
            // The counter is increased before the threshold checks, so the show that brings the
            // count to 5 is the one that can fire the 5-show event.
            interRewardShowCount++
            AppLogger.info(TAG, "grt_inter_reward", interRewardShowCount)

            // 每次累加都要更新持久化
            SharedPrefs.putInt("inter_reward_ad_show_count", interRewardShowCount)

            // Read on every show, so the 7- and 30-day windows follow the current day count rather
            // than the one at startup.
            val days = UserTimestamp.getDaysSinceFirstLaunch()

            // 在7天内，按展示次数阈值上报事件
            if (days < 7) {
                // The else-if picks only the highest band reached, so a single show fires at most
                // one 7-day event: a count of 27 fires GrtInterReward25Day7Event, and a count
                // under 5 fires none.
                if (interRewardShowCount >= 30) {
                    GrtInterReward30Day7Event()
                        .setCount(interRewardShowCount).reportOnce()
                } else if (interRewardShowCount >= 25) {
                    GrtInterReward25Day7Event()
                        .setCount(interRewardShowCount).reportOnce()
                }else if (interRewardShowCount >= 20) {
                    GrtInterReward20Day7Event()
                        .setCount(interRewardShowCount).reportOnce()
                }else if (interRewardShowCount >= 15) {
                    GrtInterReward15Day7Event()
                        .setCount(interRewardShowCount).reportOnce()
                }else if (interRewardShowCount >= 10) {
                    GrtInterReward10Day7Event()
                        .setCount(interRewardShowCount).reportOnce()
                }else if (interRewardShowCount >= 5) {
                    GrtInterReward5D7Event()
                        .setCount(interRewardShowCount).reportOnce()
                }
            }

            // 在30天内，按展示次数阈值上报事件
            if (days < 30) {
                // 只有在<30天的情况下才上报这些事件
                if (interRewardShowCount >= 50) {
                    // A separate chain from the 7-day one, so during the first week one show can
                    // fire an event from each: a count of 27 also fires GrtInterReward20Day30Event
                    // here. Counts 1 to 9 fire nothing in this chain.
                    GrtInterReward50D30Event()
                        .setCount(interRewardShowCount).reportOnce()
                } else if (interRewardShowCount >= 40) {
                    GrtInterReward40Day30Event()
                        .setCount(interRewardShowCount).reportOnce()
                } else if (interRewardShowCount >= 30) {
                    GrtInterReward30Day30Event()
                        .setCount(interRewardShowCount).reportOnce()
                } else if (interRewardShowCount >= 20) {
                    GrtInterReward20Day30Event()
                        .setCount(interRewardShowCount).reportOnce()
                } else if (interRewardShowCount >= 10) {
                    GrtInterReward10Day30Event()
                        .setCount(interRewardShowCount).reportOnce()
                }
            }
        }
    }

    /**
     * 每次插屏广告展示时调用 - 累加计数并按天数上报事件
     */
    fun interShow() {
        // Mirrors adShow but updates interShowCount and its own SharedPrefs key; the two counters
        // never affect each other.
        GlobalScope.launch {
            // The increment comes first, so the count checked below already includes this show.
            interShowCount++
            AppLogger.info(TAG, "grt_inter", interShowCount)

            // 每次累加都要更新持久化
            SharedPrefs.putInt("inter_ad_show_count", interShowCount)
            // Like adShow, takes a fresh day count on each show to decide which windows apply.
            val days = UserTimestamp.getDaysSinceFirstLaunch()

            // 在7天内，按展示次数阈值上报事件
            if (days < 7) {
                // One band per show, highest first: a count of 12 on day 3 fires GrtInter10D7Event
                // here and GrtInter10D30Event in the 30-day chain.
                if (interShowCount >= 30) {
                    GrtInter30Day7Event()
                        .setCount(interShowCount).reportOnce()
                } else if (interShowCount >= 25) {
                    GrtInter25D7Event()
                        .setCount(interShowCount).reportOnce()
                }else if (interShowCount >= 20) {
                    GrtInter20D7Event()
                        .setCount(interShowCount).reportOnce()
                }else if (interShowCount >= 15) {
                    GrtInter15D7Event()
                        .setCount(interShowCount).reportOnce()
                }else if (interShowCount >= 10) {
                    GrtInter10D7Event()
                        .setCount(interShowCount).reportOnce()
                }else if (interShowCount >= 5) {
                    GrtInter5Day7Event()
                        .setCount(interShowCount).reportOnce()
                }
            }

            // 在30天内，按展示次数阈值上报事件
            if (days < 30) {
                // 只有在<30天的情况下才上报这些事件
                if (interShowCount >= 50) {
                    // From day 7 to day 29 only this chain runs; from day 30 on, shows still raise
                    // and save the counter but fire no events.
                    GrtInter50Day30Event()
                        .setCount(interShowCount).reportOnce()
                } else if (interShowCount >= 40) {
                    GrtInter40Day30Event()
                        .setCount(interShowCount).reportOnce()
                } else if (interShowCount >= 30) {
                    GrtInter30D30Event()
                        .setCount(interShowCount).reportOnce()
                } else if (interShowCount >= 20) {
                    GrtInter20D30Event()
                        .setCount(interShowCount).reportOnce()
                } else if (interShowCount >= 10) {
                    GrtInter10D30Event()
                        .setCount(interShowCount).reportOnce()
                }
            }
        }
    }
}
