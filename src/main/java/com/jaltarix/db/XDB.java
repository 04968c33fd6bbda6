/*
 * Static wrapper around one shared xUtils DbManager. Each helper first calls the private initDB,
 * which opens the default cache database only if no manager exists yet. For a custom config,
 * initDB(DaoConfig) must run before the first access. Database errors are printed and become a
 * null result, false, or nothing.
 */
package com.jaltarix.db;

import com.jaltarix.utils.XFileUtil;

import java.io.File;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.x;

public class XDB {
    /**
     * Shared by all helpers; it stays null until the first access or an explicit
     * initDB(DaoConfig).
     */
    static DbManager db;

    private static void initDB(){
        if (db == null) {
            DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                    .setDbName("cache.db")  //创建数据库的名称
                    .setDbDir(new File(XFileUtil.getDbDir(x.app())))//创建数据库的目录
                    .setDbVersion(4);      //创建数据库的版本号
            db = x.getDb(daoConfig);
        }
    }

    public static void initDB(DbManager.DaoConfig daoConfig) {
        // Replaces any existing manager, so all later calls use this config.
        db = x.getDb(daoConfig);
    }

    public static DbManager getDb() {
        initDB();
        return db;
    }

    public static <T> List<T> findAll(Class<T> entityType) {
        initDB();
        // Stays null when the query throws a DbException.
        List<T> result = null;
        try {
            result = db.findAll(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static <T> T findFirst(Class<T> entityType) {
        initDB();
        T result = null;
        try {
            result = db.findFirst(entityType);
        } catch (DbException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * saveOrUpdate inserts or updates the row. Returns false only when DbException is thrown.
     * Null (a response without data) saves nothing.
     */
    public static boolean save(Object entity) {
        // Checked before initDB, so a null entity never opens the database.
        if (entity == null) return true;
        initDB();
        try {
            db.saveOrUpdate(entity);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static boolean update(Object entity, String... updateColumnNames) {
        initDB();
        try {
            db.update(entity, updateColumnNames);
        } catch (DbException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }
    public static void dropTable(Class clazz) {
        // A null class is ignored and the database is not opened; the same holds in delete.
        if (clazz != null) {
            initDB();
            try {
                db.dropTable(clazz);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
    public static void delete(Class clazz, WhereBuilder whereBuilder) {
        if (clazz != null) {
            initDB();
            try {
                db.delete(clazz, whereBuilder);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

}
