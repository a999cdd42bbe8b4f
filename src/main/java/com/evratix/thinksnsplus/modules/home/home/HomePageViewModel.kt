package com.evratix.thinksnsplus.modules.home.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cnlaunch.data.beans.AdBean
import com.evratix.baseproject.baselib.base.viewmodel.requestFlow
import com.evratix.baseproject.baselib.livedata.event.EventLiveData
import com.evratix.thinksnsplus.data.beans.InteractiveMessageBean
import com.evratix.thinksnsplus.data.beans.PageInfo
import com.evratix.thinksnsplus.data.beans.Posts
import com.evratix.thinksnsplus.data.beans.ReportInfoBean
import com.evratix.thinksnsplus.data.source.newRepository.LaunchRepository
import com.evratix.thinksnsplus.modules.home.comment.BaseCommentViewModel
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * The home page and its post list (one instance, shared through the activity): the ad banner,
 * the posts paged by [pageInfo] (searched by [keyword]), the unread count, a post's detail for its
 * comments, and the interactive messages. The Advertising*, PostsList*, ReportInfo* and
 * InteractiveMessage* files hold the requests.
 */
class HomePageViewModel : BaseCommentViewModel() {

    val launchRepository by lazy { LaunchRepository() }

    val pageInfo = PageInfo()
    val keyword = MutableLiveData<String?>()

    val advertisingLiveData = EventLiveData<List<AdBean.Advertising>>()
    val homePostListData = EventLiveData<List<Posts>>()
    val commentInfo = EventLiveData<ReportInfoBean>()
    val interactiveMessageLiveData = EventLiveData<List<InteractiveMessageBean>>()
    val scrollToTopLiveData = EventLiveData<Int>()
    private val unreadCountLiveData = EventLiveData<Int>()

    fun unreadCount() = unreadCountLiveData

    fun loadAdvertising() {
        viewModelScope.launch { fetchAdvertisingList() }
    }

    /** The first page of posts. */
    fun loadHomeData() {
        pageInfo.reset()
        getHomePosts()
    }

    fun getHomePosts() {
        viewModelScope.launch { PostsListCollector(this@HomePageViewModel)() }
    }

    fun loadUnreadCount() {
        viewModelScope.launch {
            requestFlow({ mNotificationRepository.getUnreadNum() }).collect {
                if (it.code == 0 && it.data != null) unreadCountLiveData.value = it.data.count
            }
        }
    }

    /** The post's detail with its first comments, for the comment dialog. */
    fun getCommentLists(id: Int) {
        viewModelScope.launch { ReportInfoCollector(this@HomePageViewModel, id)() }
    }

    fun loadInteractiveMessage(lastId: Int, size: Int) {
        viewModelScope.launch { fetchInteractiveMessage(lastId, size) }
    }
}
