/*
 * Caches an AdConfig of ad position show records in memory and persists it to an MMKV store. Each
 * record is written as fastjson JSON under its own position id, and a separate key holds the
 * joined list of ids. Loading reads that list back and parses each id's entry into a new config.
 * The in-memory copy sits behind a SoftReference, so getCached falls back to the disk load once
 * the garbage collector has cleared it. Writes run as ThreadUtil background tasks, so callers
 * return before the store is updated.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MmkvStore {
   /**
    * Name passed to KvStore.getStore for every MMKV read and write in this class.
    */
   public static final String storeName = StringDecoder.decode("");
   private static final String logTag = StringDecoder.decode("");
   public static final String cacheKey = StringDecoder.decode("");
   public static final String timestampKey = StringDecoder.decode("");
   private static final String keyListKey = StringDecoder.decode("");
   /**
    * Holds the current AdConfig under cacheKey. Because it is a SoftReference, the garbage
    * collector may clear it under memory pressure, and getCached then reloads from disk.
    */
   private static final Map<String, SoftReference<Object>> memoryCache = new ConcurrentHashMap<>();

   /**
    * Stores one record on a background thread and returns at once. The debug line below can
    * therefore be logged before the write has happened.
    */
   public static void saveAsync(final AdConfig.AdPositionShowRecord record) {
      long start = System.currentTimeMillis();
      ThreadUtil.runInBackground(() -> {
         long taskStart = System.currentTimeMillis();
         writeRecord(KvStore.getStore(storeName), record);
         long taskElapsed = System.currentTimeMillis() - taskStart;
         // Elapsed times are printed only when they exceed this fixed threshold. The same check
         // closes every method in both timed paths.
         if (taskElapsed > 1738996984570L) {
            System.out.println(taskElapsed + "");
         }
      });
      DebugLog.debug(
         StringDecoder.decode(""),
         StringDecoder.decode("") + record.getPositionId() + StringDecoder.decode("") + record.getShowTimes().size()
      );
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1738996984570L) {
         System.out.println(elapsed + "");
      }
   }


   /**
    * Returns the memory copy when the soft reference is still alive and holds an AdConfig.
    * Otherwise it rebuilds one with loadFromDisk and caches it. A null load is not cached, so the
    * next call tries the disk again.
    */
   public static AdConfig getCached() {
      long start = System.currentTimeMillis();
      Object cached = null;
      SoftReference<Object> reference = memoryCache.get(cacheKey);
      if (reference != null) {
         cached = reference.get();
      }

      AdConfig config;
      long elapsed;
      if (cached instanceof AdConfig) {
         config = (AdConfig) cached;
         elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

         return config;
      } else {
         config = loadFromDisk();
         if (config != null) {
            memoryCache.put(cacheKey, new SoftReference<Object>(config));
         }

         elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

         return config;
      }
   }

   /**
    * Reports whether a non-empty string is stored under cacheKey. A read failure is sent to
    * AdReporter and counts as no data.
    */
   public static boolean hasData() {
      long start = System.currentTimeMillis();
      String value = null;

      boolean empty;
      long elapsed;
      try {
         value = KvStore.getStore(storeName).decodeString(cacheKey, null);
         empty = TextUtils.isEmpty(value);
      } catch (Exception e) {
         ErrorInfo errorInfo = new ErrorInfo();
         // Holds whatever was read before the exception, or null if decodeString itself threw.
         errorInfo.message = value;
         errorInfo.tag = StringDecoder.decode("");
         AdReporter.reportObject(errorInfo);
         elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

         return false;
      }

      boolean hasData = !empty;

      elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1738996984570L) {
         System.out.println(elapsed + "");
      }

      return hasData;
   }

   /**
    * Serializes the record with fastjson and stores it under its position id, the key loadFromDisk
    * reads back for that id. It is annotated to run off the main thread.
    */
   @WorkerThread
   private static void writeRecord(MMKV mmkv, AdConfig.AdPositionShowRecord record) {
      long start = System.currentTimeMillis();
      String json = JSON.toJSONString(record);
      mmkv.encode(record.getPositionId(), json);
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1738996984570L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Copies the given record's show times onto each cached record with the same position id. Each
    * match is then persisted in the background.
    */
   public static void syncRecord(AdConfig.AdPositionShowRecord record) {
      long start = System.currentTimeMillis();
      AdConfig config = getCached();
      // The HashSet drops duplicates as judged by the record's equals and hashCode, so a record
      // found in both pages and positions is updated once.
      Set<AdConfig.AdPositionShowRecord> records = new HashSet<>();
      if (config != null) {
         if (config.getPages() != null) {
            records.addAll(config.getPages());
         }

         if (config.getPositions() != null) {
            records.addAll(config.getPositions());
         }
      }

      if (records.size() > 0) {
         for (final AdConfig.AdPositionShowRecord existing : records) {
            // The incoming record's position id must be non-null, or this equals call throws.
            if (record.getPositionId().equals(existing.getPositionId())) {
               // This mutates the object held by the cached AdConfig, so getCached sees the new
               // show times before the background write completes.
               existing.setShowTimes(record.getShowTimes());
               ThreadUtil.runInBackground(() -> {
                  long taskStart = System.currentTimeMillis();
                  writeRecord(KvStore.getStore(storeName), existing);
                  long taskElapsed = System.currentTimeMillis() - taskStart;
                  if (taskElapsed > 1738996984570L) {
                     System.out.println(taskElapsed + "");
                  }
               });
               DebugLog.debug(
                  StringDecoder.decode(""),
                  StringDecoder.decode("") + existing.getPositionId() + StringDecoder.decode("") + record.getShowTimes().size()
               );
            }
         }
      }

      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1738996984570L) {
         System.out.println(elapsed + "");
      }

   }

   // Removes stored records whose ids are no longer in the new id list.
   private static void removeStale(MMKV mmkv, String oldKeys, String newKeys) throws Exception {
      // Both id lists are split with the separator that persist joins them with. For example, if
      // the old list holds ids a and b and the new one only b, the MMKV entry for a and a's
      // strategy file are deleted, and b is kept. An empty old list deletes nothing.
      long start = System.currentTimeMillis();
      if (TextUtils.isEmpty(oldKeys)) {
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

      } else {
         String[] oldIds = oldKeys.split(StringDecoder.decode(""));
         String[] newIds = newKeys.split(StringDecoder.decode(""));

         for (String oldId : oldIds) {
            boolean found = false;
            for (String newId : newIds) {
               if (oldId.equals(newId)) {
                  found = true;
                  break;
               }
            }

            if (!found) {
               mmkv.remove(oldId);
               StrategyManager manager = StrategyManager.getInstance();
               manager.deleteFile(manager.getExistingFile(oldId));
            }
         }

         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

      }
   }

   /**
    * Caches a config only when it has at least one position. The memory entry is replaced
    * immediately, so getCached returns it before persist finishes in the background. Null or
    * position-less configs leave both caches untouched.
    */
   public static void cacheAsync(final AdConfig config) {
      long start = System.currentTimeMillis();
      if (config != null && config.getPositions() != null && !config.getPositions().isEmpty()) {
         memoryCache.put(cacheKey, new SoftReference<Object>(config));
         ThreadUtil.runInBackground(() -> {
            long taskStart = System.currentTimeMillis();
            persist(config);
            long taskElapsed = System.currentTimeMillis() - taskStart;
            if (taskElapsed > 1738996984570L) {
               System.out.println(taskElapsed + "");
            }
         });
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

      } else {
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

      }
   }

   /**
    * Writes the joined ids of pages and then positions, plus a timestamp, and prunes ids that
    * dropped out. The records' own JSON is not written here but by writeRecord under each id.
    */
   @WorkerThread
   private static void persist(AdConfig config) {
      long start = System.currentTimeMillis();
      if (config == null) {
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

      } else {
         MMKV mmkv = KvStore.getStore(storeName);
         mmkv.remove(logTag);
         StringBuilder builder = new StringBuilder();
         List<AdConfig.AdPositionShowRecord> records = new ArrayList<>();
         if (config.getPages() != null) {
            records.addAll(config.getPages());
         }

         if (config.getPositions() != null) {
            records.addAll(config.getPositions());
         }

         try {
            // The separator goes only between elements, so three ids give id, separator, id,
            // separator, id with no trailing separator for split to produce as an empty id.
            for (int i = 0; i < records.size(); ++i) {
               builder.append(records.get(i).getPositionId());
               if (i != records.size() - 1) {
                  builder.append(StringDecoder.decode(""));
               }
            }

            String ids = builder.toString();
            String listKey = keyListKey;
            // The old list must be read before the new one overwrites it, because removeStale
            // compares the two.
            String oldIds = mmkv.decodeString(listKey);
            mmkv.encode(listKey, ids);
            mmkv.encode(timestampKey, System.currentTimeMillis());
            removeStale(mmkv, oldIds, ids);
            DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + ids);
         } catch (Exception e) {
            e.printStackTrace();
            DebugLog.warn(StringDecoder.decode(""), StringDecoder.decode("") + e);
         }

         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }

      }
   }

   /**
    * Rebuilds a config from the stored id list by parsing each id's JSON into a record. All
    * records go into pages, and ids whose entry is empty are skipped.
    */
   private static AdConfig loadFromDisk() {
      long start = System.currentTimeMillis();
      MMKV mmkv = KvStore.getStore(storeName);
      long loadStart = System.currentTimeMillis();
      AdConfig config = null;

      try {
         String keyList = mmkv.decodeString(keyListKey);
         String[] keys;
         if (!TextUtils.isEmpty(keyList)) {
            keys = keyList.split(StringDecoder.decode(""));
         } else {
            keys = null;
         }

         // With no stored id list the result stays null, which getCached returns without caching.
         if (keys != null && keys.length != 0) {
            config = new AdConfig();
            ArrayList<AdConfig.AdPositionShowRecord> records = new ArrayList<>();
            config.setPages(records);

            for (String key : keys) {
               String json = mmkv.decodeString(key);
               if (!TextUtils.isEmpty(json)) {
                  records.add(JSON.parseObject(json, AdConfig.AdPositionShowRecord.class));
               }
            }
         }
      } catch (Exception e) {
         // A failure partway through the loop still returns the partly filled config after the
         // error is reported.
         ErrorInfo errorInfo = new ErrorInfo();
         errorInfo.message = e.getMessage();
         errorInfo.tag = StringDecoder.decode("");
         AdReporter.reportObject(errorInfo);
      } finally {
         // Runs in finally, so the load time is logged whether or not parsing succeeded.
         DebugLog.debug(StringDecoder.decode(""), StringDecoder.decode("") + (System.currentTimeMillis() - loadStart));
         long elapsed = System.currentTimeMillis() - start;
         if (elapsed > 1738996984570L) {
            System.out.println(elapsed + "");
         }
      }

      return config;
   }
}
