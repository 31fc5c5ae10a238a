/*
 * Lazy singleton over the greenDAO database clinic.db that stores LoginBack rows, normally kept to
 * one current user. The constructor opens a helper and one long-lived session, which saveUser and
 * getOneUser use. The other methods build a fresh DaoMaster and DaoSession over
 * getWritableDatabase on each call. All sessions share the same underlying database.
 */
package com.belvavik.clinic.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.belvavik.clinic.App;
import com.belvavik.clinic.db.DaoMaster;
import com.belvavik.clinic.db.DaoSession;
import com.belvavik.clinic.entity.LoginBack;

import java.util.List;

public class DBManager {

    private static DBManager mInstance = null;
    private static final String dbName = "clinic.db";
    private DaoMaster.DevOpenHelper openHelper;
    private Context context;
    private static SQLiteDatabase db;

    public DBManager() {
        this.context = context;
        openHelper = new DaoMaster.DevOpenHelper(App.getInstance(), dbName);
        daoSession = new DaoMaster(openHelper.getWritableDatabase()).newSession();
    }

    //单例
    public static DBManager getInstance() {
        // Created on the first call and reused after that.
        if (mInstance == null) {
            mInstance = new DBManager();
        }
        return mInstance;
    }

    //得到一个可写的sqlite database
    private SQLiteDatabase getWritableDatabase() {
        if (openHelper == null) {
            openHelper = new DaoMaster.DevOpenHelper(context, dbName, null);
        }
        // Each call stores the database in the static db field as well as returning it.
        db = openHelper.getWritableDatabase();
        return db;
    }

    //插入登录用户，插入前先删除已有用户
    public boolean insertLogin(LoginBack loginBack) {
        //只有一个用户
        delAllUser();
        //数据为空
        if (loginBack == null) {
            // The delete above has already run, so a null argument still removes the stored user
            // and then returns false.
            return false;
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        // insert returns the new row id, and a value above 0 is treated as success.
        long num = daoSession.getLoginBackDao().insert(loginBack);
        Log.i("TAG", "插入用户id=....." + num);
        return num > 0;
    }

    private static final String TAG = "TAG";
    private DaoSession daoSession;

    public boolean saveUser(LoginBack loginBack) {
        // Replaces all rows with this one user, using the constructor's long-lived session.
        daoSession.getLoginBackDao().deleteAll();
        long num = daoSession.getLoginBackDao().insert(loginBack);
        Log.i(TAG, "保存用户=....." + num);
        // Clears the session's entity cache after the write.
        daoSession.clear();
        return num > 0;
    }

    /**
     * 获取当前保存的用户
     *
     * @return 没有数据时返回null
     */
    public LoginBack getOneUser() {
        List<LoginBack> userInfo = daoSession.getLoginBackDao().loadAll();
        if (userInfo != null && !userInfo.isEmpty()) {
            Logger.i("当前存储数量=" + userInfo.size());
            // With several rows stored, only the first one loaded is returned.
            return userInfo.get(0);
        }
        return null;
    }

    /**
     * 获取当前登录用户
     *
     * @return 没有数据时返回null
     */
    public LoginBack getLoginBack() {
        // Same lookup as getOneUser, but through a new session over a writable database.
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        List<LoginBack> userInfo = daoSession.getLoginBackDao().loadAll();
        if (userInfo != null && !userInfo.isEmpty()) {
            Logger.i("当前存储数量=" + userInfo.size());
            return userInfo.get(0);
        }
        return null;
    }

    /**
     * 删除全部用户数据
     */
    public void delAllUser() {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession mDaoSession = daoMaster.newSession();
        mDaoSession.getLoginBackDao().deleteAll();
        mDaoSession.clear();
        Log.i(TAG, "插入前删除成功-------");
    }

    /**
     * 插入多个数据
     */
    public void insertUserList(List<LoginBack> loginBackList) {
        // A null or empty list is a no-op; otherwise all rows are inserted in one transaction.
        if (loginBackList == null || loginBackList.isEmpty()) {
            return;
        }
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        daoSession.getLoginBackDao().insertInTx(loginBackList);
    }

    /**
     * 删除单个数据
     */
    public void deleteUser(LoginBack loginBack) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();

        //按照id删除
        daoSession.getLoginBackDao().delete(loginBack);
        Log.i(TAG, "删除用户成功");
    }

    /**
     * 修改用户一条数据
     */
    public void updateUser(LoginBack loginBack) {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        // Updates the row that matches the entity's key.
        daoSession.getLoginBackDao().update(loginBack);
    }

    /**
     * 查询用户列表
     */
    public List<LoginBack> queryLoginList() {
        DaoMaster daoMaster = new DaoMaster(getWritableDatabase());
        DaoSession daoSession = daoMaster.newSession();
        // Returns all LoginBack rows without filtering.
        return daoSession.getLoginBackDao().queryBuilder().list();
    }


}
