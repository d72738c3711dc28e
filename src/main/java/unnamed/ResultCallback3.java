package unnamed;

/** Result of an Alipay account authorization. */
public interface ResultCallback3 {
    void onSuccess(ResultData data);

    void onFailure(String message);
}
