/*
 * Reads and writes ad material rows, looking them up by key, by day of the year or all at once,
 * and deleting a row by its id.
 */
package unnamed;

import com.talratra.guang.adcore.ad.material.repo.db.MaterialInfo;

import java.util.List;

/** The ad material table's access (MaterialDaoImpl). */
public interface MaterialDao {
    void insert(MaterialInfo info);

    List<MaterialInfo> queryByKey(String key);

    int deleteById(int id);

    int countByKey(String key);

    List<MaterialInfo> findByDayInYear(int dayInYear);

    int countByKeyOther(String key);

    void insertAll(List<MaterialInfo> list);

    List<MaterialInfo> getAll();
}
