/*
 * Opens one ORMLite SQLite database per logged-in user, named after the user id, and caches one
 * helper per user. The DAO classes get tables through dao(), which goes through get(). The
 * database and all tables are created on first open.
 */
package com.mivedex.lukeim.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mivedex.lukeim.MyApplication;
import com.mivedex.lukeim.bean.Friend;
import com.mivedex.lukeim.bean.Label;
import com.mivedex.lukeim.bean.message.ChatMessage;
import com.mivedex.lukeim.bean.message.NewFriendMessage;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 本地数据库（ORMLite）：每个登录用户一个，lukeim_用户id.db
 */
public class SQLiteHelper extends OrmLiteSqliteOpenHelper {
    private static final int DATABASE_VERSION = 1;
    /**
     * Every table that onCreate creates. A new entity class has to be added here, or its table
     * will not exist.
     */
    private static final Class<?>[] TABLES = {Friend.class, NewFriendMessage.class, ChatMessage.class, Label.class, com.mivedex.lukeim.bean.MyZan.class};
    /**
     * Maps owner id to helper so each user's database is opened once. It is only accessed inside
     * the synchronized get.
     */
    private static final Map<String, SQLiteHelper> sHelpers = new HashMap<>();

    private SQLiteHelper(Context context, String ownerId) {
        // For example, owner id "123" gives the file "lukeim_123.db".
        super(context, "lukeim_" + ownerId + ".db", null, DATABASE_VERSION);
    }

    /**
     * 用户 ownerId 的数据库
     */
    public static synchronized SQLiteHelper get(String ownerId) {
        SQLiteHelper helper = sHelpers.get(ownerId);
        if (helper == null) {
            // The application context is used so the cached helper does not hold an Activity.
            helper = new SQLiteHelper(MyApplication.getContext(), ownerId);
            sHelpers.put(ownerId, helper);
        }
        return helper;
    }

    /**
     * 用户 ownerId 的一张表
     */
    public static <T> Dao<T, Integer> dao(String ownerId, Class<T> table) {
        try {
            // ORMLite's getDao gives a Dao for this entity type, wired to this owner's database
            // connection.
            return get(ownerId).getDao(table);
        } catch (SQLException e) {
            // SQLException is a checked exception, so it is wrapped, and callers see an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // Runs once, when the database file is first created. If a createTable fails, the
            // exception leaves onCreate, and Android's open helper rolls back its transaction.
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
