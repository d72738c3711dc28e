package unnamed;

import com.brimelor.wallpaper.base.bean.AuthorBean;

/**
 * A piece of content that can be made or unlocked (a material, a work, a style): its id, its unlock kind
 * (0 ad, 1 VIP, else free), and, where it has them, a display name and an author.
 */
public interface ContentItem {
    String getExecId();

    int getExecVipFeatures();

    default String getExtName() {
        return "";
    }

    default AuthorBean getExecAuthorPhoto() {
        return null;
    }
}
