// Stand-in for the GDT (Tencent Youlianghui) ad SDK: data bound to a native express ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
