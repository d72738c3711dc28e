package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * NamedTypedElement 接口扩展了 Element 接口，用于表示具有命名和类型的元素。
 * <p>它提供了获取元素名称、类型以及判断类型是否可为 null 的抽象方法。</p>
 */
public interface NamedTypedElement extends Element {

    /**
     * 获取元素的名称。
     *
     * @return 元素的名称，以 Identifier 表示。
     */
    @Nullable
    Identifier getName();

    /**
     * 获取元素的类型。
     *
     * @return 元素的类型，以 TypeDescriptor 表示。
     */
    @NotNull
    TypeDescriptor getType();

    /**
     * 判断元素的类型是否可为 null。
     *
     * @return 如果类型可为 null，则返回 true；否则返回 false。
     */
    boolean isNullable();
}
