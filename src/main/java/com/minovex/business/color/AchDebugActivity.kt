/*
 * Debug screen that lists every stored user achievement behavior row as an editable item and saves
 * the edited counts. loadData reads the rows on the IO dispatcher and then sets the adapter on the
 * main thread. onSaveClicked walks that adapter, inserts each entity into the database and puts it
 * into the recorder, then calls onTypeSelected for each saved key. The back icon leaves without
 * saving.
 */
package com.minovex.business.color

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ImageRecyclerBinding
import app.database.DatabaseHolder
import achievement4.AchievementManager
import achievement4.AchievementTypes
import com.minovex.bussiness.common.uikit.MessageToast
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.framework.BaseActivity
import com.minovex.framework.RootApplication
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AchDebugActivity : BaseActivity<ImageRecyclerBinding>() {
    override fun getContentViewLayoutId(): Int {
        return R.layout.activity_ach_debug
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val intent = Intent(context, AchDebugActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Null until the loadData coroutine finishes. A save before that finds no items and only
     * closes the screen.
     */
    var adapter: ItemAdapter<AchBehaviorItem>? = null

    private fun onBackClicked(view: View) {
        onBackPressed()
    }


    private fun onSaveClicked(view: View) {
        // GlobalScope is not tied to this activity, so the onBackPressed call at the end does not
        // cancel the save.
        GlobalScope.launch(Dispatchers.Main) {
            val updateAchList = arrayListOf<String>()
            withContext(Dispatchers.IO) {
                val items = adapter?.getItems()
                items?.forEach {
                    if (it is AchBehaviorItem) {
                        // Copies the edited text into the entity first. If the text is not a
                        // number, or the row's view now shows another row, the old count stays.
                        it.saveCount()
                        DatabaseHolder.instance.database.userAchBehaviorDao().insert(it.data)
                        // One key is added per item, so a key held by two items triggers
                        // onTypeSelected twice.
                        updateAchList.add(it.data.key)
                        AchievementTypes.AchievementRecorder.putEntity(it.data.key, it.data)
                    }
                }
            }
            // Starts only after every row has been inserted and put into the recorder.
            withContext(Dispatchers.IO) {
                updateAchList.forEach {
                    AchievementManager.onTypeSelected(it)
                }
            }
            // Runs on the main thread after both IO blocks have completed.
            onBackPressed()
            MessageToast.instance.show("成就数据编辑成功！")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.imageView.setOnClickListener { onBackClicked(it) }
        RootApplication.ensureResourcesInitialized()
        loadData()
        binding.textView.setOnClickListener { onSaveClicked(it) }
    }

    private fun loadData() {
        lifecycleScope.launch(Dispatchers.Main) {
            val itemList = withContext(Dispatchers.IO) {
                val list = DatabaseHolder.instance.database.userAchBehaviorDao().findAll()
                val itemList = arrayListOf<AchBehaviorItem>()
                // If findAll returns null, the list stays empty and the recycler shows no rows.
                list?.forEach {
                    itemList.add(AchBehaviorItem(it, this@AchDebugActivity))
                }
                itemList
            }
            adapter = ItemAdapter(this@AchDebugActivity, itemList)
            binding.recyclerView.layoutManager = LinearLayoutManager(this@AchDebugActivity)
            binding.recyclerView.adapter = adapter
        }
    }
}
