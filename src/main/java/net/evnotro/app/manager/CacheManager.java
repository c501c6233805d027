/*
 * Keeps the login token and the current user info in memory as a lazily built singleton. init
 * reloads both from SpHelper storage; the setters change memory only and write nothing back to
 * storage.
 */
package net.evnotro.app.manager;

import com.dalrerix.fastlib.utils.SpHelper;
import com.dalrerix.fastlib.utils.StringUtils;

import net.evnotro.app.entity.UserInfoEntity;

/**
 * CacheManager.java
 */
public class CacheManager {
    private String token;
    private UserInfoEntity mUserInfoEntity = new UserInfoEntity();

    private static class Holder {
        private static final CacheManager INSTANCE = new CacheManager();
    }

    private CacheManager() {

    }

    public static CacheManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 判断是否登录
     */
    public boolean isLogin(){
        // Logged in means the in-memory token is non-empty; the empty token that exitLogin stores
        // counts as logged out.
        return !StringUtils.isEmpty(token);
    }
    public void init() {
        UserInfoEntity userInfo = (UserInfoEntity) SpHelper.getInstance().getObject("user_info");
        // When no stored user info is found, the previous in-memory object is kept rather than
        // reset.
        if (userInfo != null) {
            mUserInfoEntity = userInfo;
        }
        token = SpHelper.getInstance().getString("token");
    }

    public UserInfoEntity getUserInfoEntity() {
        return mUserInfoEntity;
    }

    public void setUserInfoEntity(UserInfoEntity userInfoEntity) {
        mUserInfoEntity = userInfoEntity;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }


}
