package app.event

import android.content.Intent
import android.net.Uri
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.HomeActivity
import com.minovex.bussiness.HomeScreen
import app.dialog2.CommonBottomSheetDialog
import beltavo.BeltaVoFragment
import com.minovex.bussiness.common.dialog.preview.DeeplinkPreviewDialog
import com.minovex.bussiness.common.ui.nav.BaseNavLayout
import contentserver.ContentServer
import happy.paint.coloring.color.number.Host
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import questionnaire.Questionnaire

/** Deep links that start HomeActivity: clam://paint with alert=1 previews the picture; clam://color offers it in a sheet. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    /** Opens a link as the system does: the package manager finds the activity whose filter takes it. */
    private fun startWith(link: String): HomeActivity {
        SharedPrefs.putBoolean("pre_privacy_show", true) // consent given at an earlier start
        Questionnaire.surveyShown = true // the library's survey, when its answer comes first, would hold the link's dialog back
        ContentServer.start()
        Host.setUp()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(HomeActivity::class.java.name, target.name)
        return Robolectric.buildActivity(HomeActivity::class.java, intent.setClassName(target.packageName, target.name)).setup().get()
    }

    @Test
    fun paintLinkWithAlertShowsThePreview() {
        val home = startWith("clam://paint?type=library&id=p1003&category=animal&alert=1")
        HomeScreen.idleUntil("the preview of p1003 shows over the library") {
            home.inLibrary() && home.supportFragmentManager.fragments.any { it is DeeplinkPreviewDialog && it.isResumed }
        }
        // the home's tab bar has slid into place
        HomeScreen.idleUntil("the tab bar shows") { HomeScreen.find(home.window.decorView, BaseNavLayout::class.java)!!.translationY == 0f }
        val preview = home.supportFragmentManager.fragments.filterIsInstance<DeeplinkPreviewDialog>().single().mBinding
        HomeScreen.idleUntil("the preview shows the picture, not its loading mark") {
            preview.ivPreview.drawable != null && preview.loadingView.visibility == android.view.View.GONE
        }
        Host.assertNoCrash()
    }

    @Test
    fun colorLinkOffersThePictureAndItsButtonOpensIt() {
        val home = startWith("clam://color?imgid=p1003")
        fun sheet() = home.supportFragmentManager.fragments.filterIsInstance<CommonBottomSheetDialog>().firstOrNull()
        HomeScreen.idleUntil("the picture's sheet shows") { sheet()?.isResumed == true }
        val offer = sheet()!!
        offer.mBinding.sureButton.performClick()
        HomeScreen.idleUntil("the sheet closes and the picture opens for coloring") {
            !offer.isAdded && home.supportFragmentManager.fragments.any { it is BeltaVoFragment }
        }
        BeltaVoFragment.isShowing = false // a static guard the next test would start with
        Host.assertNoCrash()
    }
}
