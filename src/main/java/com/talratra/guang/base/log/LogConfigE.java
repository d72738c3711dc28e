package com.talratra.guang.base.log;

/** One log output setting of the SDK, as handed in through its config or read from its properties. */
public class LogConfigE {
}
