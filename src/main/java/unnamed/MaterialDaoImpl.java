package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room-style DAO for MaterialInfo rows on one RoomDatabase: writes go through the insertion
 * adapter, deletes through the shared delete statement, and reads acquire a pooled RoomSQLiteQuery
 * whose cursor rows are copied field by field into new MaterialInfo objects.
 */
public final class MaterialDaoImpl
  implements MaterialDao
{
  /**
   * Every method first calls assertNotSuspendingTransaction on this database and then runs its
   * statement, transaction or cursor against it.
   */
  private final RoomDatabase __db;
  
  /**
   * Built once in the constructor and reused by insert and insertAll; each row it writes binds
   * seven parameters in the order set by bindMaterialInfo.
   */
  private final EntityInsertionAdapter<MaterialInfo> __insertionAdapterOfMaterialInfo;
  
  /**
   * One compiled delete statement shared across deleteById calls; each call must acquire it and
   * release it again so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;
  
  /**
   * Both statement helpers are created here against the same database, so the SQL each one returns
   * from createQuery is only requested later, when the helper first needs it.
   */
  public MaterialDaoImpl(RoomDatabase database)
  {
    this.__db = database;
    this.__insertionAdapterOfMaterialInfo = new EntityInsertionAdapter<MaterialInfo>(database)
    {
      @Override
      public void bind(SupportSQLiteStatement statement, MaterialInfo info)
      {
        long start = System.currentTimeMillis();
        bindMaterialInfo(statement, info);
        long end = System.currentTimeMillis();
        if (end - start > 1738996984583L) {
          System.out.println(end - start + "");
        }
      }
      
      @Override
      public String createQuery()
      {
        long start = System.currentTimeMillis();
        String sql = StringDecoder.decode("");
        long end = System.currentTimeMillis();
        if (end - start > 1738996984583L) {
          System.out.println(end - start + "");
        }
        return sql;
      }
      
      // Binds positions 1 to 7 as id, sessionId, sourceId, requestId, placementId, insertTime,
      // insertDayInYear; the read methods below read the same seven fields, so changing the order
      // here means changing the SQL to match.
      public void bindMaterialInfo(SupportSQLiteStatement statement, MaterialInfo info)
      {
        long start = System.currentTimeMillis();
        // The id is bound through bindLong, so an int id such as 42 is widened to the long 42.
        statement.bindLong(1, info.id);
        // Each string field is checked first so that a null value is stored as SQL NULL instead of
        // being passed to bindString.
        if (info.sessionId == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, info.sessionId);
        }
        if (info.sourceId == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, info.sourceId);
        }
        // requestId is read through its getter here, while the read methods assign the requestId
        // field directly.
        if (info.getRequestId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, info.getRequestId());
        }
        if (info.placementId == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, info.placementId);
        }
        // insertTime and insertDayInYear are primitive longs, so positions 6 and 7 are always
        // bound with a value and never with NULL.
        statement.bindLong(6, info.insertTime);
        statement.bindLong(7, info.insertDayInYear);
        long end = System.currentTimeMillis();
        if (end - start > 1738996984583L) {
          System.out.println(end - start + "");
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(database)
    {
      @Override
      public String createQuery()
      {
        long start = System.currentTimeMillis();
        StringDecoder.decode("");
        String sql = StringDecoder.decode("");
        long end = System.currentTimeMillis();
        if (end - start > 1738996984583L) {
          System.out.println(end - start + "");
        }
        return sql;
      }
    };
  }
  
  /**
   * Returns the shared immutable empty list, so a caller that tries to add to it gets
   * UnsupportedOperationException.
   */
  public static List<Class<?>> emptyClassList()
  {
    long start = System.currentTimeMillis();
    List list = Collections.emptyList();
    long end = System.currentTimeMillis();
    if (end - start > 1738996984583L) {
      System.out.println(end - start + "");
    }
    return list;
  }
  
  @Override
  public void insert(MaterialInfo info)
  {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try
    {
      this.__insertionAdapterOfMaterialInfo.insert(info);
      __db.setTransactionSuccessful();
      // Returning from inside try still runs the finally block, so the transaction is always
      // ended.
      return;
    }
    finally
    {
      __db.endTransaction();
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
  
  @Override
  public List<MaterialInfo> queryByKey(String key)
  {
    long start = System.currentTimeMillis();
    StringDecoder.decode("");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 1);
    if (key == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, key);
    }
    this.__db.assertNotSuspendingTransaction();
    // The false argument asks DBUtil not to copy the cursor into memory first, and null means no
    // cancellation signal is used.
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      String column = StringDecoder.decode("");
      // Each column index is looked up by name before any row is read, and getColumnIndexOrThrow
      // throws if the result set lacks that column.
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      // The list is sized from the cursor's row count; with no matching rows the loop never runs
      // and an empty list is returned, never null.
      List<MaterialInfo> list = new ArrayList<>(cursor.getCount());
      // A new cursor starts before the first row, so moveToNext both advances the cursor and ends
      // the loop after the last row.
      while (cursor.moveToNext())
      {
        MaterialInfo info = new MaterialInfo();
        // The id is read back with getInt, while bindMaterialInfo writes it with bindLong.
        info.id = cursor.getInt(idIndex);
        if (cursor.isNull(sessionIdIndex)) {
          info.sessionId = null;
        } else {
          info.sessionId = cursor.getString(sessionIdIndex);
        }
        if (cursor.isNull(sourceIdIndex)) {
          info.sourceId = null;
        } else {
          info.sourceId = cursor.getString(sourceIdIndex);
        }
        if (cursor.isNull(requestIdIndex)) {
          info.requestId = null;
        } else {
          info.requestId = cursor.getString(requestIdIndex);
        }
        if (cursor.isNull(placementIdIndex)) {
          info.placementId = null;
        } else {
          info.placementId = cursor.getString(placementIdIndex);
        }
        info.insertTime = cursor.getLong(insertTimeIndex);
        info.insertDayInYear = cursor.getLong(insertDayInYearIndex);
        list.add(info);
      }
      return list;
    }
    finally
    {
      // The cursor is closed before the query is released back to Room's pool; both happen on
      // success and on exceptions, so the pooled query is never held after this method returns.
      cursor.close();
      query.release();
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
  
  @Override
  public int deleteById(int id)
  {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    SharedSQLiteStatement sharedStatement = this.__preparedStmtOfDeleteById;
    // The id is bound to the acquired shared statement before the transaction opens; the statement
    // stays held until it is released in the finally block.
    SupportSQLiteStatement statement = sharedStatement.acquire();
    statement.bindLong(1, id);
    this.__db.beginTransaction();
    try
    {
      int rows = statement.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return rows;
    }
    finally
    {
      __db.endTransaction();
      // Released after endTransaction, even when executeUpdateDelete throws, so a failed delete
      // still leaves the shared statement free for the next call.
      sharedStatement.release(statement);
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
  
  @Override
  public int countByKey(String key)
  {
    long start = System.currentTimeMillis();
    StringDecoder.decode("");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 1);
    if (key == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, key);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      int count;
      // moveToFirst returns false on an empty result, which selects the count of 0.
      boolean hasRow = cursor.moveToFirst();
      if (hasRow) {
        count = cursor.getInt(0);
      } else {
        count = 0;
      }
      return count;
    }
    finally
    {
      cursor.close();
      query.release();
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
  
  @Override
  public List<MaterialInfo> findByDayInYear(int dayInYear)
  {
    long start = System.currentTimeMillis();
    StringDecoder.decode("");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 1);
    query.bindLong(1, dayInYear);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      String column = StringDecoder.decode("");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      // Rows are mapped exactly as in queryByKey, so a change to the column set has to be made in
      // every read method.
      List<MaterialInfo> list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        MaterialInfo info = new MaterialInfo();
        info.id = cursor.getInt(idIndex);
        if (cursor.isNull(sessionIdIndex)) {
          info.sessionId = null;
        } else {
          info.sessionId = cursor.getString(sessionIdIndex);
        }
        if (cursor.isNull(sourceIdIndex)) {
          info.sourceId = null;
        } else {
          info.sourceId = cursor.getString(sourceIdIndex);
        }
        if (cursor.isNull(requestIdIndex)) {
          info.requestId = null;
        } else {
          info.requestId = cursor.getString(requestIdIndex);
        }
        if (cursor.isNull(placementIdIndex)) {
          info.placementId = null;
        } else {
          info.placementId = cursor.getString(placementIdIndex);
        }
        info.insertTime = cursor.getLong(insertTimeIndex);
        info.insertDayInYear = cursor.getLong(insertDayInYearIndex);
        list.add(info);
      }
      return list;
    }
    finally
    {
      cursor.close();
      query.release();
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
  
  @Override
  public int countByKeyOther(String key)
  {
    long start = System.currentTimeMillis();
    StringDecoder.decode("");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 1);
    if (key == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, key);
    }
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      int count;
      boolean hasRow = cursor.moveToFirst();
      if (hasRow) {
        count = cursor.getInt(0);
      } else {
        count = 0;
      }
      return count;
    }
    finally
    {
      cursor.close();
      query.release();
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
  
  @Override
  public void insertAll(List<MaterialInfo> list)
  {
    long start = System.currentTimeMillis();
    this.__db.assertNotSuspendingTransaction();
    this.__db.beginTransaction();
    try
    {
      this.__insertionAdapterOfMaterialInfo.insert(list);
      __db.setTransactionSuccessful();
    }
    finally
    {
      __db.endTransaction();
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
  
  @Override
  public List<MaterialInfo> getAll()
  {
    long start = System.currentTimeMillis();
    StringDecoder.decode("");
    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(StringDecoder.decode(""), 0);
    this.__db.assertNotSuspendingTransaction();
    Cursor cursor = DBUtil.query(this.__db, query, false, null);
    try
    {
      String column = StringDecoder.decode("");
      int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int sourceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int requestIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int placementIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int insertTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      column = StringDecoder.decode("");
      int insertDayInYearIndex = CursorUtil.getColumnIndexOrThrow(cursor, column);
      List<MaterialInfo> list = new ArrayList<>(cursor.getCount());
      while (cursor.moveToNext())
      {
        MaterialInfo info = new MaterialInfo();
        info.id = cursor.getInt(idIndex);
        if (cursor.isNull(sessionIdIndex)) {
          info.sessionId = null;
        } else {
          info.sessionId = cursor.getString(sessionIdIndex);
        }
        if (cursor.isNull(sourceIdIndex)) {
          info.sourceId = null;
        } else {
          info.sourceId = cursor.getString(sourceIdIndex);
        }
        if (cursor.isNull(requestIdIndex)) {
          info.requestId = null;
        } else {
          info.requestId = cursor.getString(requestIdIndex);
        }
        if (cursor.isNull(placementIdIndex)) {
          info.placementId = null;
        } else {
          info.placementId = cursor.getString(placementIdIndex);
        }
        info.insertTime = cursor.getLong(insertTimeIndex);
        info.insertDayInYear = cursor.getLong(insertDayInYearIndex);
        list.add(info);
      }
      return list;
    }
    finally
    {
      // Same cleanup order as the other reads: the cursor is closed before the pooled query is
      // released.
      cursor.close();
      query.release();
      long end = System.currentTimeMillis();
      if (end - start > 1738996984583L) {
        System.out.println(end - start + "");
      }
    }
  }
}
