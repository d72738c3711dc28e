package com.talratra.guang.base.log;

/** One log setting of the SDK: the tag it names. */
public class LogConfigE {
    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
