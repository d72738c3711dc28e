package unnamed;

/** An order's state as the server answers it (parsed with fastjson). */
public class OrderStatus {
}
