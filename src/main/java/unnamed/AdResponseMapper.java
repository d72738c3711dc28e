package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdConfigProto;

/** The SDK server's answer for a position as the position's config (an empty answer: a config with no field set). */
public final class AdResponseMapper {
    private AdResponseMapper() {
    }

    public static PositionConfigBean map(AdConfigProto.AdConfigResp resp) {
        String data = resp == null ? null : resp.getData();
        return TextUtils.isEmpty(data) ? new PositionConfigBean() : JSON.parseObject(data, PositionConfigBean.class);
    }
}
