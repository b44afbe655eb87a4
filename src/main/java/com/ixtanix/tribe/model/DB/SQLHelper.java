/*
 * Defines the app's local SQLite schema: table and column name constants plus a SQLiteOpenHelper
 * that creates six tables. onCreate runs every create method, and onUpgrade just runs onCreate
 * again. Each statement uses create table if not exists, so an upgrade adds only the tables that
 * are missing and leaves existing tables and their rows unchanged. The stored Context is exposed
 * so presenters can build their models from the same helper.
 */
package com.ixtanix.tribe.model.DB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLHelper extends SQLiteOpenHelper{

    //频道表
    public static final String TABLE_CHANNEL="channel";              //频道表
    //收藏表
    public static final String TABLE_COLLECT="mycollect";            //我的收藏表
    //阅读缓存表
    public static final String TABLE_READCACHE="readCache";          //阅读缓存表
    //点赞缓存表
    public static final String TABLE_PRAISECACHE="PraiseCache";      //点赞缓存
    //新闻列表
    public static final String TABLE_NEWSLISTCACHE="NewsListCache";  //新闻列表
    //NewsDetailsActivity(新闻详情页面)缓存表
    public static final String TABLE_DETAILSLISTCACHE="DetailsListCache";

    /**
     * Column names shared by several tables. The presenters read query results by these same
     * literal strings, such as "id", "orderId", "selected" and "cachetime", so renaming one here
     * breaks those map lookups.
     */
    public static final String ID="id";
    public static final String ORDERID="orderId";
    public static final String NAME ="name";
    public static final String CACHETIME ="cachetime";
    public static final String SELECTED="selected";

    //消息列表
    public static final String NEWSTITLE ="title";
    public static final String NEWSTIME ="newstime";
    public static final String NEWSSIGN ="newssign";
    public static final String NEWSPIC ="newspic";
    public static final String NEWSSOURCE ="newssource";
    public static final String NEWSCHANNEL="newschannel";


    public Context getContext() {
        return context;
    }

    private Context context;

    public static final String DB_NAME="database.db";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older database is
     * opened.
     */
    public static final int VERSION=10;

    public SQLHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createCollectTable(db);
        createChannelTable(db);
        createReadCache(db);
        createPraiseCache(db);
        createNewsListCache(db);
        createDetailsListCache(db);

    }
    //创建新闻频道表
    public void createChannelTable(SQLiteDatabase db){
        // Rows carry the server channel id next to the autoincrement _id with no unique
        // constraint, so several rows can share an id. SQLite accepts SELECTED as a declared type
        // and gives the column numeric affinity; ChannelPresenter stores 1 there for user channels
        // and 0 for the rest.
        String sql="create table if not exists "+TABLE_CHANNEL+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +ID+" INTEGER , "+NAME+" TEXT , "+ORDERID+" INTEGER , "+CACHETIME+" TEXT , "+SELECTED+" SELECTED)";
        db.execSQL(sql);
    }
    //创建收藏表
    public void createCollectTable(SQLiteDatabase db){
        // CollectPresenter writes every collect row with selected 0 and reads rows back by that
        // value.
        String sql="create table if not exists "+TABLE_COLLECT+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +ID+" INTEGER , "+ORDERID+" INTEGER , "+SELECTED+" SELECTED)";
        db.execSQL(sql);
    }

    //创建阅读缓存表
    public void createReadCache(SQLiteDatabase db){
        String sql="create table if not exists "+TABLE_READCACHE+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +ID+" INTEGER , "+SELECTED+" SELECTED)";
        db.execSQL(sql);
    }

    //创建点赞缓存表
    public void createPraiseCache(SQLiteDatabase db){
        String sql="create table if not exists "+TABLE_PRAISECACHE+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +ID+" INTEGER , "+SELECTED+" SELECTED)";
        db.execSQL(sql);
    }
    //创建新闻列表缓存表
    public void createNewsListCache(SQLiteDatabase db){
        String sql="create table if not exists "+TABLE_NEWSLISTCACHE+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +ID+" INTEGER , "+NEWSTITLE+" TEXT , "+NEWSTIME+" TEXT , "+NEWSSIGN+" TEXT , "+NEWSPIC+" TEXT , "
                +NEWSSOURCE+" TEXT , "+CACHETIME+" TEXT , "+NEWSCHANNEL + " SELECTED)";
        db.execSQL(sql);
    }
    //创建NewsDetailsActivity页面缓存表
    public void createDetailsListCache(SQLiteDatabase db){
        String sql="create table if not exists "+TABLE_DETAILSLISTCACHE+"(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                +ID+" INTEGER , "+CACHETIME+" TEXT) ";
        db.execSQL(sql);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }
}
