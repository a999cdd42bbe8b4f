/*
 * Writes the logged-in user from ThinkClient to UserCache, and writes other users to UserCache or
 * ImUserStore depending on the method. getUser and setUserVip strip every "tc_" occurrence from
 * the id before reading ImUserStore, while the save methods keep the id as given.
 */
package app.user

import com.evtavo.thinkim.core.im.ThinkClient
import com.evtavo.thinkim.core.im.bean.ThinkIMUser
import app.download.ImUserStore
import com.evtavo.thinkim.core.im.util.UserCache

object UserManager {
    fun getUser(userId: String):ThinkIMUser?{
        return ImUserStore.getUser(userId.replace("tc_",""));
    }

    /**
     * Does nothing when no user is logged in, and a null avatar is stored as null.
     */
    fun updateCurrentAvatar(avatar: String?) {
        val currentUser = ThinkClient.getInstance().getCurrentUser()
        if (currentUser != null) {
            currentUser.avatar = avatar
            UserCache.putUser(currentUser)
        }
    }

    /**
     * The avatar defaults to empty, which keeps the stored avatar for the current user and is
     * stored as is for anyone else.
     */
    fun saveUser(userId: String,userName: String,avatar:String? = "") {
        val currentUser = ThinkClient.getInstance().getCurrentUser();
        if (currentUser!= null && userId.equals(currentUser.uid)){
            // Keep the stored avatar when no new one is given
            if (!avatar.isNullOrEmpty()){
                currentUser.avatar = avatar
            }
            currentUser.name = userName
            UserCache.putUser(currentUser)
        }else{
            // Other users are written to UserCache here, whereas saveUserRecord writes them to
            // ImUserStore.
            var thinkIMUser = ThinkIMUser(userId,userName,avatar);
            UserCache.putUser(thinkIMUser)
        }
    }
    fun saveUserRecord(userId: String,name:String, avatar:String?) {
        val currentUser = ThinkClient.getInstance().getCurrentUser();
        if (currentUser!= null && userId.equals(currentUser.uid)){
            // Keep the stored avatar when no new one is given
            if (!avatar.isNullOrEmpty()){
                currentUser.avatar = avatar
            }
            currentUser.name = name
            UserCache.putUser(currentUser)
        }else{
            ImUserStore.saveUser(ThinkIMUser(userId,name,avatar))
        }
    }


    fun setUserVip(userId: String, isVip:Boolean){
        // "tc_" is stripped as getUser does; an unknown id changes nothing.
        val user = ImUserStore.getUser(userId.replace("tc_",""))
        user?.let {
            it.isVip = isVip
            ImUserStore.updateUser(it)
        }

    }
}
