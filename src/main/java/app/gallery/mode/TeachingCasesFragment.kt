/*
 * Shows a device's teaching-case videos as a list and plays one inline. initViewOver builds the
 * single player and wires the row listeners. lazyLoadData then asks the view model for the list of
 * the sn argument. The list, like and collection replies come back through the observers, which
 * either refill the adapter or patch one row by the position carried in the reply.
 */
package app.gallery.mode

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evratix.baseproject.baselib.base.BaseFragment
import com.evratix.thinksnsplus.modules.device.VideoRecyclerViewAdapter
import com.evratix.thinksnsplus.modules.home.reportlist.ElnoRelVM
import com.us.evtavo.R
import xyz.doikki.videocontroller.StandardVideoController
import xyz.doikki.videoplayer.player.VideoView
import xyz.doikki.videoplayer.player.VideoViewManager

/**
 * The teaching-case videos of the device whose serial number is the "sn" argument (a tab of
 * DeviceDetailActivity). One VideoView moves into the row whose player is tapped; likes and
 * collections update the row's counts.
 */
class TeachingCasesFragment : BaseFragment<ElnoRelVM>(R.layout.fragment_teaching_cases) {

    var videoView: VideoView? = null
    var videoViewManager: VideoViewManager? = VideoViewManager.instance()
    private val adapter = VideoRecyclerViewAdapter()
    private lateinit var list: RecyclerView

    companion object {
        fun newInstance(bundle: Bundle) = TeachingCasesFragment().apply { arguments = bundle }
    }

    override fun init(view: View?, savedInstanceState: Bundle?) {}

    override fun initViewOver() {
        // Built once the view exists; play returns without playing while this is still null.
        videoView = VideoView(requireContext())
        adapter.setItemChildClickListener { play(it) }
        // The listener receives an adapter position. The position is sent along with the video id,
        // so the reply can name the row to patch.
        adapter.setLikeListener { mViewModel.like(adapter.videos[it].id.toString(), it) }
        adapter.setCollectionListener { mViewModel.collection(adapter.videos[it].id.toString(), it) }
        list = requireView().findViewById(R.id.recyclerview)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun lazyLoadData() {
        // An empty serial number is sent when the argument is missing.
        mViewModel.getTeachingCases(arguments?.getString("sn") ?: "")
    }

    override fun setObserver() {
        mViewModel.teachingCasesList.observeInFragment(this, Observer {
            // Clearing first makes each emission replace the list rather than add to it; a null
            // emission leaves the list empty.
            adapter.videos.clear()
            adapter.appendVideos(it ?: emptyList())
        })
        mViewModel.addLikeSuc.observeInFragment(this, Observer {
            // The reply map must hold position and count, or the non-null assertions throw. A
            // state of 1 turns the mark on; any other or missing state turns it off.
            adapter.setThumbsState(it["position"]!!, it["state"] == 1, it["count"]!!)
        })
        mViewModel.addCollectionSuc.observeInFragment(this, Observer {
            adapter.setFavoriteState(it["position"]!!, it["state"] == 1, it["count"]!!)
        })
    }

    /** Plays the row's video in its player container. */
    private fun play(position: Int) {
        // Returns without playing when the row is off screen, since no holder is bound at that
        // position.
        val holder = list.findViewHolderForAdapterPosition(position) as? VideoRecyclerViewAdapter.ViewHolder ?: return
        val player = videoView ?: return
        // Release and detach first, because a view may have only one parent and addView throws
        // while the player still sits in the previous row.
        player.release()
        (player.parent as? ViewGroup)?.removeView(player)
        val controller = StandardVideoController(requireContext())
        controller.addControlComponent(holder.prepareView, true)
        player.setVideoController(controller)
        player.setUrl(adapter.videos[position].files)
        // Index 0 places the player beneath the container's other children, which draw over it.
        holder.playerContainer.addView(player, 0)
        player.start()
    }
}
