package unnamed;

import java.util.List;

/** The SDK's main config / session answer, parsed by ConfigJsonParser and passed on by ConfigManager. */
public class BaseResponse {
    public int code;
    public String data;
    public int version;
    public boolean enabled;
    public int level;
    public int mode;
    public FlagConfig flagConfig;
    public boolean needLogin;
    public String hint;
    public boolean active;
    public List<String> tags;
    public long timestamp;
    public boolean checked;
    public boolean hasUser;
    public String loginToken;
    public String extraConfig;
}
