/*
 * Tests how AbCenterHelper gives users A/B values from a v6 config. The stored group id decides
 * each user's bucket, experiment conditions and closed groups filter the result, and strategies
 * supply values by priority. resultFor stores the group id before every calculation, and all calls
 * share one Application.
 */
package com.drarania.abcenter

import android.app.Application
import com.drarania.abcenter.bridge.AbUserTagManager
import com.drarania.abcenter.model.AbTotalConfig
import com.drarania.abcenter.model.v6.AbResult
import com.drarania.abcenter.util.AbCenterUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AbAssignmentTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val helper = AbCenterHelper(app, AbCenterHelper.From.ABTEST_SDK)

    /**
     * expCondition and closed are pasted into the JSON as raw text, so the default "null" becomes
     * a JSON null and a condition must be a JSON object. One layer holds a single experiment with
     * groups zoom_a and zoom_b.
     */
    private fun config(expCondition: String = "null", closed: Boolean = false) = AbTotalConfig(
        """{"v6": {"version_code": 7,
          "layer_list": [{"id": "layer1", "flow_domain_id": "fd", "layer_bucket_list": ["zoom_exp"]}],
          "exp_list": [{"id": "e1", "exp_tag": "zoom_exp", "exp_tag_time": "enter_coloring",
             "exp_bucket_list": ["zoom_a", "zoom_b"], "exp_condition": $expCondition,
             "group_list": [
               {"group_tag": "zoom_a", "group_index": 0, "group_data": {"color_zoom": "a"}, "closed": $closed},
               {"group_tag": "zoom_b", "group_index": 1, "group_data": {"color_zoom": "b"}}]}],
          "strategy_list": [{"param_key": "search_pic", "param_value": "a", "priority": 1}]}}"""
    ).abConfigV6

    /**
     * Sets the group id first, so the calculation that follows runs for that user.
     */
    private fun resultFor(groupId: String, expCondition: String = "null", closed: Boolean = false): AbResult {
        AbCenterUtil.setGroupId(app, groupId)
        return helper.calculateAbResult(config(expCondition, closed), AbUserTagManager.get().generaAbUserTagData())
    }

    @Test
    fun usersAreSplitBetweenGroupsAndKeepTheirGroup() {
        // Counts which value each of 200 user ids gets; the range 70 to 130 allows 30 either side
        // of an even 100/100 split. If no user gets a value, the !! throws.
        val counts = (0 until 200).groupingBy { resultFor("user$it").allDataMap["color_zoom"]!!.value }.eachCount()
        assertTrue(counts.toString(), counts["a"]!! in 70..130 && counts["b"]!! in 70..130)

        val first = resultFor("user7").allDataMap["color_zoom"]!!
        // Calculating twice for the same id must give the same group.
        assertEquals(first.value, resultFor("user7").allDataMap["color_zoom"]!!.value)
        assertEquals("enter_coloring", first.dyeingTime)
        assertEquals(AbResult.AbResultType.EXP, first.type)
        // A strategy applies to every user.
        assertEquals("a", resultFor("user7").allDataMap["search_pic"]!!.value)
    }

    @Test
    fun conditionsAndClosedGroupsDecideWhoTakesPart() {
        // The tag data passed to the helper comes from this manager, so it is initialised before
        // the country condition is tested.
        AbUserTagManager.get().init(app)
        val onlyCountry = { country: String ->
            """{"condition_group_type": "and", "condition_group_list": [{"condition_type": "and",
               "condition_rule_list": [{"key": "country", "rule_type": "list", "op_type": "in",
               "value_type": "string", "value": ["$country"]}]}]}"""
        }
        AbCenterUtil.setCountry(app, "de")
        // With the country set to "de", a condition that allows only "us" leaves the experiment
        // value out, while one that allows "de" keeps it.
        assertNull(resultFor("user1", onlyCountry("us")).allDataMap["color_zoom"])
        assertTrue(resultFor("user1", onlyCountry("de")).allDataMap.containsKey("color_zoom"))

        // A closed group still reports its value, marked invalid.
        val userInA = (0 until 50).map { "u$it" }.first { resultFor(it).allDataMap["color_zoom"]!!.value == "a" }
        assertEquals(AbResult.AbGroupStatus.INVALID, resultFor(userInA, closed = true).allDataMap["color_zoom"]!!.groupStatus)
    }

    @Test
    fun theStrategyOfHighestPriorityGivesTheValue() {
        AbCenterUtil.setGroupId(app, "user7")
        val strategies = AbTotalConfig(
            """{"v6": {"version_code": 7, "layer_list": [], "exp_list": [],
              "strategy_list": [{"param_key": "search_pic", "param_value": "low", "priority": 1},
                                {"param_key": "search_pic", "param_value": "high", "priority": 5}]}}"""
        ).abConfigV6
        // Both strategies set search_pic, and the one with priority 5 wins over priority 1.
        val result = helper.calculateAbResult(strategies, AbUserTagManager.get().generaAbUserTagData())
        assertEquals("high", result.allDataMap["search_pic"]!!.value)
    }
}
