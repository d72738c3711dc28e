/*
 * Supplies writable and readable SQLite databases and a shared log tag.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseHolder {
  String LOG_TAG = "ExoPlayer";

  SQLiteDatabase getWritableDatabase();

  SQLiteDatabase getReadableDatabase();
}
