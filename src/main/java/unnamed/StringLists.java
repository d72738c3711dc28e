/*
 * Plain holder for three public string lists; none is initialized, so each starts as null.
 */
package unnamed;

import java.util.List;

public class StringLists{
    public List<String> keys;
    public List<String> names;
    public List<String> values;

}
