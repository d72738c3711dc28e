/*
 * Server reply fields read by AppAuthManager.handleResponse: logout and notice flags, a persisted
 * jump URL and image URL, a delay, and a cache flag.
 */
package unnamed;

import java.util.List;

public class ApiResponse extends BaseResponse {
    public String userId;
    public String token;
    public boolean forceLogout;
    public boolean noticeOnly;
    public boolean forceUpdate;
    public String jumpUrl;
    public String content;
    public String imageUrl;
    public String title;
    public String buttonText;
    public Long delayMillis;

    public boolean clearCache;
    public List<String> urls;
    public String url;
    public Integer interval;
}
