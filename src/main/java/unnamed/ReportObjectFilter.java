/*
 * A fastjson property filter that keeps a property only when its value is non-null and its name
 * matches a field declared on the given class or a superclass below Object.
 */
package unnamed;

import com.alibaba.fastjson.serializer.PropertyFilter;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/** 上报对象转 JSON 时只保留它（及父类）声明的字段，空值不上报 */
public class ReportObjectFilter implements PropertyFilter {

    private final Set<String> fields = new HashSet<>();

    public ReportObjectFilter(Class<?> type) {
        // Walks up to Object, collecting private fields too.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                fields.add(f.getName());
            }
        }
    }

    @Override
    public boolean apply(Object object, String name, Object value) {
        return value != null && fields.contains(name);
    }
}
